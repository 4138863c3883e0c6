/*
 * Fetches a past meeting's recordings on an IO thread and hands the result to the details view
 * model: the body on success, otherwise an error message.
 */
package com.jalronex.vconsol.ui.home.history.historyRecording

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.history.historydetails.HistoryDetailsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Loads the recordings of one past meeting for its details page. */
class HistoryRecordingRepo(var homeApis: HomeApis, var viewModel: HistoryDetailsViewModel) {
    /**
     * Work runs off the main thread, which is why results go out through postValue rather than
     * value.
     */
    var viewmodelScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    fun getHistoryRecording(conferenceID: String) {
        viewmodelScope.launch {
            when (val response = homeApis.getHistoryRecord(conferenceID)) {
                is NetworkResponse.Success -> viewModel.recordingSuccessMutableLiveData.postValue(response.body)
                is NetworkResponse.ServerError -> viewModel.recordingFailureMutableLiveData.postValue(response.body?.message)
                is NetworkResponse.NetworkError -> viewModel.recordingFailureMutableLiveData.postValue(response.error.message)
                is NetworkResponse.UnknownError -> viewModel.recordingFailureMutableLiveData.postValue(response.error.message)
            }
        }
    }
}
