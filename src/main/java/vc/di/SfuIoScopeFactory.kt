/*
 * Koin factory for an IO-dispatcher coroutine scope. Its supervisor job lets children fail without
 * cancelling their siblings.
 */
package vc.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SfuIoScopeFactory : Function2<Scope, ParametersHolder, CoroutineScope> {
    override fun invoke(scoped: Scope, parameters: ParametersHolder): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
