/*
 * createFactory runs the global WebRTC initialization, builds a JavaAudioDeviceModule and returns
 * a factory that uses it. Hardware echo cancelling and noise suppression are chosen from the
 * device model and the audio parameters.
 */
package vc.lib.core.peer

import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import org.webrtc.PeerConnectionFactory
import org.webrtc.audio.JavaAudioDeviceModule
import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.lib.core.audio.AudioManager

/**
 * Creates the conference's PeerConnectionFactory with the audio device set up for this device.
 */
class PeerSupporter : KoinScopeComponent {
    override val scope: Scope = getKoin().getOrCreateScope<ConferenceScope>(ConferenceScope.CONF_SCOPE)
    private val params = scope.get<ConferenceParamBox>().params

    fun createFactory(): PeerConnectionFactory? {
        val context = params.activity.applicationContext
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions()
        )
        // If AudioManager lists the model as an exception, both hardware effects are off whatever
        // enabledBuiltInAEC and enabledBuiltInNS say; otherwise each effect follows its own flag.
        val hardwareEffects = !AudioManager.isAudioExceptionModel(android.os.Build.MODEL)
        val audioDevice = JavaAudioDeviceModule.builder(context)
            .setUseHardwareAcousticEchoCanceler(hardwareEffects && params.audioParams.enabledBuiltInAEC)
            .setUseHardwareNoiseSuppressor(hardwareEffects && params.audioParams.enabledBuiltInNS)
            .createAudioDeviceModule()
        return PeerConnectionFactory.builder().setAudioDeviceModule(audioDevice).createPeerConnectionFactory()
    }
}
