/*
 * Koin factory that makes a new single-thread executor per call, so its tasks run sequentially in
 * submission order.
 */
package vc.di

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SfuExecutorFactory : Function2<Scope, ParametersHolder, ExecutorService> {
    override fun invoke(scoped: Scope, parameters: ParametersHolder): ExecutorService = Executors.newSingleThreadExecutor()
}
