/*
 * Runs the recordings screen's server requests on an IO coroutine scope: load, delete, start and
 * check transcriptions, and download a transcript into the device's Downloads folder. Each
 * request's outcome is posted to one of RecordingViewModel's LiveData fields; load, start and
 * download failures become a message on apiFailure, while delete failures use deleteApiFailure.
 */
package com.jalronex.vconsol.ui.home.recordings

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** The recordings requests; results go to the view model's LiveData through postValue. */
class RecordingsRepo(var homeApis: HomeApis, var viewModel: RecordingViewModel) {
    var viewmodelScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    fun loadRecordings(conferenceID: String?) {
        viewmodelScope.launch {
            // No meeting ID loads all the user's recordings; an ID loads that meeting's. Both land
            // on recordingSuccess.
            val response = if (conferenceID == null) homeApis.loadRecordings() else homeApis.getHistoryRecord(conferenceID)
            when (response) {
                is NetworkResponse.Success -> viewModel.recordingSuccess.postValue(response.body)
                is NetworkResponse.ServerError -> viewModel.apiFailure.postValue(response.body?.message)
                is NetworkResponse.NetworkError -> viewModel.apiFailure.postValue(response.error.message)
                is NetworkResponse.UnknownError -> viewModel.apiFailure.postValue(response.error.message)
            }
        }
    }

    fun deleteRecording(recordingID: String) {
        viewmodelScope.launch {
            when (val response = homeApis.deleteRecording(recordingID)) {
                is NetworkResponse.Success -> viewModel.deleteApiSuccess.postValue(recordingID)
                is NetworkResponse.ServerError -> viewModel.deleteApiFailure.postValue(response.body?.message)
                is NetworkResponse.NetworkError -> viewModel.deleteApiFailure.postValue(response.error.message)
                is NetworkResponse.UnknownError -> viewModel.deleteApiFailure.postValue(response.error.message)
            }
        }
    }

    fun startTranscription(recordingID: String) {
        viewmodelScope.launch {
            when (val response = homeApis.startTranscribe(recordingID)) {
                is NetworkResponse.Success -> viewModel.startTranscriptionApiSuccess.postValue(response.body)
                is NetworkResponse.ServerError -> viewModel.apiFailure.postValue(response.body?.message)
                is NetworkResponse.NetworkError -> viewModel.apiFailure.postValue(response.error.message)
                is NetworkResponse.UnknownError -> viewModel.apiFailure.postValue(response.error.message)
            }
        }
    }

    /** Asks again after [delayMillis] where the transcription of each given recording stands. */
    fun checkTranscriptionStatus(recordingIDs: List<String>, delayMillis: Long) {
        viewmodelScope.launch {
            // The wait comes first, then the flag is cleared so callPingAPI can schedule the next
            // round while this one's requests run.
            delay(delayMillis)
            viewModel.pingPending = false
            // Requests go one after another, each success posted at once. postValue keeps only the
            // latest value not yet delivered, so two statuses posted before the main thread runs
            // reach observers as the last one; failed checks post nothing.
            recordingIDs.forEach { id ->
                val response = homeApis.checkTranscriptionStatus(id)
                if (response is NetworkResponse.Success) viewModel.transcriptionStatus.postValue(response.body)
            }
        }
    }

    /** Streams the transcript in the given format into the Downloads folder. */
    fun downloadTranscription(recordingID: String, title: String, format: String) {
        viewmodelScope.launch {
            when (val response = homeApis.downloadTranscribe(recordingID, format)) {
                is NetworkResponse.Success -> {
                    // Example: title "Weekly sync" and format pdf give "Weekly
                    // sync_transcript.pdf"; a blank title uses the recording ID; "Q1/Q2" becomes
                    // "Q1_Q2_transcript.pdf", as a slash would be read as a folder.
                    val name = "${title.ifBlank { recordingID }}_transcript.$format".replace('/', '_')
                    try {
                        // Only an IOException from writing is caught and turned into an apiFailure
                        // message; success posts the file name.
                        saveToDownloads(name, response.body)
                        viewModel.transcriptionDownloadSuccess.postValue(name)
                    } catch (e: IOException) {
                        viewModel.apiFailure.postValue(e.message)
                    }
                }
                is NetworkResponse.ServerError -> viewModel.apiFailure.postValue(response.body?.message)
                is NetworkResponse.NetworkError -> viewModel.apiFailure.postValue(response.error.message)
                is NetworkResponse.UnknownError -> viewModel.apiFailure.postValue(response.error.message)
            }
        }
    }

    private fun saveToDownloads(name: String, body: ResponseBody) {
        // Before Android 10 the file is written straight into the public Downloads folder by path;
        // from Android 10 on it goes through MediaStore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // use closes both the output file and the response stream, also when copying fails.
            FileOutputStream(File(dir, name)).use { out -> body.byteStream().use { it.copyTo(out) } }
            return
        }
        // Needs the context set by initialize; without it the write fails with an IOException that
        // downloadTranscription reports.
        val resolver = viewModel.context?.contentResolver ?: throw IOException("Downloads folder unavailable")
        val values = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, name)
            // Places the new entry in Downloads, relative to the shared storage root.
            put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        }
        // A null URI means MediaStore made no entry, reported as an IOException.
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: throw IOException("Could not create $name")
        resolver.openOutputStream(uri)?.use { out -> body.byteStream().use { it.copyTo(out) } }
    }
}
