/*
 * Definition function for the MCU conference scope; it returns a new ConferanceController and uses
 * neither the scope nor the parameters.
 */
package vc.di

import org.koin.core.scope.Scope
import vc.lib.core.lib.ConferanceController

internal object McuConferanceControllerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, ConferanceController> {
    override fun invoke(
        scoped: Scope,
        parameters: org.koin.core.parameter.ParametersHolder
    ): ConferanceController = ConferanceController()
}
