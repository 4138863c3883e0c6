// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM).
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
