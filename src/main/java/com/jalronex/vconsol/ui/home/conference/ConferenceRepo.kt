package com.jalronex.vconsol.ui.home.conference

import android.util.Log
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fetches conference lists and hands successful results back to the given view model. Failures are
 * only logged, so no callback runs for them; a failed active list still goes on to the upcoming one.
 */
class ConferenceRepo(var viewModel: ConferenceViewModel, var homeApis: HomeApis) {
    /**
     * Requests run on IO worker threads, so the view model callbacks run off the main thread.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)
    private val TAG = "ConferenceRepo"

    fun loadActiveConferences() {
        viewmodelScope.launch {
            when (val response = homeApis.getActiveConferences()) {
                is NetworkResponse.Success -> viewModel.activeConfernceList(response.body)

                is NetworkResponse.ServerError -> {
                    Log.e(TAG, "onCreate: ServerError : ${response.code}")
                    loadUpcomingConferences()
                }

                is NetworkResponse.NetworkError -> {
                    Log.e(TAG, "onCreate NetworkError: ${response.error}")
                    loadUpcomingConferences()
                }

                is NetworkResponse.UnknownError -> {
                    Log.e(TAG, "onCreate: UnknownError: ${response.error}")
                    loadUpcomingConferences()
                }
            }
        }
    }

    /**
     * Called after the active-conference request ends (by the view model once they arrive, or
     * here when it fails), so the two lists load one after the other.
     */
    fun loadUpcomingConferences() {
        viewmodelScope.launch {
            when (val response = homeApis.getUpcomingConferences()) {
                is NetworkResponse.Success -> viewModel.upcomingConferenceList(response.body)

                is NetworkResponse.ServerError -> Log.e(
                    TAG,
                    "onCreate: ServerError : ${response.code}"
                )

                is NetworkResponse.NetworkError -> Log.e(
                    TAG,
                    "onCreate NetworkError: ${response.error}"
                )

                is NetworkResponse.UnknownError -> Log.e(
                    TAG,
                    "onCreate: UnknownError: ${response.error}"
                )
            }
        }
    }
}
