/*
 * Backs the transcription history screen: it holds the selected conference history and its
 * fragment, and it pages that conference's transcription content from the server. initialize must
 * run first, because it builds the repository from the injected HomeApis and this ViewModel, then
 * builds the paging flow from that repository. Export and delete pass the conference ID to the
 * repository. saveDocumentManually writes a downloaded response body into Downloads, using a
 * direct file path below Android Q and MediaStore from Q on, then posts a toast through the
 * fragment's activity.
 */
package com.jalronex.vconsol.ui.home.history.transcription

import android.content.ContentValues
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.home.history.entity.History
import com.jalronex.vconsol.ui.home.history.entity.transcription.TranscriptionContent
import com.jalronex.vconsol.utils.Utilities
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.Flow
import okhttp3.Headers
import okhttp3.ResponseBody

class TranscriptionHistoryViewModel @Inject constructor() : ViewModel() {

    @JvmField
    @Inject
    var homeApis: HomeApis? = null

    @JvmField
    @Inject
    var profileConfiguration: ProfileConfiguration? = null

    var transcriptionPager: Flow<PagingData<TranscriptionContent>>? = null
    var history: History? = null
    var fragment: TranscriptionHistoryFragment? = null

    @Inject
    @JvmField
    @Named("isTablet")
    var isTablet = false
    /**
     * Stays null until initialize runs, so exportTranscript and deleteTranscript do nothing if
     * called before it.
     */
    private var repo: TranscriptionHistoryRepo? = null

    fun initialize(history: History, transcriptionHistoryFragment: TranscriptionHistoryFragment) {
        this.history = history
        this.fragment = transcriptionHistoryFragment
        // Throws if injection has not filled homeApis by the time initialize is called.
        repo = TranscriptionHistoryRepo(homeApis!!, this)
        // The factory builds a new TranscriptionDataSource on each invalidation, and cachedIn
        // keeps loaded pages for as long as viewModelScope lives.
        transcriptionPager = Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = { TranscriptionDataSource(history.conferenceID, repo!!) }
        ).flow.cachedIn(viewModelScope)
    }

    fun onBack() {
        fragment?.findNavController()?.popBackStack()
    }

    fun exportTranscript() {
        repo?.exportTranscription(history?.conferenceID)
    }

    /**
     * Example: the header attachment; filename="../notes.txt" gives the capture ../notes.txt, and
     * File.name reduces it to notes.txt, so the name cannot point outside Downloads.
     */
    suspend fun saveDocumentManually(headers: Headers?, body: ResponseBody) {
        // Take the file name from the Content-Disposition header, else fall back to a timestamped name
        val filename = headers?.get("Content-Disposition")
            ?.let { Regex("filename=\"?([^\";]*)\"?").find(it)?.groups?.get(1)?.value }
            ?.let { File(it).name }
            ?.takeIf { it.isNotBlank() && it != "." && it != ".." }
            ?: "transcript_${System.currentTimeMillis()}.txt"

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            val downloads = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            )
            val file = File(downloads, filename)
            // On failure the error is logged and the method returns early, so no toast is shown.
            try {
                FileOutputStream(file).use { out ->
                    body.byteStream().use { input -> input.copyTo(out) }
                }
            } catch (e: IOException) {
                Log.e("Export", "Saving document failed: $filename", e)
                return
            }
            // If the fragment is detached, activity is null and the toast is skipped, but the file
            // is still written.
            fragment?.activity?.runOnUiThread {
                Utilities.showNormalToast("Document saved to downloads: $filename")
            }
            Log.d("Export", "Document saved to: ${file.absolutePath}")
        } else {
            // From Android Q on, write through MediaStore; the entry stays pending until the copy is done
            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, filename)
                put(MediaStore.Downloads.MIME_TYPE, "text/plain")
                put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                put(MediaStore.Downloads.IS_PENDING, 1)
            }

            // With no context, resolver and uri are null and the whole MediaStore branch is
            // skipped without any log.
            val resolver = fragment?.context?.contentResolver
            val uri = resolver?.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)

            uri?.let {
                try {
                    resolver!!.openOutputStream(it)?.use { out ->
                        body.byteStream().use { input -> input.copyTo(out) }
                    }
                } catch (e: IOException) {
                    // Removes the still-pending entry so a partly written file does not stay in
                    // Downloads.
                    resolver?.delete(it, null, null)
                    Log.e("Export", "Saving document failed: $filename", e)
                    return
                }
                // Clearing first means the update changes only IS_PENDING, which publishes the
                // finished entry.
                values.clear()
                values.put(MediaStore.Downloads.IS_PENDING, 0)
                resolver!!.update(it, values, null, null)
                fragment?.activity?.runOnUiThread {
                    Utilities.showNormalToast("Document saved to downloads: $filename")
                }
                Log.d("Export", "Document saved to downloads: $filename")
            }
        }
    }

    fun deleteTranscript() {
        repo?.deleteTranscription(history?.conferenceID)
    }


}
