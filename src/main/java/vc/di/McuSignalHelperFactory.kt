/*
 * Definition function for the MCU conference scope; it creates the McuSignalHelper that the
 * SignalHelper alias later looks up.
 */
package vc.di

import org.koin.core.scope.Scope
import vc.lib.core.mcu.signalling.McuSignalHelper

internal object McuSignalHelperFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, McuSignalHelper> {
    override fun invoke(scoped: Scope, parameters: org.koin.core.parameter.ParametersHolder): McuSignalHelper = McuSignalHelper()
}
