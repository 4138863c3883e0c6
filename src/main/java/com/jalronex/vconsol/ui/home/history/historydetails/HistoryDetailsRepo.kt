/*
 * Fetches a conference's history details, attachments, agenda documents, snapshots and
 * transcription from HomeApis and posts each successful body into the matching LiveData of the
 * injected HistoryDetailsViewModel. Every public method launches its own coroutine on one
 * IO-dispatched scope, so calls return at once and results arrive later through postValue. A
 * successful details response also asks the view model to load documents for its meeting ID.
 * Snapshot and transcription requests retry once on any non-success response.
 */
package com.jalronex.vconsol.ui.home.history.historydetails

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryDetailsRepo constructor(
    var homeApis: HomeApis,
    var viewModel: HistoryDetailsViewModel
) {

    private val TAG = "HistoryDetailsRepo"
    /**
     * All requests share this scope, and each launch runs on the IO dispatcher, so LiveData is
     * updated with postValue rather than setValue.
     */
    var viewmodelScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    fun getHistoryDetails(conferenceID: String) {
        viewmodelScope.launch {
            var response = homeApis.getHistoryDetails(conferenceID)
            if (response is NetworkResponse.Success) {
                viewModel.historyDetailsMutableLiveData.postValue(response.body)
                // Documents are requested only when the details carry a meeting ID; a null ID
                // still posts the details but loads nothing further.
                response.body.meetingID?.let { viewModel.loadDocuments(it) }
            } else if (response is NetworkResponse.ServerError) {
                // The posted message is null when the server error has no body, so observers of
                // the failure LiveData may receive null.
                viewModel.historyDetailsApiFaliure.postValue(response.body?.message)
            } else if (response is NetworkResponse.NetworkError) {
                viewModel.historyDetailsApiFaliure.postValue(response.error.message)
            } else if (response is NetworkResponse.UnknownError) {
                viewModel.historyDetailsApiFaliure.postValue(response.error.message)
            }
        }
    }


    fun getHistoryAttachments(conferenceID: String) {
        viewmodelScope.launch {
            // The second argument is passed as 0 here, as in the snapshot and transcription calls.
            var response = homeApis.getAttachmentsFiles(conferenceID, 0)
            if (response is NetworkResponse.Success) {
                viewModel.attachmentSuccessMutableLiveData.postValue(response.body)
            } else if (response is NetworkResponse.ServerError) {
            } else if (response is NetworkResponse.NetworkError) {
            } else if (response is NetworkResponse.UnknownError) {
            }
        }
    }

    fun listDocuments(meetingID: String) {
        viewmodelScope.launch {
            var response = homeApis.getAgendaFiles(meetingID)
            if (response is NetworkResponse.Success) {
                viewModel.listenDocuments().postValue(response.body)
            } else if (response is NetworkResponse.ServerError) {

            } else if (response is NetworkResponse.NetworkError) {

            } else if (response is NetworkResponse.UnknownError) {

            }
        }
    }


    fun listSnapshots(conferenceId: String?) {
        // The public entry allows one retry, and the retry passes false, so a failing request is
        // made at most twice.
        listSnapshots(conferenceId, true)
    }

    private fun listSnapshots(conferenceId: String?, retry: Boolean) {
        viewmodelScope.launch {
            // conferenceId must be non-null, or the !! throws inside the coroutine. For example, a
            // ServerError with retry true launches a second coroutine with retry false; if that
            // one also fails, nothing is posted.
            var response = homeApis.getSnapshots(conferenceId!!, 0)
            if (response is NetworkResponse.Success) {
                viewModel.snapshotsMutableLiveData.postValue(response.body)
            } else if (response is NetworkResponse.ServerError) {
                if (retry) listSnapshots(conferenceId, false)
            } else if (response is NetworkResponse.NetworkError) {
                if (retry) listSnapshots(conferenceId, false)
            } else if (response is NetworkResponse.UnknownError) {
                if (retry) listSnapshots(conferenceId, false)
            }
        }
    }

    fun listTranscription(conferenceId: String?) {
        listTranscription(conferenceId, true)
    }

    private fun listTranscription(conferenceId: String?, retry: Boolean) {
        viewmodelScope.launch {
            // Same non-null precondition and single retry as listSnapshots.
            var response = homeApis.getTranscription(conferenceId!!, 0)
            if (response is NetworkResponse.Success) {
                // The transcription LiveData changes only on success; if both attempts fail, it
                // keeps its previous value.
                viewModel.transcriptionMutableLiveData.postValue(response.body)
            } else if (response is NetworkResponse.ServerError) {
                if (retry) listTranscription(conferenceId, false)
            } else if (response is NetworkResponse.NetworkError) {
                if (retry) listTranscription(conferenceId, false)
            } else if (response is NetworkResponse.UnknownError) {
                if (retry) listTranscription(conferenceId, false)
            }
        }
    }


}
