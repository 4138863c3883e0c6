/*
 * Definition function for the SFU conference scope; it builds a new AudioManager and ignores both
 * arguments.
 */
package vc.di

import org.koin.core.scope.Scope
import vc.lib.core.audio.AudioManager

internal object SfuAudioManagerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, AudioManager> {
    override fun invoke(scoped: Scope, parameters: org.koin.core.parameter.ParametersHolder): AudioManager = AudioManager()
}
