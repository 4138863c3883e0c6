/*
 * Sends a password change on an IO thread and posts to the view model whether it succeeded.
 */
package com.jalronex.vconsol.ui.home.profile.resetpassword

import android.content.Context
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Sends the password change; the view model hears whether the server took it. */
class ResetPasswordRepo(var viewModel: ResetPasswordViewModel, var homeApis: HomeApis, var context: Context) {
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    fun resetPassword(resetPassword: ResetPassword) {
        viewmodelScope.launch {
            val response = homeApis.resetPassword(resetPassword)
            // Only a success posts true; server, network and unknown errors all post false, with
            // no message.
            viewModel.resetPasswordSuccessMutableLiveData.postValue(response is NetworkResponse.Success)
        }
    }
}
