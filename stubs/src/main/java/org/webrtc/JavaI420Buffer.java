// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM): an I420
// frame buffer's size (no pixel planes: no media flows here).
package org.webrtc;

public class JavaI420Buffer implements VideoFrame.Buffer {
    private final int width;
    private final int height;

    private JavaI420Buffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static JavaI420Buffer allocate(int width, int height) {
        return new JavaI420Buffer(width, height);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
