/*
 * Runs the SSO login screen's network calls on an IO coroutine scope and reports each outcome by
 * posting to LiveData owned by the SsoLoginViewModel passed in. ssologin sends a meeting id and
 * callback parameters and turns the response into a true or false login result. getSsotypes
 * fetches the list of SSO entries and posts either the list or a failure flag. postValue is used
 * because these coroutines run off the main thread, where setValue is not allowed.
 */
package com.jalronex.vconsol.ui.auth.sso

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.api.ErrorResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.utils.Utilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import vc.lib.utils.VCLogger

class SsoLoginRepo(
    var viewModel: SsoLoginViewModel,
    var apiServices: AuthApiServices?,
    var homeApis: HomeApis?,
) {

    private val TAG = "SsoLoginRepo"
    /**
     * Nothing in this class cancels this scope, so a launched call runs to completion whatever
     * happens to the caller.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    /**
     * The id is the meeting id and params the callback query pairs, both parsed by
     * SsoLoginViewModel.callSsoLoginApi; apiServices must be non-null or the !! throws inside the
     * coroutine.
     */
    fun ssologin(id: String, params: Map<String, String>) {
        viewmodelScope.launch {
            val response = apiServices!!.ssoMeetingLogin(id, params)
            VCLogger.print(TAG, "auth response $response")
            when (response) {
                is NetworkResponse.Success -> {
                    // Any success response counts as a login, whatever its body holds.
                    viewModel.getLoginSuccessMutableLiveData().postValue(true)
                }
                is NetworkResponse.Error -> {
                    when (response) {
                        is NetworkResponse.ServerError -> {
                            // Only an ErrorResponse body with status "error" shows a toast; any
                            // other server error, and every network or unknown error, posts false
                            // as the login result.
                            if ((response.body as ErrorResponse?)?.status == "error") {
                                // With a null body the safe-call chain yields null, which is not
                                // "error", so that case lands in the else branch and posts false.
                                Utilities.showNormalToast((response.body as ErrorResponse?)?.errorDescription)
                            } else {
                                viewModel.getLoginSuccessMutableLiveData().postValue(false)
                            }
                        }

                        is NetworkResponse.NetworkError -> {
                            viewModel.getLoginSuccessMutableLiveData().postValue(false)
                        }

                        is NetworkResponse.UnknownError -> {
                            viewModel.getLoginSuccessMutableLiveData().postValue(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * If apiServices is null the response is null, matches no branch, and nothing is posted.
     */
    fun getSsotypes() {
        viewmodelScope.launch {
            when (val response = apiServices?.getSsotypes()) {
                is NetworkResponse.Success->{
                    viewModel.getSsoSuccessMutableLiveData().postValue(response.body)
                }
                is NetworkResponse.Error -> {
                    when (response) {
                        is NetworkResponse.ServerError -> {
                            // The fail flag is true for a server error and false for a network or
                            // unknown error, which lets observers tell the two kinds of failure
                            // apart.
                            viewModel.getSsoFailMutableLiveData().postValue(true)
                        }

                        is NetworkResponse.NetworkError -> {
                            viewModel.getSsoFailMutableLiveData().postValue(false)
                        }

                        is NetworkResponse.UnknownError -> {
                            viewModel.getSsoFailMutableLiveData().postValue(false)
                        }

                        else -> {}
                    }
                }

                else -> {}
            }
        }
    }


}
