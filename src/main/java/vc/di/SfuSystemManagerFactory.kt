/*
 * Definition function for the SFU conference scope; it builds a new SfuSystemManager, which is
 * bound to both conference-function interfaces.
 */
package vc.di

import org.koin.core.scope.Scope
import vc.lib.core.sfu.SfuSystemManager

internal object SfuSystemManagerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, SfuSystemManager> {
    override fun invoke(
        scoped: Scope,
        parameters: org.koin.core.parameter.ParametersHolder
    ): SfuSystemManager = SfuSystemManager()
}
