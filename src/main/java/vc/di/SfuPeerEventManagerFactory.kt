/*
 * Definition function for the SFU conference scope; it builds a new SfuPeerEventManager and
 * ignores both of its arguments.
 */
package vc.di

import org.koin.core.scope.Scope
import vc.lib.core.sfu.peer.SfuPeerEventManager

internal object SfuPeerEventManagerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, SfuPeerEventManager> {
    override fun invoke(scoped: Scope, parameters: org.koin.core.parameter.ParametersHolder): SfuPeerEventManager = SfuPeerEventManager()
}
