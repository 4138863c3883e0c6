/*
 * Koin factory that returns a fresh MainScope, a supervisor job on the main dispatcher, on every
 * call.
 */
package vc.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SfuMainScopeFactory : Function2<Scope, ParametersHolder, CoroutineScope> {
    override fun invoke(scoped: Scope, parameters: ParametersHolder): CoroutineScope = MainScope()
}
