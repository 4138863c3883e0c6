// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM): the
// sending side of a transceiver, holding the local track and its stream ids.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpSender {
    private MediaStreamTrack track;
    private final List<String> streamIds;

    RtpSender(MediaStreamTrack track, List<String> streamIds) {
        this.track = track;
        this.streamIds = streamIds == null ? new ArrayList<>() : new ArrayList<>(streamIds);
    }

    public MediaStreamTrack track() {
        return track;
    }

    public boolean setTrack(MediaStreamTrack track, boolean takeOwnership) {
        this.track = track;
        return true;
    }

    public List<String> getStreams() {
        return streamIds;
    }

    public String id() {
        return track == null ? "" : track.id();
    }
}
