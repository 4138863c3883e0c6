/*
 * Fetches the user's contacts on an IO coroutine. A successful body goes, together with the
 * caller's ScheduleViewModel, to handleGetContactsApiResult. Each failure kind is reduced to a
 * message posted on apiErrorStatus. Nothing is returned, so callers learn the result only through
 * the view model.
 */
package com.jalronex.vconsol.ui.home.schedule.invite.selectinvitees

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads the user's contacts for the invitee picker; failures go to the view model's apiErrorStatus.
 */
class ScheduleLoadContactsRepo(var viewModel: ScheduleSelectInviteesBaseViewModel, var homeApis: HomeApis) {
    /**
     * This scope is not bound to a lifecycle, so the request outlives the picker screen and is
     * never cancelled here.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    /**
     * scheduleViewModel is only forwarded to the handler. handleGetContactsApiResult runs on the
     * IO thread, not the main thread.
     */
    fun loadContacts(scheduleViewModel: ScheduleViewModel) {
        viewmodelScope.launch {
            when (val response = homeApis.getContacts()) {
                is NetworkResponse.Success -> viewModel.handleGetContactsApiResult(response.body, scheduleViewModel)
                is NetworkResponse.ServerError -> viewModel.apiErrorStatus.postValue(response.body?.message)
                is NetworkResponse.NetworkError -> viewModel.apiErrorStatus.postValue(response.error.message)
                is NetworkResponse.UnknownError -> viewModel.apiErrorStatus.postValue(response.error.message)
            }
        }
    }
}
