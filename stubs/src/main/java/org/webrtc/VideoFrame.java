// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM): a frame's
// size, rotation and time stamp (no pixel data: camera and network video are devices here).
package org.webrtc;

public class VideoFrame {
    private final int width;
    private final int height;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(int width, int height, int rotation, long timestampNs) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    /** The frame's image storage; here its size only. */
    public interface Buffer {
        int getWidth();

        int getHeight();
    }

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this(buffer.getWidth(), buffer.getHeight(), rotation, timestampNs);
    }

    public int getRotatedWidth() {
        return rotation % 180 == 0 ? width : height;
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? height : width;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public void retain() {
    }

    public void release() {
    }
}
