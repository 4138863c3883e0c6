/*
 * Koin factory that builds a fresh ParticipantManager on every call; the scope and parameters are
 * not used.
 */
package vc.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vc.lib.core.lib.ParticipantManager

internal object SfuParticipantManagerFactory : Function2<Scope, ParametersHolder, ParticipantManager> {
    override fun invoke(scoped: Scope, parameters: ParametersHolder): ParticipantManager = ParticipantManager()
}
