/*
 * Definition function for the SFU conference scope; it creates the SfuSignalling that the
 * Signalling alias later looks up.
 */
package vc.di

import org.koin.core.scope.Scope
import vc.lib.core.sfu.signalling.SfuSignalling

internal object SfuSignallingFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, SfuSignalling> {
    override fun invoke(
        scoped: Scope,
        parameters: org.koin.core.parameter.ParametersHolder
    ): SfuSignalling = SfuSignalling()
}
