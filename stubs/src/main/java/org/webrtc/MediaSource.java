// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM).
package org.webrtc;

public class MediaSource {
    public enum State { INITIALIZING, LIVE, ENDED, MUTED }

    private State state = State.INITIALIZING;
    private boolean disposed;

    public State state() {
        return state;
    }

    void setState(State state) {
        this.state = state;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
        state = State.ENDED;
    }
}
