// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM).
package org.webrtc.audio;

public interface AudioDeviceModule {
    void release();

    void setSpeakerMute(boolean mute);

    void setMicrophoneMute(boolean mute);
}
