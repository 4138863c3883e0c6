// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM); this app
// opens no data channel.
package org.webrtc;

public class DataChannel {
    private final String label;

    public DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
