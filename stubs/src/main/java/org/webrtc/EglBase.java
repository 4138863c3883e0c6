// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM): the EGL
// context that renderers and capturers share (no GPU here: a plain token).
package org.webrtc;

public class EglBase {
    public interface Context {
        long getNativeEglContext();
    }

    private static long nextId = 1;
    private final Context context;
    private boolean released;

    private EglBase() {
        final long id;
        synchronized (EglBase.class) {
            id = nextId++;
        }
        context = () -> id;
    }

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
