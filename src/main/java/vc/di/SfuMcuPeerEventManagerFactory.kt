/*
 * Definition function used by the SFU module to build an MCUPeerEventManager; it ignores both the
 * scope and the parameters.
 */
package vc.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vc.lib.core.mcu.MCUPeerEventManager

internal object SfuMcuPeerEventManagerFactory : Function2<Scope, ParametersHolder, MCUPeerEventManager> {
    override fun invoke(scoped: Scope, parameters: ParametersHolder): MCUPeerEventManager = MCUPeerEventManager()
}
