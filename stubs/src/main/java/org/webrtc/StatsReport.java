// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM): the legacy
// stats report.
package org.webrtc;

public class StatsReport {
    public final String id;
    public final String type;
    public final double timestamp;

    public StatsReport(String id, String type, double timestamp) {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
    }
}
