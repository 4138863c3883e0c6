/*
 * Definition function for the MCU conference scope; it builds a new McuSystemManager, which is
 * bound to both conference-function interfaces.
 */
package vc.di

import org.koin.core.scope.Scope
import vc.lib.core.mcu.McuSystemManager

internal object McuSystemManagerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, McuSystemManager> {
    override fun invoke(
        scoped: Scope,
        parameters: org.koin.core.parameter.ParametersHolder
    ): McuSystemManager = McuSystemManager()
}
