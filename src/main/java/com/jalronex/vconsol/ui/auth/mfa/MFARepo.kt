/*
 * Sends an MFA code to the auth API on an IO-dispatched coroutine and reports the outcome through
 * the view model's success and failure LiveData, which the fragment observes. Results are posted
 * with postValue because they are produced off the main thread.
 */
package com.jalronex.vconsol.ui.auth.mfa

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.api.ErrorResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.auth.mfa.entity.TwoFactorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MFARepo(
    var viewModel: MFAViewModel,
    var apiService: AuthApiServices,
    var homeApis: HomeApis


) {
    private val TAG: String = "MFARepo"
    var viewmodelScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    fun mfaVerification(twoFactorCode: TwoFactorCode) {
        viewmodelScope.launch {
            val response = apiService.verifyCode(twoFactorCode)
            when (response) {
                is NetworkResponse.Success -> {
                    viewModel.mfaVerificationSuccessMutableLiveData.postValue(true)
                }
                is NetworkResponse.ServerError -> {
                    // For example, a 204 reported as a server error counts as success. A 401
                    // instead posts the error body's message, which is null if there is no body.
                    if (response.code != 204){
                        viewModel.mfaVerificationFailedMutableLiveData.postValue((response.body as ErrorResponse?)?.message)
                    } else {
                        viewModel.mfaVerificationSuccessMutableLiveData.postValue(true)
                    }
                }
                is NetworkResponse.NetworkError ->{
                    // These fixed strings become the toast text in the fragment.
                    viewModel.mfaVerificationFailedMutableLiveData.postValue("Network")
                }
                is NetworkResponse.UnknownError -> {
                    viewModel.mfaVerificationFailedMutableLiveData.postValue("Unknown")

                }
            }
        }
    }
}
