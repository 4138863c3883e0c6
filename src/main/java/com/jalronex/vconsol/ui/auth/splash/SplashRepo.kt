/*
 * Holds the HomeApis client, the owning SplashViewModel and an IO coroutine scope; it declares no
 * methods.
 */
package com.jalronex.vconsol.ui.auth.splash

import com.jalronex.vconsol.api.HomeApis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class SplashRepo(var homeApis: HomeApis, var viewModel: SplashViewModel){
    var viewmodelScope = CoroutineScope(Dispatchers.IO)
    private val TAG = "SplashRepo"

}
