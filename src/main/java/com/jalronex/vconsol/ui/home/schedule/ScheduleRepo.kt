/*
 * Runs the create-conference request on an IO coroutine and turns its NetworkResponse into
 * LiveData updates on ScheduleViewModel. Callers get no return value and must observe those
 * LiveData to learn the outcome.
 */
package com.jalronex.vconsol.ui.home.schedule

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.schedule.entity.NewConference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sends a new conference to the server and reports the result through the view model's schedule
 * success and failure LiveData.
 */
class ScheduleRepo(var viewModel: ScheduleViewModel, var homeApis: HomeApis) {
    /**
     * This scope is not tied to any lifecycle, so a launched request keeps running after the
     * screen is gone. Nothing here cancels it.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    fun scheduleConference(newConference: NewConference) {
        viewmodelScope.launch {
            // Uses postValue because this runs off the main thread. A ServerError posts null when
            // its error body is absent.
            when (val response = homeApis.scheduleConference(newConference)) {
                is NetworkResponse.Success -> viewModel.scheduleSuccessMutableLiveData.postValue(true)
                is NetworkResponse.ServerError -> viewModel.scheduleFailMutableLiveData.postValue(response.body?.message)
                is NetworkResponse.NetworkError -> viewModel.scheduleFailMutableLiveData.postValue(response.error.message)
                is NetworkResponse.UnknownError -> viewModel.scheduleFailMutableLiveData.postValue(response.error.message)
            }
        }
    }
}
