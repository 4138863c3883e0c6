/*
 * Runs the meeting screen's REST calls through MeetingApis and hands each result to the shared
 * SfuMeetingViewModel. Every public method starts a coroutine on the IO dispatcher and returns at
 * once, so callers get nothing back directly. Results arrive later as LiveData posts or calls into
 * the view model. The view model reference is nullable and every use is a safe call, so a response
 * that arrives while it is null is dropped. Failure handling differs by method: some log, some
 * show a toast, the layout call posts a failure message, and the rest ignore errors.
 */
package com.jalronex.vconsol.ui.meetingv2

import android.util.Log
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.MeetingApis
import com.jalronex.vconsol.ui.meetingv2.entity.ConferenceInfo
import com.jalronex.vconsol.ui.meetingv2.participantsv2.CoHostCallId
import com.jalronex.vconsol.ui.meetingv2.participantsv2.CoHostToken
import com.jalronex.vconsol.utils.Utilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import vc.lib.entity.Participant
import vc.v1.core.log.VConsolLogger

/**
 * The view model is a nullable var so it can be attached after construction; the repository keeps
 * no results of its own and writes everything into it.
 */
class MeetingRepo(var sfuMeetingViewModel: SfuMeetingViewModel? = null, var meetingApis: MeetingApis) {

    /**
     * All requests run on IO threads, which is why results are handed to LiveData with postValue
     * rather than setValue.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)
    private val TAG = "MeetingRepo"

    /**
     * Loads the conference details once and publishes them to the same LiveData that the settings
     * updates below also write.
     */
    fun fetchConferenceInfo(token: String, meetingId: String) {
        viewmodelScope.launch {
            val fetchMeetingInfoResponse = meetingApis.fetchMeetingInfo(token, meetingId)
            when (fetchMeetingInfoResponse) {
                is NetworkResponse.Success -> {
                    // postValue is used because this runs off the main thread; if two posts land
                    // before the main thread drains them, observers only see the later value.
                    sfuMeetingViewModel?.conferenceInfoMutableLiveData?.postValue(fetchMeetingInfoResponse.body)
                }
                is NetworkResponse.ServerError -> {
                    Log.d(TAG, "fetchConferenceInfo: fail")

                }
                is NetworkResponse.NetworkError -> {

                }
                is NetworkResponse.UnknownError -> {
                    Log.d(TAG, "fetchConferenceInfo: fail")

                }
            }
        }
    }

    /**
     * Sends the whole ConferenceInfo to the settings endpoint; on success the server's copy
     * replaces the local one and other participants are told over the socket.
     */
    fun updateMeetingSettings(
        token: String,
        meetingId: String,
        conferenceInfo: ConferenceInfo,
    ) {
        viewmodelScope.launch {
            val updateMeetingSettingsResponse =
                meetingApis.putMeetingSettings(token, meetingId, conferenceInfo)
            when (updateMeetingSettingsResponse) {
                is NetworkResponse.Success -> {
                    sfuMeetingViewModel?.conferenceInfoMutableLiveData?.postValue(updateMeetingSettingsResponse.body)
                    // The info is posted before the event is sent, and the event itself carries no
                    // payload.
                    sfuMeetingViewModel?.sendConferenceInfoUpdatedSockEvent()
                }
                is NetworkResponse.ServerError -> {

                }
                is NetworkResponse.NetworkError -> {

                }
                is NetworkResponse.UnknownError -> {

                }
            }
        }
    }

    /**
     * Uses the same endpoint as updateMeetingSettings; only the socket event sent on success
     * differs.
     */
    fun updateContentPermissionSettings(
        token: String,
        meetingId: String,
        conferenceInfo: ConferenceInfo,
    ) {
        viewmodelScope.launch {
            val updateMeetingSettingsResponse =
                meetingApis.putMeetingSettings(token, meetingId, conferenceInfo)
            when (updateMeetingSettingsResponse) {
                is NetworkResponse.Success -> {
                    sfuMeetingViewModel?.conferenceInfoMutableLiveData?.postValue(updateMeetingSettingsResponse.body)
                    // The content-permission event is given the server-returned info, not the
                    // conferenceInfo that was sent.
                    sfuMeetingViewModel?.sendContentPermissionUpdatedSockEvent(
                        updateMeetingSettingsResponse.body
                    )
                }
                is NetworkResponse.ServerError -> {

                }
                is NetworkResponse.NetworkError -> {

                }
                is NetworkResponse.UnknownError -> {

                }
            }
        }
    }

    /**
     * Unlike the sibling calls, meetingId is taken nullable; a null one fails the call.
     */
    fun updateLockSettings(
        token: String,
        meetingId: String?,
        conferenceInfo: ConferenceInfo,
    ) {
        viewmodelScope.launch {
            val updateMeetingSettingsResponse =
                meetingApis.putMeetingSettings(token, meetingId!!, conferenceInfo)
            when (updateMeetingSettingsResponse) {
                is NetworkResponse.Success -> {
                    sfuMeetingViewModel?.conferenceInfoMutableLiveData?.postValue(updateMeetingSettingsResponse.body)
                    // As with content permissions, the lock-status event gets the server's
                    // response body after the LiveData post.
                    sfuMeetingViewModel?.sendLockStatusUpdateSocketEvent(
                        updateMeetingSettingsResponse.body
                    )
                }
                is NetworkResponse.ServerError -> {

                }
                is NetworkResponse.NetworkError -> {

                }
                is NetworkResponse.UnknownError -> {

                }
            }
        }
    }

    /**
     * Asks the server for a co-host token for the given call id and gives it to the view model
     * together with the participant to promote.
     */
    fun makeCoHost(
        token: String,
        meetingId: String,
        coHostCallId: CoHostCallId,
        participant: Participant,
    ) {
        viewmodelScope.launch {
            val requestCohostTokenResponse =
                meetingApis.requestCoHostToken(token, meetingId, coHostCallId)
            when (requestCohostTokenResponse) {
                is NetworkResponse.Success -> {

                    // The participant comes from the caller, not from the response, so it must be
                    // the one the coHostCallId refers to.
                    sfuMeetingViewModel?.makeCoHosts(requestCohostTokenResponse.body, participant)
                }
                is NetworkResponse.ServerError -> {

                }
                is NetworkResponse.NetworkError -> {

                }
                is NetworkResponse.UnknownError -> {

                }
            }
        }
    }

    /**
     * fileName and fileSize are not sent with the multipart upload; they are attached to the
     * server's reply afterwards.
     */
    fun uploadFile(
        token: String,
        body: MultipartBody.Part,
        meetingId: String,
        fileName: String,
        fileSize: Int,
    ) {
        viewmodelScope.launch {
            // The response variable name mentions co-host, but the value holds the chat upload
            // result.
            val requestCohostTokenResponse = meetingApis.chatUpload(token, body, meetingId)

            when (requestCohostTokenResponse) {
                is NetworkResponse.Success -> {
                    val fileAttachmentResponse = requestCohostTokenResponse.body
                    // The name and size stored on the response are overwritten with the caller's
                    // values, for example a 2048-byte "notes.pdf" is shown with those figures
                    // whatever the server returned.
                    fileAttachmentResponse.fileName = fileName
                    fileAttachmentResponse.fileSize = fileSize
                    sfuMeetingViewModel?.fileAttachmentLiveData?.postValue(fileAttachmentResponse)
                }
                is NetworkResponse.ServerError -> {
                    // The coroutine runs on an IO thread, so the toast is moved to the UI thread.
                    // If the fragment is no longer attached, no toast is shown.
                    sfuMeetingViewModel?.sfuMeetingFragment?.activity?.runOnUiThread {
                        Utilities.showNormalToast(
                            Utilities.applicationActivity,
                            requestCohostTokenResponse.body?.message
                        )

                    }
                }
                is NetworkResponse.NetworkError -> {

                }
                is NetworkResponse.UnknownError -> {
                    // Same UI-thread hop as the server-error branch, but the text comes from the
                    // thrown error's message instead of a response body.
                    sfuMeetingViewModel?.sfuMeetingFragment?.activity?.runOnUiThread {
                        Utilities.showNormalToast(
                            Utilities.applicationActivity,
                            requestCohostTokenResponse.error.message
                        )

                    }
                }
            }
        }
    }

    /**
     * Checks a co-host token with the server; a valid reply is logged and becomes the view model's
     * co-host meeting data.
     */
    fun verifyCohostToken(token: String, meetingId: String, coHostToken: CoHostToken) {
        viewmodelScope.launch {
            val cohostTokenVerifyResponse =
                meetingApis.verifyCohostToken(token, meetingId, coHostToken)

            when (cohostTokenVerifyResponse) {
                is NetworkResponse.Success -> {
                    Log.d(TAG, "verifyCohostToken: ${cohostTokenVerifyResponse.body}")
                    // This call is the only place in this class that feeds
                    // setCohostMeetingDataFromServer.
                    sfuMeetingViewModel?.setCohostMeetingDataFromServer(cohostTokenVerifyResponse.body)
                }
                is NetworkResponse.ServerError -> {

                }
                is NetworkResponse.NetworkError -> {

                }
                is NetworkResponse.UnknownError -> {

                }
            }
        }
    }

    /**
     * Passwords travel inside ConferenceInfo through the general settings endpoint, and success is
     * handled exactly as in updateMeetingSettings.
     */
    fun updateMeetingPasswords(
        token: String,
        meetingId: String,
        conferenceInfo: ConferenceInfo,
    ) {
        viewmodelScope.launch {
            val updateMeetingPasswordResponse =
                meetingApis.putMeetingSettings(token, meetingId, conferenceInfo)
            when (updateMeetingPasswordResponse) {
                is NetworkResponse.Success -> {
                    sfuMeetingViewModel?.conferenceInfoMutableLiveData?.postValue(updateMeetingPasswordResponse.body)
                    sfuMeetingViewModel?.sendConferenceInfoUpdatedSockEvent()
                }
                is NetworkResponse.ServerError -> {

                }
                is NetworkResponse.NetworkError -> {

                }
                is NetworkResponse.UnknownError -> {

                }
            }
        }
    }

    /**
     * Takes only the meeting id, with no auth token, and every response branch is empty, so
     * callers learn nothing about the outcome.
     */
    fun deleteConference(meetingID: String) {
        viewmodelScope.launch {
            val deleteConferenceResponse = meetingApis.deleteConference(meetingID)
            when (deleteConferenceResponse) {
                is NetworkResponse.Success -> {

                }
                is NetworkResponse.ServerError -> {

                }
                is NetworkResponse.NetworkError -> {

                }
                is NetworkResponse.UnknownError -> {

                }
            }
        }
    }


    //LAYOUT
    fun getDefaultLayout() {
        viewmodelScope.launch {
            // Unlike the other calls, each outcome here is logged through VConsolLogger rather
            // than android.util.Log.
            when (val result = meetingApis.getDefaultLayout()) {
                is NetworkResponse.Success -> {
                    // Handle a successful response, get a valid HTTP response body e.g. 200, 201 etc
                    VConsolLogger.print(
                        "TAG",
                        "network response+ success" + result.toString()
                    )
                    // Success and failure go to two separate LiveData objects, so observers must
                    // watch both to learn how the request ended.
                    sfuMeetingViewModel?.changeLayoutSuccessMutableLiveData?.postValue(result.body)
                }
                is NetworkResponse.ServerError -> {
                    // Handle a server error e.g. 500, 404
                    VConsolLogger.print(
                        "TAG",
                        "network response+ sererr" + result.toString()
                    )
                    // Failures are reported as the string form of result.error, so observers
                    // receive text rather than a typed error.
                    sfuMeetingViewModel?.changeLayoutFailureMutableLiveData?.postValue(result.error.toString())
                }
                is NetworkResponse.NetworkError -> {
                    // Handle a network error e.g. Host Unreachable
                    VConsolLogger.print(
                        "TAG",
                        "network response+ networkeror" + result.toString()
                    )
                    sfuMeetingViewModel?.changeLayoutFailureMutableLiveData?.postValue(result.error.toString())
                }
                is NetworkResponse.UnknownError -> {
                    // Handle an Unknown Error e.g. Response Deserialization Error
                    VConsolLogger.print(
                        "TAG",
                        "network response+ unknown error " + result.toString()
                    )
                    sfuMeetingViewModel?.changeLayoutFailureMutableLiveData?.postValue(result.error.toString())
                }
            }
        }
    }
    /**
     * Fetches agenda files for the meeting and stores them directly on the view model.
     */
    fun callAgendaApi(token: String, meetingId: String) {
        // Only this method adds the scheme prefix; a token "abc" is sent as "Bearer abc", while
        // the other methods pass the token unchanged.
        val sentToken = "Bearer $token"
        viewmodelScope.launch {
            val agendaFilesResponse = meetingApis.getAgendaFiles(sentToken, meetingId)
            when (agendaFilesResponse) {
                is NetworkResponse.Success -> {
                    // This is a plain property assignment from an IO thread, not a LiveData post,
                    // so nothing is notified when the agenda files change.
                    sfuMeetingViewModel?.agendaFiles = agendaFilesResponse.body
                }
                is NetworkResponse.ServerError -> {

                }
                is NetworkResponse.NetworkError -> {

                }
                is NetworkResponse.UnknownError -> {

                }
            }

        }
    }

}
