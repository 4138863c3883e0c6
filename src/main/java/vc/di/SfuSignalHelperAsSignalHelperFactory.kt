/*
 * Builds nothing itself: it fetches the scope's existing SfuSignalHelper and returns it as a
 * SignalHelper, so both types share one instance.
 */
package vc.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vc.lib.core.lib.SignalHelper
import vc.lib.core.sfu.signalling.SfuSignalHelper

internal object SfuSignalHelperAsSignalHelperFactory : Function2<Scope, ParametersHolder, SignalHelper> {
    override fun invoke(scoped: Scope, parameters: ParametersHolder): SignalHelper = scoped.get<SfuSignalHelper>()
}
