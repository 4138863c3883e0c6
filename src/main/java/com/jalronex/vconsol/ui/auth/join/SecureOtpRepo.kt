/*
 * Sends OTP verification, authentication, OTP resend, pre-auth join, agenda and meeting-parameter
 * requests to AuthApiServices, and reports each outcome through LiveData fields of the
 * SecureOtpVerificationViewModel passed in. Every public method launches a coroutine in the shared
 * IO scope, awaits one API call, then switches on the NetworkResponse subtype to post a body, a
 * message or a Boolean. Nothing is returned to the caller, so results reach the UI only through
 * observers of those LiveData fields, after the method has already returned. callAgendaApi and
 * getMeetingParams both take a PreAuthResponse, so a caller must already hold one with a token and
 * meeting ID.
 */
package com.jalronex.vconsol.ui.auth.join

import android.content.Context
import android.util.Log
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.ui.auth.join.entity.Authentication
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse
import com.jalronex.vconsol.ui.auth.join.entity.SecureOtpRequestData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * viewModel is the sink for every result; context is used only to look up the localized
 * no-internet message.
 */
class SecureOtpRepo(
    var viewModel: SecureOtpVerificationViewModel,
    var apiService: AuthApiServices,
    var context : Context
) {
    private val TAG = "SecureOtpRepo"
    /**
     * Coroutines launched here run on Dispatchers.IO, off the main thread, which is why results go
     * out with postValue rather than setValue. postValue hands the value to the main thread, and
     * if several posts land before it runs, observers see only the latest. Calls do not wait for
     * one another, so two overlapping requests can post in either order.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    /**
     * Verifies an OTP for meetingID through verifySecureOtp. Success posts the response body to
     * otpVerificationSuccessLiveData. A server error posts the server's message, which is null
     * when the error body or its message is missing. A network error posts the localized
     * no-internet text, and an unknown error posts the exception's message.
     */
    fun verifyOtp(authentication: SecureOtpRequestData, meetingID: String) {
        viewmodelScope.launch {
            when (val response = apiService.verifySecureOtp(meetingID,authentication)) {
                is NetworkResponse.Success -> {
                    viewModel.otpVerificationSuccessLiveData.postValue(response.body)
                }
                is NetworkResponse.ServerError -> {
                    viewModel.otpVerificationFailLiveData.postValue(response.body?.message)
                }
                is NetworkResponse.NetworkError ->
                    viewModel.otpVerificationFailLiveData.postValue(context.getString(R.string.please_check_your_internet_conection))

                is NetworkResponse.UnknownError ->
                    viewModel.otpVerificationFailLiveData.postValue(response.error.message)
            }
        }
    }

    /**
     * Follows the same flow and posts to the same LiveData targets as verifyOtp, but calls the
     * combined email-and-SMS endpoint. Observers therefore cannot tell from the LiveData which
     * verify method produced a result.
     */
    fun verifyEmailSmsOtp(authentication: SecureOtpRequestData, meetingID: String) {
        viewmodelScope.launch {
            when (val response = apiService.verifySecureEmailAndSmsOtp(meetingID,authentication)) {
                is NetworkResponse.Success -> {
                    viewModel.otpVerificationSuccessLiveData.postValue(response.body)
                }
                is NetworkResponse.ServerError -> {
                    viewModel.otpVerificationFailLiveData.postValue(response.body?.message)
                }
                is NetworkResponse.NetworkError ->
                    viewModel.otpVerificationFailLiveData.postValue(context.getString(R.string.please_check_your_internet_conection))

                is NetworkResponse.UnknownError ->
                    viewModel.otpVerificationFailLiveData.postValue(response.error.message)
            }
        }
    }
    /**
     * Follows the same flow as verifyOtp against the SMS-only endpoint, and also writes a debug
     * log entry before launching.
     */
    fun verifySmsOtp(authentication: SecureOtpRequestData, meetingID: String) {
        Log.d(TAG, "*** verifySmsOtp: ")
        viewmodelScope.launch {
            when (val response = apiService.verifySecureSmsOtp(meetingID,authentication)) {
                is NetworkResponse.Success -> {
                    viewModel.otpVerificationSuccessLiveData.postValue(response.body)
                }
                is NetworkResponse.ServerError -> {
                    viewModel.otpVerificationFailLiveData.postValue(response.body?.message)
                }
                is NetworkResponse.NetworkError ->
                    viewModel.otpVerificationFailLiveData.postValue(context.getString(R.string.please_check_your_internet_conection))

                is NetworkResponse.UnknownError ->
                    viewModel.otpVerificationFailLiveData.postValue(response.error.message)
            }
        }
    }

    fun callAgendaApi(preAuthResponse: PreAuthResponse) {
        // The header value is the "Bearer " prefix plus the stored token, so "abc123" becomes
        // "Bearer abc123".
        val token = "Bearer "+preAuthResponse.token
        // Success posts agenda files to agendaFilesMutableLiveData, and every failure kind goes to
        // joinFailMutableLiveData rather than to the OTP failure field.
        viewmodelScope.launch {
            when (val response = apiService.getAgendaFiles(
                    token, preAuthResponse.meetingID)) {
                is NetworkResponse.Success -> {
                    viewModel.agendaFilesMutableLiveData.postValue(response.body)
                }
                is NetworkResponse.ServerError -> {
                    viewModel.joinFailMutableLiveData.postValue(response.body?.message)
                }
                is NetworkResponse.NetworkError ->
                    viewModel.joinFailMutableLiveData.postValue(context.getString(R.string.please_check_your_internet_conection))

                is NetworkResponse.UnknownError ->
                    viewModel.joinFailMutableLiveData.postValue(response.error.message)
            }

        }
    }


    /**
     * isUserLoggedIn selects the endpoint: false uses preAuthMeetingJoin and true uses
     * joinForLogginedUser. Both take the meeting ID from joinParamsToServer and share the response
     * handling below, with success posted to preAuthJoinSuccessLiveData.
     */
    fun preAuthAuthJoin(joinParamsToServer: JoinParamsToServer, isUserLoggedIn:Boolean){
        viewmodelScope.launch {
            when (val response = when(isUserLoggedIn){
                false-> {
                    apiService.preAuthMeetingJoin(joinParamsToServer.meetingID, joinParamsToServer) }
                true-> {
                    apiService.joinForLogginedUser(joinParamsToServer.meetingID, joinParamsToServer) }
            }) {
                is NetworkResponse.Success -> {
                    viewModel.preAuthJoinSuccessLiveData.postValue(response.body)
                }
                is NetworkResponse.ServerError -> {
                    // Server errors post to joinFailMutableLiveData, while the network and unknown
                    // errors below post to otpVerificationFailLiveData. An observer of only one of
                    // these fields therefore sees only part of the failures.
                    viewModel.joinFailMutableLiveData.postValue(response.body?.message)
                }
                is NetworkResponse.NetworkError ->
                    viewModel.otpVerificationFailLiveData.postValue(context.getString(R.string.please_check_your_internet_conection))

                is NetworkResponse.UnknownError ->
                    viewModel.otpVerificationFailLiveData.postValue(response.error.message)
            }
        }
    }
    /**
     * Builds the same Bearer header as callAgendaApi and fetches meeting parameters. Success goes
     * to joinSuccessMutableLiveData, and failures are split between joinFailMutableLiveData and
     * otpVerificationFailLiveData, as in preAuthAuthJoin.
     */
    fun getMeetingParams(
        preAuthResponse: PreAuthResponse,
    ) {
        val token:String = "Bearer "+preAuthResponse.token
        viewmodelScope.launch {
            when (val response = apiService.getMeetingParams(
                    token,
                    preAuthResponse.meetingID
            )) {
                is NetworkResponse.Success -> {
                    viewModel.joinSuccessMutableLiveData.postValue(response.body)
                }
                is NetworkResponse.ServerError -> {
                    viewModel.joinFailMutableLiveData.postValue(response.body?.message)
                }
                is NetworkResponse.NetworkError ->
                    viewModel.otpVerificationFailLiveData.postValue(context.getString(R.string.please_check_your_internet_conection))

                is NetworkResponse.UnknownError ->
                    viewModel.otpVerificationFailLiveData.postValue(response.error.message)
            }

        }
    }


    /**
     * Reduces the outcome to a Boolean on authenticationSuccessLiveData: true only for Success,
     * and false for server, network and unknown errors. The reason for a failure is not passed on.
     */
    fun Authenticate(authentication: Authentication, meetingID: String) {
        viewmodelScope.launch {
            when (val response = apiService.getAuthenticate(meetingID,
                authentication
            )) {
                is NetworkResponse.Success -> {
                    viewModel.authenticationSuccessLiveData.postValue(true)

                }
                is NetworkResponse.ServerError -> {
                    viewModel.authenticationSuccessLiveData.postValue(false)

                }
                is NetworkResponse.NetworkError ->
                    viewModel.authenticationSuccessLiveData.postValue(false)

                is NetworkResponse.UnknownError ->
                    viewModel.authenticationSuccessLiveData.postValue(false)

            }

        }
    }

    /**
     * Uses the same true/false reporting as Authenticate against the email-and-SMS authentication
     * endpoint, posting to the same authenticationSuccessLiveData, so observers cannot tell the
     * two apart.
     */
    fun AuthenticateEmailAndSms(authentication: Authentication, meetingID: String) {
        viewmodelScope.launch {
            when (val response = apiService.getAuthenticateEmailAndSms(meetingID,
                authentication
            )) {
                is NetworkResponse.Success -> {
                    viewModel.authenticationSuccessLiveData.postValue(true)

                }
                is NetworkResponse.ServerError -> {
                    viewModel.authenticationSuccessLiveData.postValue(false)

                }
                is NetworkResponse.NetworkError ->
                    viewModel.authenticationSuccessLiveData.postValue(false)

                is NetworkResponse.UnknownError ->
                    viewModel.authenticationSuccessLiveData.postValue(false)

            }

        }
    }

    /**
     * Requests a new SMS OTP and posts true to reSendOtpSuccessLiveData only on Success. Any
     * failure posts false without a message.
     */
    fun reSendSmsOtp(authentication: Authentication, meetingID: String) {
        viewmodelScope.launch {
            when (val response = apiService.reSendSmsOtp(meetingID,
                authentication
            )) {
                is NetworkResponse.Success -> {
                    viewModel.reSendOtpSuccessLiveData.postValue(true)

                }
                is NetworkResponse.ServerError -> {
                    viewModel.reSendOtpSuccessLiveData.postValue(false)

                }
                is NetworkResponse.NetworkError ->
                    viewModel.reSendOtpSuccessLiveData.postValue(false)

                is NetworkResponse.UnknownError ->
                    viewModel.reSendOtpSuccessLiveData.postValue(false)

            }

        }
    }
}
