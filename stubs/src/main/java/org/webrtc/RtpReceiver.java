// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM): the
// receiving side of a transceiver, holding the remote track.
package org.webrtc;

public class RtpReceiver {
    private final String id;
    private MediaStreamTrack track;

    RtpReceiver(String id, MediaStreamTrack track) {
        this.id = id;
        this.track = track;
    }

    public String id() {
        return id;
    }

    public MediaStreamTrack track() {
        return track;
    }

    void setTrack(MediaStreamTrack track) {
        this.track = track;
    }
}
