/*
 * Runs as a WorkManager job on the IO dispatcher. It reads the URL and target path from the input
 * data, streams the response into the file, and returns the path as output.
 */
package com.jalronex.vconsol.utils

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/**
 * Downloads "file_url" to "output_file_path" and hands the path back under the same key. A
 * failed download leaves no partial file.
 */
class FileDownloadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // If either key is missing, the job fails at once without touching the disk.
        val url = inputData.getString("file_url") ?: return@withContext Result.failure()
        val path = inputData.getString("output_file_path") ?: return@withContext Result.failure()
        val file = File(path)
        try {
            file.parentFile?.mkdirs()
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            Result.success(workDataOf("output_file_path" to path))
        } catch (e: Exception) {
            // Removes whatever part of the file was written before the exception.
            file.delete()
            Result.failure()
        }
    }
}
