/*
 * Definition function used by the SFU module to build an MCUMediaTrackManager, which is registered
 * under its concrete type only.
 */
package vc.di

import org.koin.core.scope.Scope
import vc.lib.core.mcu.MCUMediaTrackManager

internal object SfuMcuMediaTrackManagerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, MCUMediaTrackManager> {
    override fun invoke(scoped: Scope, parameters: org.koin.core.parameter.ParametersHolder): MCUMediaTrackManager = MCUMediaTrackManager()
}
