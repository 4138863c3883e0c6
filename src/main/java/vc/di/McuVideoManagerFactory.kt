/*
 * Koin factory returning a new VideoManager on every call, ignoring scope and parameters.
 */
package vc.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vc.lib.core.video.VideoManager

internal object McuVideoManagerFactory : Function2<Scope, ParametersHolder, VideoManager> {
    override fun invoke(scoped: Scope, parameters: ParametersHolder): VideoManager = VideoManager()
}
