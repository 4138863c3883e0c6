/*
 * Sends join-authentication requests for a meeting and reports each outcome through the view
 * model's LiveData instead of a return value. Each method launches a coroutine on the shared IO
 * scope, calls one AuthApiServices endpoint with the meeting ID and Authentication body, and maps
 * the NetworkResponse variant. A success posts true to the success LiveData, and the email/SMS and
 * SMS paths first post the response body as OTP data. Every failure variant posts a possibly null
 * message to the fail LiveData.
 */
package com.jalronex.vconsol.ui.auth.join

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.ui.auth.join.entity.Authentication
import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AuthenticationRepo(
    var viewModel: AuthenticationViewModel,
    var apiService: AuthApiServices,
    var context: Context
) {

    private val TAG = "AuthenticationRepo"
    /**
     * The scope runs on Dispatchers.IO, so every LiveData update below uses postValue, which may
     * be called off the main thread.
     */
    var viewmodelScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Returns immediately; the result arrives later on authenticationSuccessLiveData or
     * authenticationFailLiveData.
     */
    fun Authenticate(authentication: Authentication, meetingID: String) {

        viewmodelScope.launch {
            val response = apiService.getAuthenticate(meetingID, authentication)
            when (response) {
                is NetworkResponse.Success -> {
                    viewModel.authenticationSuccessLiveData.postValue(true)
                }
                is NetworkResponse.ServerError -> {
                    // The error body is cast to JoinErrorResponse; when the server sends no body,
                    // null is posted as the message.
                    viewModel.authenticationFailLiveData.postValue((response.body as JoinErrorResponse?)?.message)
                }
                is NetworkResponse.NetworkError -> {
                    // NetworkError
                    viewModel.authenticationFailLiveData.postValue(context.getString(R.string.please_check_your_internet_conection))
                }
                is NetworkResponse.UnknownError -> {
                    // The throwable may carry no message, so observers can receive null here as
                    // well.
                    viewModel.authenticationFailLiveData.postValue(response.error?.message)
                }
            }

        }
    }

    fun AuthenticateEmailAndSms(authentication: Authentication, meetingID: String) {

        viewmodelScope.launch {
            val response = apiService.getAuthenticateEmailAndSms(meetingID, authentication)
            when (response) {
                is NetworkResponse.Success -> {
                    // The view model exposes this as read-only LiveData
                    (viewModel.generateOtpResponseLiveData as MutableLiveData<Any?>).postValue(response.body)
                    // The OTP body is posted before the success flag so it is already queued when
                    // observers react to success.
                    viewModel.authenticationSuccessLiveData.postValue(true)

                }
                is NetworkResponse.ServerError -> {
                    // Server failures are reported the same way as in Authenticate, with null
                    // posted when there is no body.
                    viewModel.authenticationFailLiveData.postValue((response.body as JoinErrorResponse?)?.message)
                }
                is NetworkResponse.NetworkError -> {
                    // NetworkError
                    viewModel.authenticationFailLiveData.postValue(context.getString(R.string.please_check_your_internet_conection))
                }
                is NetworkResponse.UnknownError -> {
                    viewModel.authenticationFailLiveData.postValue(response.error?.message)
                }
            }
        }
    }

    fun AuthenticateSms(authentication: Authentication, meetingID: String) {

        android.util.Log.d(TAG, "*** AuthenticateSms: ")
        viewmodelScope.launch {
            // Apart from the endpoint and the debug logging, the outcome handling matches
            // AuthenticateEmailAndSms.
            val response = apiService.getAuthenticateSms(meetingID, authentication)
            when (response) {
                is NetworkResponse.Success -> {
                    android.util.Log.d(TAG, "*** AuthenticateSms: " + response.body)
                    // The view model exposes this as read-only LiveData
                    (viewModel.generateOtpResponseLiveData as MutableLiveData<Any?>).postValue(response.body)
                    viewModel.authenticationSuccessLiveData.postValue(true)

                }
                is NetworkResponse.ServerError -> {
                    viewModel.authenticationFailLiveData.postValue((response.body as JoinErrorResponse?)?.message)
                }
                is NetworkResponse.NetworkError -> {
                    // NetworkError
                    viewModel.authenticationFailLiveData.postValue(context.getString(R.string.please_check_your_internet_conection))
                }
                is NetworkResponse.UnknownError -> {
                    viewModel.authenticationFailLiveData.postValue(response.error?.message)
                }
            }
        }
    }

}
