/*
 * Definition function for the SFU conference scope; it builds a new PeerManager and ignores both
 * arguments.
 */
package vc.di

import org.koin.core.scope.Scope
import vc.lib.core.lib.PeerManager

internal object SfuPeerManagerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, PeerManager> {
    override fun invoke(scoped: Scope, parameters: org.koin.core.parameter.ParametersHolder): PeerManager = PeerManager()
}
