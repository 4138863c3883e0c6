/*
 * Each public method starts one request on a shared IO-dispatcher scope and returns at once. When
 * the request finishes, the response is matched on its NetworkResponse type and either handed to a
 * view-model method or property, or logged. Calls are independent, so two requests in flight can
 * finish in either order. Only deleteConference reports failures to the view model; the others log
 * them and leave its data as it was.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceInfo

import android.util.Log
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads and changes one conference's details for the info screen and hands the results to the
 * view model. Requests run on IO threads, so the view model posts its LiveData values.
 */
class ConferenceInfoRepo(var viewModel: ConferenceInfoViewModel, var homeApis: HomeApis) {
    /**
     * Every request launches here, so results reach the view model on IO threads rather than on
     * the main thread.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)
    private val TAG = "ConferenceInfoRepo"

    fun loadMeetingInvitees(meetingID: String) {
        viewmodelScope.launch {
            when (val response = homeApis.getConferenceInvitees(meetingID)) {
                is NetworkResponse.Success -> viewModel.inviteesList(response.body)
                else -> Log.e(TAG, "loadMeetingInvitees failed: $response")
            }
        }
    }

    /** Live participants of a running conference, from its conference log. */
    fun loadParticipants(conferenceID: String) {
        viewmodelScope.launch {
            // A missing participants list becomes an empty one, so the view model always receives
            // a list.
            when (val response = homeApis.getHistoryDetails(conferenceID)) {
                is NetworkResponse.Success ->
                    viewModel.participantListforActiveConference(response.body.participants ?: emptyList())
                else -> Log.e(TAG, "loadParticipants failed: $response")
            }
        }
    }

    fun listAgendaFiles(meetingID: String) {
        viewmodelScope.launch {
            when (val response = homeApis.getAgendaFiles(meetingID)) {
                is NetworkResponse.Success -> viewModel.agendaFilesMutableLiveData.postValue(response.body)
                else -> Log.e(TAG, "listAgendaFiles failed: $response")
            }
        }
    }

    fun deleteConference(meetingID: String) {
        viewmodelScope.launch {
            // Each failure kind is turned into a message for the failure LiveData; the posted
            // message may be null, for example when a server error comes without a body.
            when (val response = homeApis.deleteConference(meetingID)) {
                is NetworkResponse.Success -> viewModel.handleConferenceDelete()
                is NetworkResponse.ServerError ->
                    viewModel.deleteApiFaliureMutableLiveData.postValue(response.body?.message)
                is NetworkResponse.NetworkError ->
                    viewModel.deleteApiFaliureMutableLiveData.postValue(response.error.message)
                is NetworkResponse.UnknownError ->
                    viewModel.deleteApiFaliureMutableLiveData.postValue(response.error.message)
            }
        }
    }

    fun joinAsModerator(meetingID: String) {
        viewmodelScope.launch {
            when (val response = homeApis.joinMeetingWithModeratorAccess(meetingID)) {
                is NetworkResponse.Success -> viewModel.setMeetingDataFromServer(response.body)
                else -> Log.e(TAG, "joinAsModerator failed: $response")
            }
        }
    }
}
