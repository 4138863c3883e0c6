/*
 * Runs the network calls for joining a meeting on a background coroutine and reports each outcome
 * by posting it to the owning AgendaViewModel's LiveData. A successful join goes to
 * preAuthJoinSuccessLiveData, and successful meeting parameters go to
 * meetingParamsSuccessLiveData. Every failure, from either call, goes to joinFailMutableLiveData
 * as a message string. The view model, API service and context are all passed in by the view model
 * that creates this repo.
 */
package com.jalronex.vconsol.ui.agenda

import android.content.Context
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.AuthApiServices
import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AgendaRepo(var viewModel: AgendaViewModel, var apiService: AuthApiServices, var context: Context) {
    private val TAG = "AgendaRepo"

    /**
     * Launched calls run on the IO dispatcher, which is why results are published with postValue
     * rather than setValue.
     */
    var viewmodelScope : CoroutineScope = CoroutineScope(Dispatchers.IO)


    fun callPreAuthMeetingJoin(joinParamsToServer: JoinParamsToServer,isUserLoggedIn: Boolean) {
        viewmodelScope.launch {
            // The login flag picks the endpoint, and each endpoint receives the meeting ID as well
            // as the full params object.
            val result = if (isUserLoggedIn) {
                apiService.joinForLogginedUser(joinParamsToServer.meetingID, joinParamsToServer)

            } else {
                apiService.preAuthMeetingJoin(joinParamsToServer.meetingID, joinParamsToServer)
            }

            if (result is NetworkResponse.Success) {
                viewModel.preAuthJoinSuccessLiveData.postValue(result.body)
            } else if (result is NetworkResponse.ServerError) {
                // A server error body is read as JoinErrorResponse, so a null body posts a null
                // message.
                viewModel.joinFailMutableLiveData.postValue((result.body as JoinErrorResponse?)?.message)
            } else if (result is NetworkResponse.NetworkError) {
                // A connectivity failure posts a localised string instead of the raw error text.
                viewModel.joinFailMutableLiveData.postValue(context.getString(R.string.please_check_your_internet_conection))
            } else if (result is NetworkResponse.UnknownError) {
                viewModel.joinFailMutableLiveData.postValue(result.error.message)
            }
        }
    }

    fun getMeetingParams(preAuthResponse: PreAuthResponse) {
        // The raw token gets the Bearer prefix, so a token "abc" is sent as "Bearer abc".
        val authToken = "Bearer ${preAuthResponse.token}"
        viewmodelScope.launch {
            val result = apiService.getMeetingParams(authToken, preAuthResponse.meetingID)
            // The failure branches match the join call's branches, so observers handle both calls
            // through the single joinFailMutableLiveData stream.
            if (result is NetworkResponse.Success) {
                viewModel.meetingParamsSuccessLiveData.postValue(result.body)
            } else if (result is NetworkResponse.ServerError) {
                viewModel.joinFailMutableLiveData.postValue((result.body as JoinErrorResponse?)?.message)
            } else if (result is NetworkResponse.NetworkError) {
                viewModel.joinFailMutableLiveData.postValue(context.getString(R.string.please_check_your_internet_conection))
            } else if (result is NetworkResponse.UnknownError) {
                viewModel.joinFailMutableLiveData.postValue(result.error.message)
            }
        }
    }
}
