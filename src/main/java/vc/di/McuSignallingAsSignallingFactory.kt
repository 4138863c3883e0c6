/*
 * Builds nothing itself: it fetches the scope's existing McuSignalling and returns it as a
 * Signalling, so both types share one instance.
 */
package vc.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vc.lib.core.lib.Signalling
import vc.lib.core.mcu.signalling.McuSignalling

internal object McuSignallingAsSignallingFactory : Function2<Scope, ParametersHolder, Signalling> {
    override fun invoke(scoped: Scope, parameters: ParametersHolder): Signalling = scoped.get<McuSignalling>()
}
