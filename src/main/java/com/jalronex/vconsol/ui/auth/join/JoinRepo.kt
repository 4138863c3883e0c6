/*
 * Sends the meeting-join requests on a background IO coroutine scope and reports each outcome by
 * posting to LiveData fields of the view model. Every method maps the four NetworkResponse cases
 * the same way. A success body goes to a LiveData specific to that method. Server, network and
 * unknown errors all go to joinFailMutableLiveData as a JoinErrorResponse. callAgendaApi and
 * getMeetingParams need the token and meetingID from a PreAuthResponse.
 */
package com.jalronex.vconsol.ui.auth.join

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

class JoinRepo(var viewModel: JoinViewModel,
               var apiService: AuthApiServices,
               var context: Context) {

    /**
     * This scope is not tied to any lifecycle. Each launch below runs its request on the IO
     * dispatcher, so results are posted rather than set.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)
    private val TAG = "JoinRepo"

    /**
     * The success body goes to joinSuccessMutableLiveData. On a network error, the failure carries
     * a localized message instead of the server's body. On an unknown error, it carries the
     * exception's message, which may be null.
     */
    fun join(joinParamsToServer: JoinParamsToServer) {
        viewmodelScope.launch {

            // meetingID is passed as its own argument and also inside the params object.
            when (val response = apiService.join(joinParamsToServer.meetingID, joinParamsToServer)) {
                is NetworkResponse.Success -> viewModel.joinSuccessMutableLiveData.postValue(response.body)
                is NetworkResponse.ServerError -> viewModel.joinFailMutableLiveData.postValue(
                    response.body
                )
                is NetworkResponse.NetworkError -> viewModel.joinFailMutableLiveData.postValue(
                    JoinErrorResponse(null, null, context.getString(R.string.please_check_your_internet_conection)
                    ))
                is NetworkResponse.UnknownError -> viewModel.joinFailMutableLiveData.postValue(
                    JoinErrorResponse(null, null, response.error.message)
                )
            }

        }
    }


    fun preAuthAuthJoin(joinParamsToServer: JoinParamsToServer, isUserLoggedIn:Boolean) {
        viewmodelScope.launch {
            // If isUserLoggedIn is false, preAuthMeetingJoin is called. If it is true,
            // joinForLogginedUser is called. Only the endpoint differs; both results go through
            // the same when.
            val response = if (!isUserLoggedIn) {
                apiService.preAuthMeetingJoin(joinParamsToServer.meetingID, joinParamsToServer)
            } else {
                apiService.joinForLogginedUser(joinParamsToServer.meetingID, joinParamsToServer)
            }
            // Unlike join, success goes to preAuthJoinSuccessLiveData, but failures share
            // joinFailMutableLiveData with every other method.
            when (response) {
                is NetworkResponse.Success -> viewModel.preAuthJoinSuccessLiveData.postValue(response.body)
                is NetworkResponse.ServerError -> viewModel.joinFailMutableLiveData.postValue(
                    response.body
                )
                is NetworkResponse.NetworkError -> viewModel.joinFailMutableLiveData.postValue(
                    JoinErrorResponse(null, null, context.getString(R.string.please_check_your_internet_conection)
                    ))
                is NetworkResponse.UnknownError -> viewModel.joinFailMutableLiveData.postValue(
                    JoinErrorResponse(null, null, response.error.message)
                )
            }

        }
    }

    fun callAgendaApi(preAuthResponse: PreAuthResponse) {
        // The header is built on the caller's thread before launching. For example, token "abc"
        // gives "Bearer abc".
        val header = "Bearer " + preAuthResponse.token
        viewmodelScope.launch {

            // An agenda failure is reported through the join failure LiveData, so its observer
            // cannot tell which call failed.
            when (val response = apiService.getAgendaFiles(header, preAuthResponse.meetingID)) {
                is NetworkResponse.Success -> viewModel.agendaFilesMutableLiveData.postValue(response.body)
                is NetworkResponse.ServerError -> viewModel.joinFailMutableLiveData.postValue(
                    response.body
                )
                is NetworkResponse.NetworkError -> viewModel.joinFailMutableLiveData.postValue(
                    JoinErrorResponse(null, null, context.getString(R.string.please_check_your_internet_conection)
                    ))
                is NetworkResponse.UnknownError -> viewModel.joinFailMutableLiveData.postValue(
                    JoinErrorResponse(null, null, response.error.message)
                )
            }
        }
    }

    fun getMeetingParams(preAuthResponse: PreAuthResponse) {
        val header = "Bearer " + preAuthResponse.token
        viewmodelScope.launch {

            // The success result posts to joinSuccessMutableLiveData, the same target as join, so
            // that observer handles both results.
            when (val response =
                apiService.getMeetingParams(header, preAuthResponse.meetingID)) {
                is NetworkResponse.Success -> viewModel.joinSuccessMutableLiveData.postValue(response.body)
                is NetworkResponse.ServerError -> viewModel.joinFailMutableLiveData.postValue(
                    response.body
                )
                is NetworkResponse.NetworkError -> viewModel.joinFailMutableLiveData.postValue(
                    JoinErrorResponse(null, null, context.getString(R.string.please_check_your_internet_conection)
                    ))
                is NetworkResponse.UnknownError -> viewModel.joinFailMutableLiveData.postValue(
                    JoinErrorResponse(null, null, response.error.message)
                )
            }
        }
    }
}
