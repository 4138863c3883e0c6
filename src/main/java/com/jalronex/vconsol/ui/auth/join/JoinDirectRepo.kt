/*
 * Sends instant-meeting and moderator-join requests through HomeApis on a coroutine scope that
 * runs on the IO dispatcher. Each method launches and returns at once. A successful result arrives
 * later when setMeetingDataFromServer is called on the view model, still on an IO thread. Server,
 * network and unknown failures become toasts, and the view model is never told about them.
 */
package com.jalronex.vconsol.ui.auth.join

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.auth.join.entity.InstantMeetingRequestBody
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.utils.Utilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Both constructor values are nullable. A null viewModel silently drops successful results, and a
 * null homeApis skips the request entirely.
 */
class JoinDirectRepo
   (var viewModel: JoinDirectViewModel?, var homeApis: HomeApis?) {

    private val TAG = "JoinDirectRepo"

      // The view model cancels this scope when it is cleared, so a launched request stops once the
      // screen is gone.
      var viewmodelScope : CoroutineScope = CoroutineScope(Dispatchers.IO)

    fun startInstantConference(instantMeetingRequestBody: InstantMeetingRequestBody) {
        viewmodelScope.launch {
            val response = homeApis?.startInstantConference(instantMeetingRequestBody)
            // Only Success reaches the view model. A failure is shown as a toast, and a null
            // homeApis produces no update.
            when (response) {
                is NetworkResponse.Success -> {
                    // The cast throws a ClassCastException inside the coroutine if the success
                    // body is not a MeetingDataFromServer.
                    viewModel?.setMeetingDataFromServer(response.body as MeetingDataFromServer)
                }

                is NetworkResponse.ServerError -> {
                    // The server's message can be null, in which case null is passed to the toast.
                    Utilities.showNormalToast(response.body?.message)
                }

                is NetworkResponse.NetworkError -> {
                    // This text comes from a string resource resolved through
                    // Utilities.applicationActivity, not from the response.
                    Utilities.showNormalToast(Utilities.applicationActivity.getString(R.string.please_check_your_internet_conection))
                }

                is NetworkResponse.UnknownError -> {
                    Utilities.showNormalToast(response.error.message)
                }

                null -> {}
            }
        }
    }

    // Handles the response exactly as startInstantConference does. Only the API call differs, here
    // taking the meeting ID.
    fun joinAsModerator(meetingID: String) {
        viewmodelScope.launch {
            val response = homeApis?.joinMeetingWithModeratorAccess(meetingID)
            when (response) {
                is NetworkResponse.Success -> {
                    viewModel?.setMeetingDataFromServer(response.body as MeetingDataFromServer)
                }
                is NetworkResponse.ServerError -> {
                    Utilities.showNormalToast(response.body?.message)
                }

                is NetworkResponse.NetworkError -> {
                    Utilities.showNormalToast(Utilities.applicationActivity.getString(R.string.please_check_your_internet_conection))
                }

                is NetworkResponse.UnknownError -> {
                    Utilities.showNormalToast(response.error.message)
                }

                // This branch is reached only when homeApis is null, since the safe call returns
                // null and no request is made.
                null -> {}
            }
        }
    }

}
