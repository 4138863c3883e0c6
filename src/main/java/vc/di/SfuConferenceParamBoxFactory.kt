/*
 * Koin factory that wraps DiConferences' conference parameters in a new ConferenceParamBox. The
 * scope and parameters are ignored.
 */
package vc.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SfuConferenceParamBoxFactory : Function3<DiConferences, Scope, ParametersHolder, ConferenceParamBox> {
    override fun invoke(diConferences: DiConferences, scoped: Scope, parameters: ParametersHolder): ConferenceParamBox =
        ConferenceParamBox(diConferences.confernceParam)
}
