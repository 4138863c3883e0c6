/*
 * Fetches, exports and deletes a conference's transcription through HomeApis and reports the
 * outcome through TranscriptionHistoryViewModel. Paging goes through the suspending
 * getTranscription, which the caller runs in its own coroutine. Export and delete instead start
 * their own coroutines on the IO dispatcher and return at once. For those two calls each
 * NetworkResponse case is matched: export success passes the response headers and body to the view
 * model to be saved, delete success leaves the screen, and each failure shows a toast. UI work is
 * posted with runOnUiThread on the view model's fragment activity, so it is skipped when that
 * fragment or activity is null.
 */
package com.jalronex.vconsol.ui.home.history.transcription

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.ErrorResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.history.entity.transcription.TranscriptionHistoryData
import com.jalronex.vconsol.utils.Utilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class TranscriptionHistoryRepo(
    var homeApis: HomeApis,
    var transcriptionHistoryViewModel: TranscriptionHistoryViewModel
) {
    /**
     * Scope shared by export and delete; their work runs on IO threads, which is why toasts and
     * navigation are posted back to the UI thread.
     */
    var viewmodelScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    suspend fun getTranscription(
        conferenceId: String?,
        pageNumber: Int
    ): TranscriptionHistoryData {
        // The !! throws NullPointerException when conferenceId is null, so callers must pass a
        // known id; pageNumber is forwarded unchanged.
        return homeApis.getTranscriptionPager(conferenceId!!, pageNumber)
    }

    fun exportTranscription(conferenceID: String?) {
        viewmodelScope.launch {
            // A null id is sent as an empty string, and the device's default time zone id, such as
            // "Europe/Paris", goes along with the request.
            when (val response = homeApis.exportTranscript(conferenceID ?: "", java.util.TimeZone.getDefault().id)) {
                is NetworkResponse.Success -> {
                    val responseBody: ResponseBody? = response.body
                    transcriptionHistoryViewModel.saveDocumentManually(
                        response.headers,
                        responseBody!!
                    )
                }
                is NetworkResponse.ServerError -> {
                    transcriptionHistoryViewModel.fragment?.activity?.runOnUiThread {
                        val errorResponse: ErrorResponse? = response.body
                        // Server errors show the error text from the decoded ErrorResponse, and
                        // that body may be null.
                        Utilities.showNormalToast(errorResponse?.error)
                    }
                }
                is NetworkResponse.NetworkError -> {
                    // networkError errors
                    transcriptionHistoryViewModel.fragment?.activity?.runOnUiThread {
                        Utilities.showNormalToast(response.error.message)
                    }
                }
                is NetworkResponse.UnknownError -> {
                    transcriptionHistoryViewModel.fragment?.activity?.runOnUiThread {
                        transcriptionHistoryViewModel.fragment?.activity?.runOnUiThread {
                            Utilities.showNormalToast(response.error.message)
                        }
                    }
                    //any other errors
                }
            }
        }
    }
    fun deleteTranscription(conferenceID: String?) {
        viewmodelScope.launch {
            // As with export, a null id is sent as an empty string.
            when (val response = homeApis.deleteTranscript(conferenceID ?: "")) {
                is NetworkResponse.Success -> {
                    transcriptionHistoryViewModel.fragment?.activity?.runOnUiThread {
                        Utilities.showNormalToast("deleted successfully")
                        // On tablets the fragment is dismissed; otherwise the activity's back
                        // action is triggered to leave the screen.
                        if (transcriptionHistoryViewModel.isTablet) transcriptionHistoryViewModel.fragment?.dismiss() else
                            transcriptionHistoryViewModel.fragment?.activity?.onBackPressed()
                    }
                }
                is NetworkResponse.ServerError -> {
                    transcriptionHistoryViewModel.fragment?.activity?.runOnUiThread {
                        val errorResponse: ErrorResponse? = response.body
                        Utilities.showNormalToast(errorResponse?.error)
                    }
                }
                is NetworkResponse.NetworkError -> {
                    // networkError errors
                    transcriptionHistoryViewModel.fragment?.activity?.runOnUiThread {
                        Utilities.showNormalToast(response.error.message)
                    }
                }
                is NetworkResponse.UnknownError -> {
                    transcriptionHistoryViewModel.fragment?.activity?.runOnUiThread {
                        transcriptionHistoryViewModel.fragment?.activity?.runOnUiThread {
                            Utilities.showNormalToast(response.error.message)
                        }
                    }
                    //any other errors
                }
            }
        }
    }


}
