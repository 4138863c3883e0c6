/*
 * Manages conference audio: it selects the audio device and builds the WebRTC audio track.
 * Construction reads the conference parameters from ConferenceParamBox in the shared Koin scope
 * and starts an AppRTCAudioManager. It then forwards each device-list change to
 * params.conferenceEvents.onAudioList. Callers create the track through createAudioTrack, which
 * builds its constraints with createAudioConstraints, switch devices with updateAudioDevice, and
 * call stop when done.
 */
package vc.lib.core.audio

import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import org.webrtc.AudioTrack
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnectionFactory
import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.lib.builders.ConfernceParam
import vc.lib.utils.VCLogger

class AudioManager : KoinScopeComponent {
    override val scope: Scope = getKoin().getOrCreateScope<ConferenceScope>(ConferenceScope.CONF_SCOPE)
    private val conferenceParamBox: ConferenceParamBox = scope.get<ConferenceParamBox>()
    private var audioManager: AppRTCAudioManager
    var params: ConfernceParam
    private lateinit var audioTrack: AudioTrack
    companion object {
        /**
         * Entries are stored in upper case so that lookups can normalise the device model the same
         * way.
         */
        private val AUDIO_HW_EXCEPTION_DEVICE_MODEL: ArrayList<String> = arrayListOf(
            "Redmi Note 5 Pro".uppercase(),
            "Redmi Note 6 Pro".uppercase(),
            "Redmi Note 7 Pro".uppercase(),
            "POCO F1".uppercase(),
            "nokia 6.1 plus".uppercase(),
            "Zenfone max pro m1".uppercase()
        )
        /**
         * Uses the model as given, so it matches only when the caller already passes upper-case
         * text. isAudioExceptionModel upper-cases first: "Poco F1" matches there but not here.
         */
        @Deprecated("")
        fun isInAudioExceptionList(model : String): Boolean {
            return AUDIO_HW_EXCEPTION_DEVICE_MODEL.contains(model)
        }
        fun isAudioExceptionModel(model : String): Boolean {
            return AUDIO_HW_EXCEPTION_DEVICE_MODEL.contains(model.uppercase())
        }
    }

    /**
     * Audio routing starts as soon as the object is constructed. Every callback forwards the
     * selected device and the list of available devices to the conference events.
     */
    init {
        params = conferenceParamBox.params
        audioManager = AppRTCAudioManager.create(params.activity.applicationContext)
        audioManager.start(AppRTCAudioManager.AudioManagerEvents { audioDevice, availableAudioDevices ->
            VCLogger.print("AudioManager", "Current selected audio device : $audioDevice")
            VCLogger.print("AudioManager", "All available audio devices : $availableAudioDevices")
            params.conferenceEvents.onAudioList(audioDevice, availableAudioDevices)
        })
    }


    /**
     * Asks the running AppRTCAudioManager to switch to the given device.
     */
    fun updateAudioDevice(audioDevice: AppRTCAudioManager.AudioDevice) {
        audioManager.selectAudioDevice(audioDevice)
    }

    fun stop() {
        audioManager?.stop()
    }

    fun initlizeAudioManager() {
    }


    /**
     * Stores the track in audioTrack as well as returning it. Its enabled state starts from
     * audioParams.enableAudio, so starting muted still produces a track that setEnabled can switch
     * on later.
     */
    internal fun createAudioTrack(factory: PeerConnectionFactory): AudioTrack {
        VCLogger.print("AudioManager", "creating AudioTrack")
        val audioSource = factory.createAudioSource(createAudioConstraints())
        audioTrack = factory.createAudioTrack("ARDAMSa0", audioSource)
        audioTrack.setEnabled(params.audioParams.enableAudio)
        VCLogger.print("AudioManager", "created AudioTrack")
        return audioTrack
    }

    internal fun createAudioConstraints(): MediaConstraints? {
        val audioConstraints = MediaConstraints()
        // When this flag is true, echo cancellation, automatic gain control, the high-pass filter
        // and noise suppression are all forced off as mandatory constraints. When it is false, no
        // constraints are added and WebRTC uses its defaults.
        if (params.peerConnectionParams.audioProcessing) {
            VCLogger.print("AudioManager","Disabling audio processing")
            audioConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "googEchoCancellation", "false"
                )
            )
            audioConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "googAutoGainControl", "false"
                )
            )
            audioConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "googHighpassFilter", "false"
                )
            )
            audioConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "googNoiseSuppression", "false"
                )
            )
        }else{
            VCLogger.print("AudioManager","Enabled Audio processing")
        }
        return audioConstraints
    }


}
