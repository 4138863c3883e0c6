/*
 * Sends an add-participants request for a meeting on an IO coroutine and reports the outcome by
 * posting flags to the view model it was given. A success response sets addInviteesSuccess, while
 * a server, network or unknown error, or a null response when homeApis is null, sets
 * addInviteesFail.
 */
package com.jalronex.vconsol.ui.home.conference.addMoreParticipants

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.meeting.meetingInvite.MeetingInvite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddInviteesRepo(var homeApis: HomeApis?, var viewModel: AddInviteesViewModel) {

    private val TAG="ScheduleRepo"
    /**
     * This scope is not tied to any lifecycle, so launched calls keep running regardless of the
     * screen's state.
     */
    var viewmodelScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    fun addMoreParticipants(meetingInvite: MeetingInvite, meetingId: String) {
        viewmodelScope.launch {
            val response = homeApis?.addMoreContacts(meetingId,meetingInvite)
            if (response is NetworkResponse.Success) {
                // postValue is used instead of setValue because this coroutine runs on an IO
                // thread, not the main thread.
                viewModel.addInviteesSuccess.postValue(true)
            } else if (response is NetworkResponse.ServerError) {
                viewModel.addInviteesFail.postValue(true)
            } else if (response is NetworkResponse.NetworkError) {
                viewModel.addInviteesFail.postValue(true)
            } else if (response is NetworkResponse.UnknownError) {
                viewModel.addInviteesFail.postValue(true)
            } else if (response == null) {
                viewModel.addInviteesFail.postValue(true)
            }
        }
    }
}
