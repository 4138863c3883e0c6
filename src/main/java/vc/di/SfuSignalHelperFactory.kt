/*
 * Definition function for the SFU conference scope; it creates the SfuSignalHelper that the
 * SignalHelper alias later looks up.
 */
package vc.di

import org.koin.core.scope.Scope
import vc.lib.core.sfu.signalling.SfuSignalHelper

internal object SfuSignalHelperFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, SfuSignalHelper> {
    override fun invoke(scoped: Scope, parameters: org.koin.core.parameter.ParametersHolder): SfuSignalHelper = SfuSignalHelper()
}
