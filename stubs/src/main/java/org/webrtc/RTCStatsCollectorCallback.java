// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM).
package org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
