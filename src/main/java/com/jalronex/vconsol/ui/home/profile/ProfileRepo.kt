/*
 * Runs the logout request on a background coroutine and reports its outcome as a Boolean on the
 * owning ProfileViewModel's logoutMutableLiveData, which the view model hands to observers through
 * listenLogout. The view model creates this repo in initialize and passes in its own homeApis and
 * context.
 */
package com.jalronex.vconsol.ui.home.profile

import android.content.Context
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileRepo(
    var viewModel: ProfileViewModel,
    var homeApis: HomeApis?,
    var context: Context
) {
    private val TAG = "ProfileRepo"

    /**
     * Coroutines launched here run on the IO dispatcher, so results must be delivered with
     * postValue rather than setValue.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    fun logout() {
        viewmodelScope.launch {
            // A null homeApis reaches else. Success posts true; server, network and unknown
            // errors and a null homeApis post false.
            when (val response = homeApis?.logout()) {
                is NetworkResponse.Success -> {
                    viewModel.logoutMutableLiveData.postValue(true)
                }
                is NetworkResponse.ServerError -> {
                    viewModel.logoutMutableLiveData.postValue(false)
                }
                is NetworkResponse.NetworkError -> {
                    viewModel.logoutMutableLiveData.postValue(false)
                }
                is NetworkResponse.UnknownError -> {
                    viewModel.logoutMutableLiveData.postValue(false)
                }
                else -> {
                    viewModel.logoutMutableLiveData.postValue(false)
                }
            }
        }
    }

}
