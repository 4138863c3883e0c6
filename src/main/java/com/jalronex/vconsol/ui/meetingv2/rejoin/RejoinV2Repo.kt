/*
 * Runs the rejoin, reconnection and feedback network calls for the rejoin flow on an IO coroutine
 * scope and reports results to the RejoinV2ViewModel passed in. Rejoin and reconnection share one
 * outcome pattern: on success the body goes to setMeetingDataFromServer. On failure the repo
 * switches to the UI thread through the view model's activity and either shows the error, returns
 * home on a 400, or starts the reconnection timer so a retry follows after
 * Constants.RECONNECTION_TIME_DELAY. If that activity is null, the failure branches do nothing.
 * The feedback call takes its token from the fragment's conferanceData and shows a toast only when
 * the call succeeds.
 */
package com.jalronex.vconsol.ui.meetingv2.rejoin

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.MeetingApis
import com.jalronex.vconsol.ui.meetingv2.rejoin.data.FeedbackRequestBody
import com.jalronex.vconsol.utils.Utilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.jalronex.vconsol.utils.Constants

class RejoinV2Repo(var rejoinViewModel: RejoinV2ViewModel,var meetingApis: MeetingApis){
    private val TAG = "RejoinV2Repo"
    /**
     * Work launched here runs on Dispatchers.IO, so each branch that touches the UI first hops to
     * the main thread with runOnUiThread.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    fun callRejoinApi(token: String) {
        viewmodelScope.launch {
            // The token is passed unchanged, with no prepareBearerToken step as in
            // callFeedBackRatingApi.
            when (val result = meetingApis.rejoin(token)) {
                is NetworkResponse.Success -> {

                    // Runs on the IO thread with no hop to the main thread.
                    rejoinViewModel.setMeetingDataFromServer(result.body)
                }
                is NetworkResponse.ServerError ->{
                    rejoinViewModel.activity?.runOnUiThread {
                        // A 400 shows the server's message and does not retry; any other code,
                        // such as 500, starts the retry timer.
                        if (result.code == 400){
                           Utilities.showNormalToast(result.body?.message)
                        }
                        else{
                            // startReconnectionTimer only builds the timer, so start() is needed
                            // here.
                            rejoinViewModel.startReconnectionTimer(Constants.RECONNECTION_TIME_DELAY)?.start()
                        }
                    }


                } // 4xx-5xx responses
                is NetworkResponse.NetworkError ->{
                    rejoinViewModel.activity?.runOnUiThread {
                        // When the server cannot be reached, the call always retries after the
                        // delay.
                        rejoinViewModel.startReconnectionTimer(Constants.RECONNECTION_TIME_DELAY)?.start()
                    }

                } // Failed to reach the server
                is NetworkResponse.UnknownError ->{
                    rejoinViewModel.activity?.runOnUiThread {
                        // Here a 400 leaves the meeting through returnToHome instead of showing a
                        // toast.
                        if (result.code == 400){
                            rejoinViewModel.returnToHome()
                        }
                        else{
                            rejoinViewModel.startReconnectionTimer(Constants.RECONNECTION_TIME_DELAY)?.start()
                        }
                    }

                }
            }
        }
    }

    fun callFeedBackRatingApi(feedbackRequestBody: FeedbackRequestBody) {
        // The token stays null if the fragment or its conferanceData is missing, and that null
        // still goes to prepareBearerToken.
        var conferanceData  = rejoinViewModel.rejoinFragment?.conferanceData
        var token: String? = null
        if (conferanceData != null){
            token = conferanceData.token
        }
        var bearerToken = Utilities.prepareBearerToken(token)
        viewmodelScope.launch {
            when(val result = meetingApis.setRating(bearerToken,feedbackRequestBody)){
                is NetworkResponse.Success -> {
                    rejoinViewModel.rejoinFragment?.activity?.runOnUiThread {
                        Utilities.showToast(rejoinViewModel.context,"Your rating has been saved")
                    }

                }
                is NetworkResponse.ServerError -> {}
                is NetworkResponse.NetworkError ->{}
                is NetworkResponse.UnknownError -> {}
            }
        }

    }

    /**
     * Handles each response type the same way as callRejoinApi and differs only in calling
     * meetingApis.reconnection.
     */
    fun callReconnectionApi(token: String){
        viewmodelScope.launch {
            when (val result = meetingApis.reconnection(token)) {
                is NetworkResponse.Success -> {
                    rejoinViewModel.setMeetingDataFromServer(result.body)
                }
                is NetworkResponse.ServerError ->{
                    rejoinViewModel.activity?.runOnUiThread {
                        if (result.code == 400){
                            Utilities.showNormalToast(result.body?.message)
                        }
                        else{
                            rejoinViewModel.startReconnectionTimer(Constants.RECONNECTION_TIME_DELAY)?.start()
                        }
                    }

                } // 4xx-5xx responses
                is NetworkResponse.NetworkError ->{
                    rejoinViewModel.activity?.runOnUiThread {
                        rejoinViewModel.startReconnectionTimer(Constants.RECONNECTION_TIME_DELAY)?.start()
                    }

                } // Failed to reach the server
                is NetworkResponse.UnknownError ->{
                    rejoinViewModel.activity?.runOnUiThread {
                        if (result.code == 400){
                            // As in callRejoinApi, only UnknownError with code 400 ends in
                            // returnToHome.
                            rejoinViewModel.returnToHome()
                        }
                        else{
                            rejoinViewModel.startReconnectionTimer(Constants.RECONNECTION_TIME_DELAY)?.start()
                        }
                    }

                }
            }
        }
    }
}
