/*
 * Drives the recordings screen of a past meeting. initialize takes the first list from the
 * navigation arguments and builds the repo; the action methods pass recording IDs to the repo,
 * whose results come back on this class's LiveData fields. Transcript states are polled:
 * callPingAPI schedules one round of status requests for the recordings in queuedTranscription,
 * and the pingPending flag keeps a second round from being scheduled while one is waiting.
 */
package com.jalronex.vconsol.ui.home.recordings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.recordings.entity.Recording
import com.jalronex.vconsol.ui.home.recordings.entity.RecordingList
import com.jalronex.vconsol.ui.home.recordings.entity.startTranscriptionResponse.StartTranscriptionResponse
import com.jalronex.vconsol.ui.home.recordings.entity.transcriptionQueueStatusResponse.TranscriptionQueueStatusResponse
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.Utilities
import javax.inject.Inject

/**
 * The recordings of a past meeting: play, download, delete, and their transcripts (start one,
 * follow its state, download it in a chosen format).
 */
class RecordingViewModel @Inject constructor() : ViewModel() {
    @JvmField
    @Inject
    var homeApis: HomeApis? = null

    @JvmField
    @Inject
    var brandingConfiguration: BrandingConfiguration? = null

    var context: Context? = null
    var fragment: RecordingFragment? = null
    /**
     * Built by initialize; until then the action methods do nothing, as they call it through ?.
     */
    private var repo: RecordingsRepo? = null

    val recordingSuccess = MutableLiveData<RecordingList>()
    val deleteApiSuccess = MutableLiveData<String>()
    val deleteApiFailure = MutableLiveData<String>()
    val apiFailure = MutableLiveData<String>()
    val startTranscriptionApiSuccess = MutableLiveData<StartTranscriptionResponse>()
    val transcriptionStatus = MutableLiveData<TranscriptionQueueStatusResponse>()
    val transcriptionDownloadSuccess = MutableLiveData<String>()
    val updateRecordingListLiveData = MutableLiveData<List<Recording>>()
    val updateRecordingMutableStateList: SnapshotStateList<Recording> = mutableStateListOf()
    /**
     * Recordings whose transcripts are being awaited; callPingAPI asks about each of them.
     */
    val queuedTranscription: MutableList<Recording> = mutableListOf()
    val permissionAccepted = MutableLiveData<Boolean>()
    val videoURL = MutableLiveData<String>()

    /** The recording whose transcript format is being chosen. */
    var selectedRecording: Recording? = null

    /** The list last shown. */
    val recordingList: List<Recording>?
        get() = updateRecordingListLiveData.value ?: recordingSuccess.value?.content

    /** True while a status round is waiting or running. */
    @Volatile
    var pingPending = false

    fun initialize(context: Context?, fragment: RecordingFragment, arguments: Bundle?) {
        this.context = context
        this.fragment = fragment
        repo = RecordingsRepo(homeApis!!, this)
        // The first list shown comes from the arguments, not from a request.
        recordingSuccess.value = RecordingFragmentArgs.fromBundle(arguments ?: Bundle()).recording
    }

    fun listenRecordingSuccess() = recordingSuccess

    fun listenDeleteApiSuccess() = deleteApiSuccess

    fun listenDeleteApiFaliure() = deleteApiFailure

    fun listenUpdateRecordingList() = updateRecordingListLiveData

    fun listenTranscriptionStatus() = transcriptionStatus

    fun listenStartTranscriptionAPISuccess() = startTranscriptionApiSuccess

    fun listenTranscriptionDownloadSuccess() = transcriptionDownloadSuccess

    /** Reloads the recordings of the meeting, or all the user's when there is none. */
    fun updateRecordingList(conferenceID: String?) {
        repo?.loadRecordings(conferenceID)
    }

    /** Asks, a few seconds from now, where the queued transcriptions stand; one request round at a time. */
    fun callPingAPI() {
        // Example: calls at 0 s and 2 s make one round at 5 s. The repo clears the flag when the
        // wait ends, before its requests go out, so a call during them schedules the next round.
        if (pingPending) return
        pingPending = true
        // The IDs are copied now, so recordings queued after this call wait for the next round.
        repo?.checkTranscriptionStatus(queuedTranscription.map { it.recordingID }, PING_DELAY_MILLIS)
    }

    fun playRecording(recording: Recording) {
        // The URL is set before moving, so it is already there when the video screen opens.
        videoURL.value = recording.file
        fragment?.moveToRecordingVideoViewFragment()
    }

    fun deleteRecording(recording: Recording) {
        repo?.deleteRecording(recording.recordingID)
    }

    fun startTranscription(recording: Recording) {
        repo?.startTranscription(recording.recordingID)
    }

    fun downloadTranscription(recordingID: String, title: String, format: String) {
        repo?.downloadTranscription(recordingID, title, format)
    }

    /** Downloads a recording's video into Downloads through the system download manager. */
    fun downloadFile(file: String) {
        val fragment = fragment ?: return
        Utilities.downloadFile(file, fragment, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Utilities.showToast(context, "Recording downloaded")
                // Unregisters after the first broadcast, one message per download started here.
                context.unregisterReceiver(this)
            }
        })
    }

    companion object {
        /**
         * 5000 ms, the wait before each status round.
         */
        private const val PING_DELAY_MILLIS = 5000L
    }
}
