/*
 * Sends login credentials to the auth API on an IO coroutine and reports the outcome through the
 * LiveData fields of the LoginViewModel it was built with. A successful response posts its body to
 * loginSuccessMutableLiveData, and each error kind posts the same failure string.
 */
package com.jalronex.vconsol.ui.auth.login

import android.content.Context
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.auth.login.entity.LoginCredentials
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginRepo(
    var viewModel: LoginViewModel,
    var apiService: AuthApiServices,
    var context: Context,
    var homeApis: HomeApis,
) {

    private val TAG = "LoginRepo"

    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    fun login(loginCredentials: LoginCredentials) {

        // Each call starts a new coroutine and returns at once, and the result arrives later
        // through LiveData.
        viewmodelScope.launch {
            val response = apiService.login(loginCredentials)

            if (response is NetworkResponse.Success) {
                val loginData = response.body
                // postValue is needed because this code runs on an IO thread, not the main thread.
                viewModel.loginSuccessMutableLiveData.postValue(loginData)
            } else if (response is NetworkResponse.ServerError) {
                viewModel.loginFailMutableLiveData.postValue(context.getString(R.string.login_failed_toast))
            } else if (response is NetworkResponse.NetworkError) {
                viewModel.loginFailMutableLiveData.postValue(context.getString(R.string.login_failed_toast))
            } else if (response is NetworkResponse.UnknownError) {
                viewModel.loginFailMutableLiveData.postValue(context.getString(R.string.login_failed_toast))
            }
        }
    }
}
