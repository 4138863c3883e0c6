/*
 * Definition function for the MCU conference scope; it builds a new MCUPeerEventManager and
 * ignores both of its arguments.
 */
package vc.di

import org.koin.core.scope.Scope
import vc.lib.core.mcu.MCUPeerEventManager

internal object McuPeerEventManagerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, MCUPeerEventManager> {
    override fun invoke(scoped: Scope, parameters: org.koin.core.parameter.ParametersHolder): MCUPeerEventManager = MCUPeerEventManager()
}
