// Stand-in for WebRTC's org.webrtc API (the native media engine cannot load on the JVM): the
// speaker and microphone are devices; this keeps their settings.
package org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule implements AudioDeviceModule {
    public static class Builder {
        private final Context context;
        private boolean hardwareAec = true;
        private boolean hardwareNs = true;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setUseHardwareAcousticEchoCanceler(boolean enable) {
            hardwareAec = enable;
            return this;
        }

        public Builder setUseHardwareNoiseSuppressor(boolean enable) {
            hardwareNs = enable;
            return this;
        }

        public AudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(hardwareAec, hardwareNs);
        }
    }

    private final boolean hardwareAec;
    private final boolean hardwareNs;
    private boolean speakerMute;
    private boolean microphoneMute;

    private JavaAudioDeviceModule(boolean hardwareAec, boolean hardwareNs) {
        this.hardwareAec = hardwareAec;
        this.hardwareNs = hardwareNs;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Does nothing in this stub, whereas WebRTC frees the native audio device module.
     */
    @Override
    public void release() {
    }

    @Override
    public void setSpeakerMute(boolean mute) {
        speakerMute = mute;
    }

    /**
     * This only records the flag; WebRTC actually silences the microphone input.
     */
    @Override
    public void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }
}
