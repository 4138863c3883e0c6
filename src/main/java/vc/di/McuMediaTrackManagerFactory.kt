/*
 * Definition function for the MCU conference scope; it builds a new MCUMediaTrackManager and
 * ignores both of its arguments.
 */
package vc.di

import org.koin.core.scope.Scope
import vc.lib.core.mcu.MCUMediaTrackManager

internal object McuMediaTrackManagerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, MCUMediaTrackManager> {
    override fun invoke(scoped: Scope, parameters: org.koin.core.parameter.ParametersHolder): MCUMediaTrackManager = MCUMediaTrackManager()
}
