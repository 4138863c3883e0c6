/*
 * Definition function for the MCU conference scope; it creates the McuSignalling that the
 * Signalling alias later looks up.
 */
package vc.di

import org.koin.core.scope.Scope
import vc.lib.core.mcu.signalling.McuSignalling

internal object McuSignallingFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, McuSignalling> {
    override fun invoke(
        scoped: Scope,
        parameters: org.koin.core.parameter.ParametersHolder
    ): McuSignalling = McuSignalling()
}
