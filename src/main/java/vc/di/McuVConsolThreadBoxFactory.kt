/*
 * Koin factory that builds a VConsolThreadBox from three named definitions in the same scope. If
 * any of them is not declared there, get fails.
 */
package vc.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object McuVConsolThreadBoxFactory : Function2<Scope, ParametersHolder, VConsolThreadBox> {
    override fun invoke(scoped: Scope, parameters: ParametersHolder): VConsolThreadBox = VConsolThreadBox(
        scoped.get(named("IODispatcher")),
        scoped.get(named("MainDispatcher")),
        scoped.get(named("SingleThreadExecutor"))
    )
}
