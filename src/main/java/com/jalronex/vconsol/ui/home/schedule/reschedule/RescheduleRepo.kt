/*
 * Sends the edited fields of an existing conference, identified by meetingId, on an IO coroutine.
 * It reports the outcome through the same two LiveData on ScheduleViewModel that ScheduleRepo
 * uses, so one set of observers covers both creating and editing. Success posts true, and every
 * failure kind posts a message, which is null for a server error without a body.
 */
package com.jalronex.vconsol.ui.home.schedule.reschedule

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.schedule.EditConference
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sends the edited fields of a scheduled conference and reports the result through the view
 * model's schedule success and failure LiveData.
 */
class RescheduleRepo(var viewModel: ScheduleViewModel, var homeApis: HomeApis) {
    /**
     * Not tied to a lifecycle, so an edit request runs to completion even if the screen closes.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    fun rescheduleConference(meetingId: String, editConference: EditConference) {
        viewmodelScope.launch {
            // The when covers all four NetworkResponse subclasses, so the call always posts to
            // exactly one of the two LiveData.
            when (val response = homeApis.reScheduleConference(meetingId, editConference)) {
                is NetworkResponse.Success -> viewModel.scheduleSuccessMutableLiveData.postValue(true)
                is NetworkResponse.ServerError -> viewModel.scheduleFailMutableLiveData.postValue(response.body?.message)
                is NetworkResponse.NetworkError -> viewModel.scheduleFailMutableLiveData.postValue(response.error.message)
                is NetworkResponse.UnknownError -> viewModel.scheduleFailMutableLiveData.postValue(response.error.message)
            }
        }
    }
}
