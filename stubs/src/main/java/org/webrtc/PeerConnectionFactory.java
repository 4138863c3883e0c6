// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM): makes
// peer connections, sources and tracks; one signalling thread per factory runs the connections'
// callbacks.
package org.webrtc;

import android.content.Context;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.webrtc.audio.AudioDeviceModule;

public class PeerConnectionFactory {
    public static class InitializationOptions {
        final Context applicationContext;

        private InitializationOptions(Context context) {
            this.applicationContext = context;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            private final Context context;

            Builder(Context context) {
                this.context = context;
            }

            /**
             * The flag is ignored in this stub, unlike WebRTC, which turns on its internal event
             * tracer.
             */
            public Builder setEnableInternalTracer(boolean enable) {
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(context);
            }
        }
    }

    public static class Builder {
        private AudioDeviceModule audioDeviceModule;

        public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) {
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) throw new IllegalStateException("PeerConnectionFactory.initialize was not called");
            return new PeerConnectionFactory(audioDeviceModule);
        }
    }

    private static volatile boolean initialized;
    private final AudioDeviceModule audioDeviceModule;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "signaling_thread");
        thread.setDaemon(true);
        return thread;
    });

    private PeerConnectionFactory(AudioDeviceModule audioDeviceModule) {
        this.audioDeviceModule = audioDeviceModule;
    }

    /**
     * This only sets a flag and ignores the options, whereas WebRTC loads its native library and
     * applies them.
     */
    public static void initialize(InitializationOptions options) {
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        if (signalingThread.isShutdown()) return null;
        return new PeerConnection(configuration, observer, signalingThread);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(constraints);
    }

    /**
     * The source is ignored here, whereas WebRTC makes the track carry that source's audio.
     */
    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource(isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id, source);
    }

    public void dispose() {
        signalingThread.shutdown();
        if (audioDeviceModule != null) audioDeviceModule.release();
    }
}
