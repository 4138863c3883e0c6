// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM): a video
// track hands each frame of its source to its sinks.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();

    public VideoTrack(String id, VideoSource source) {
        super(id, VIDEO_TRACK_KIND);
        if (source != null) source.addTrack(this);
    }

    public void addSink(VideoSink sink) {
        if (sink != null && !sinks.contains(sink)) sinks.add(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    public List<VideoSink> getSinks() {
        return sinks;
    }

    /** Delivers a frame to every sink while the track is enabled. */
    public void deliverFrame(VideoFrame frame) {
        if (!isEnabled() || isDisposed()) return;
        for (VideoSink sink : sinks) sink.onFrame(frame);
    }
}
