/*
 * Sets up the audio side of a WebRTC call for a PeerConnectionFactory. Construction starts an
 * AppRTCAudioManager that handles device routing and logs each device it selects.
 * createJavaAudioDevice chooses between hardware and WebRTC software echo cancellation and noise
 * suppression, and it writes its decision back into the shared AudioParams. createAudioTrack
 * builds a source with fixed processing constraints and stores the resulting track in audioTrack,
 * so that field can only be read after this call. stopAudioManager ends the routing that init
 * started.
 */
package vc.v1.core.core

import android.content.Context
import android.os.Build
import java.util.Locale
import org.webrtc.AudioTrack
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnectionFactory
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule
import org.webrtc.voiceengine.WebRtcAudioUtils
import vc.lib.core.audio.AppRTCAudioManager
import vc.v1.core.entity.params.AudioParams
import vc.v1.core.log.VConsolLogger

class TSTAudioManager constructor(context: Context, private val params : AudioParams) {
    private val TAG = "TSTAudioManager"
    companion object {
        /**
         * Each entry is upper-cased with Locale.ROOT, so lookups can compare against an
         * upper-cased Build.MODEL without regard to case.
         */
        private val AUDIO_HW_EXCEPTION_DEVICE_MODEL = arrayListOf(
            "Redmi Note 5 Pro".toUpperCase(Locale.ROOT),
            "Redmi Note 6 Pro".toUpperCase(Locale.ROOT),
            "Redmi Note 7 Pro".toUpperCase(Locale.ROOT),
            "POCO F1".toUpperCase(Locale.ROOT),
            "nokia 6.1 plus".toUpperCase(Locale.ROOT),
            "Zenfone max pro m1".toUpperCase(Locale.ROOT)
        )

        /**
         * The input is upper-cased the same way as the list, so "poco f1" matches "POCO F1". The
         * match is on the whole string, so a model name with extra words is not matched.
         */
        fun isAudioExceptionModel(model: String): Boolean {
            // Models in this list get the hardware AEC and NS turned off,
            // so WebRTC's software alternatives are used instead.
            return AUDIO_HW_EXCEPTION_DEVICE_MODEL.contains(model.toUpperCase(Locale.ROOT))
        }

        @Deprecated("")
        fun isInAudioExceptionList(model: String): Boolean {
            return AUDIO_HW_EXCEPTION_DEVICE_MODEL.contains(model)
        }
    }

    /**
     * Only createAudioTrack assigns this field; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var audioTrack : AudioTrack
    private val audioManager = AppRTCAudioManager.create(context.applicationContext)

    /**
     * Routing starts as soon as the object is constructed. The callback only logs the chosen
     * device and ignores its second argument.
     */
    init {
        audioManager.start { device, _ ->
            VConsolLogger.print(TAG,"Current selected audio device : "+device)
        }
    }

    /**
     * Create Audio Track
     */
    protected fun createAudioTrack(factory: PeerConnectionFactory, enabled: Boolean): AudioTrack {
        VConsolLogger.print(TAG,"creating AudioTrack")
        val audioConstraints = createAudioConstraints(params)
        val audioTrack = factory.createAudioTrack("ARDAMSa0", factory.createAudioSource(audioConstraints))
        this.audioTrack = audioTrack
        VConsolLogger.print(TAG,"created AudioTrack")
        return this.audioTrack
    }

    /**
     * Create Java audio device module
     */
    protected fun createJavaAudioDevice(context: Context, audioParams : AudioParams): AudioDeviceModule {
        VConsolLogger.print(TAG,"createJavaAudioDevice AEC: ${audioParams.builtInAECAvaialable} NS: ${audioParams.builtInNSAvailable}")
        // This changes the caller's AudioParams object, so any later reader of the same object
        // sees the forced false values.
        if (isAudioExceptionModel(Build.MODEL)) {
            audioParams.builtInAECAvaialable = false
            audioParams.builtInNSAvailable = false
            VConsolLogger.print(TAG,"createJavaAudioDevice in exception list, modified AEC: ${audioParams.builtInAECAvaialable} NS: ${audioParams.builtInNSAvailable}")
        }

        val builder = JavaAudioDeviceModule.builder(context)
            .setUseHardwareAcousticEchoCanceler(audioParams.builtInAECAvaialable)
            .setUseHardwareNoiseSuppressor(audioParams.builtInNSAvailable)
        val audioDeviceModule = builder.createAudioDeviceModule()

        // If hardware AEC is off, whether from the input or from the exception list, this turns on
        // WebRTC's software echo canceler instead. It is a static setting that this code never
        // sets back to false. NS below works the same way.
        if (!audioParams.builtInAECAvaialable) {
            WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true)
        }
        if (!audioParams.builtInNSAvailable) {
            WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true)
        }

        return audioDeviceModule
    }

    /**
     * Stops the routing that init started. Once this is called, device changes are no longer
     * logged.
     */
    protected fun stopAudioManager() {
        if (audioManager != null) {
            audioManager.stop()
            VConsolLogger.print(TAG,"Stoped audiomanager.")
        }
    }

    /**
     * Create audio constraints
     */
    private fun createAudioConstraints(audioParams : AudioParams): MediaConstraints{
        // All four processing options are added as mandatory "true" values and do not depend on
        // audioParams.
        val audioConstraints = MediaConstraints()
        audioConstraints.mandatory.add(MediaConstraints.KeyValuePair("googEchoCancellation",  "true"))
        audioConstraints.mandatory.add(MediaConstraints.KeyValuePair("googAutoGainControl",  "true"))
        audioConstraints.mandatory.add(MediaConstraints.KeyValuePair("googHighpassFilter",  "true"))
        audioConstraints.mandatory.add(MediaConstraints.KeyValuePair("googNoiseSuppression", "true"))
        return audioConstraints;
    }

}
