// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM): the
// microphone is a device.
package org.webrtc;

public class AudioSource extends MediaSource {
    private final MediaConstraints constraints;

    public AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
        setState(State.LIVE);
    }

    public MediaConstraints getConstraints() {
        return constraints;
    }
}
