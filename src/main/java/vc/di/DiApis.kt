package vc.di

import org.koin.dsl.module
import vc.lib.builders.params.ApiParams

/**
 * The library's application-wide Koin module: the API parameters the host app passed.
 */
class DiApis(val apiParams: ApiParams) {
    val apiModule = module {
        single { apiParams }
    }
}
