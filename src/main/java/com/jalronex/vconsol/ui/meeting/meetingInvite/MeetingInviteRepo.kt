/*
 * Performs the two network calls of the in-meeting invite flow on IO coroutines and reports
 * results to MeetingInviteViewModelV2. A contacts load passes its body to
 * handleContactsApiResponse or an error message to apiErrorStatus. An invitation is reduced to a
 * success flag. The two calls share only the scope and the view model; nothing orders them.
 */
package com.jalronex.vconsol.ui.meeting.meetingInvite

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.meetingv2.meetingInvitev2.MeetingInviteViewModelV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Server calls of the in-meeting invite screen: the user's contacts and groups, and the invitation
 * of the chosen people to the running meeting.
 */
class MeetingInviteRepo(var viewModel: MeetingInviteViewModelV2, var homeApis: HomeApis) {
    /**
     * A lifecycle-free scope, so launched calls continue after the screen goes away and are never
     * cancelled here.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    /**
     * handleContactsApiResponse runs on the IO thread, not the main thread.
     */
    fun loadContacts() {
        viewmodelScope.launch {
            when (val response = homeApis.getContacts()) {
                is NetworkResponse.Success -> viewModel.handleContactsApiResponse(response.body)
                is NetworkResponse.ServerError -> viewModel.apiErrorStatus.postValue(response.body?.message)
                is NetworkResponse.NetworkError -> viewModel.apiErrorStatus.postValue(response.error.message)
                is NetworkResponse.UnknownError -> viewModel.apiErrorStatus.postValue(response.error.message)
            }
        }
    }

    /**
     * Unlike loadContacts, this call passes the bearer token explicitly. Server, network and
     * unknown errors all become false with no message, so the view model cannot tell them apart.
     */
    fun inviteContacts(meetingInvite: MeetingInvite, meetingId: String, bearerToken: String) {
        viewmodelScope.launch {
            val response = homeApis.inviteParticipants(bearerToken, meetingId, meetingInvite)
            viewModel.handleInviteSuccess(response is NetworkResponse.Success)
        }
    }
}
