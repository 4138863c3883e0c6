package vc.di

import vc.lib.builders.ConfernceParam

/**
 * Holds the parameters of the conference in its Koin scope.
 */
class ConferenceParamBox(val params: ConfernceParam)
