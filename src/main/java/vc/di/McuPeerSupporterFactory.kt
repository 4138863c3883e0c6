/*
 * Definition function for the MCU conference scope; it builds a new PeerSupporter and ignores both
 * arguments.
 */
package vc.di

import org.koin.core.scope.Scope
import vc.lib.core.peer.PeerSupporter

internal object McuPeerSupporterFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, PeerSupporter> {
    override fun invoke(scoped: Scope, parameters: org.koin.core.parameter.ParametersHolder): PeerSupporter = PeerSupporter()
}
