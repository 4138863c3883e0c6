/*
 * Definition function for the SFU conference scope; it builds a new SfuMediaTrackManager, which
 * the module binds to IMediaTrackManager.
 */
package vc.di

import org.koin.core.scope.Scope
import vc.lib.core.sfu.core.SfuMediaTrackManager

internal object SfuMediaTrackManagerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, SfuMediaTrackManager> {
    override fun invoke(
        scoped: Scope,
        parameters: org.koin.core.parameter.ParametersHolder
    ): SfuMediaTrackManager = SfuMediaTrackManager()
}
