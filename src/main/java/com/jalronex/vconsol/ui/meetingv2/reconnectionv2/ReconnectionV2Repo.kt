/*
 * Runs the reconnection request on an IO coroutine and reports the result back to the view model.
 * A success body goes to setMeetingDataFromServer. Server, network and unknown errors each restart
 * the reconnection timer on the UI thread through the view model's activity. The repo and the view
 * model hold references to each other.
 */
package com.jalronex.vconsol.ui.meetingv2.reconnectionv2

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.MeetingApis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.jalronex.vconsol.utils.Constants

class ReconnectionV2Repo(
    var reconnectionViewModel : ReconnectionV2ViewModel,
    var meetingApis: MeetingApis
) {
    /**
     * IO dispatcher, so the request and its result handling run off the main thread.
     */
    var viewmodelScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    private val TAG = "ReconnectionRepo"
    fun callReconnectionApi(token: String) {

        viewmodelScope.launch {
            val object_ = meetingApis.reconnection(token)
            if (object_ is NetworkResponse.Success) {
                var meetingDataFromServer = object_.body
                // Called from the IO thread, not the main thread.
                reconnectionViewModel.setMeetingDataFromServer(meetingDataFromServer)
            } else if (object_ is NetworkResponse.ServerError ) {
                val activity = reconnectionViewModel.activity

                // If the activity is null, nothing is posted and no retry is scheduled.
                activity?.runOnUiThread(Runnable {
                    reconnectionViewModel.startReconnectionTimer(Constants.RECONNECTION_TIME_DELAY).start()
                })

            } else if (object_ is NetworkResponse.NetworkError) {
                val activity = reconnectionViewModel.activity

                activity?.runOnUiThread(Runnable {
                    reconnectionViewModel.startReconnectionTimer(Constants.RECONNECTION_TIME_DELAY).start()
                })
            } else if (object_ is NetworkResponse.UnknownError) {
                val activity = reconnectionViewModel.activity

                activity?.runOnUiThread(Runnable {
                    reconnectionViewModel.startReconnectionTimer(Constants.RECONNECTION_TIME_DELAY).start()
                })            }
        }
    }
}
