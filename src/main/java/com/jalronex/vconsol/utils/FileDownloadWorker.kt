package com.jalronex.vconsol.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.jalronex.vconsol.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads "file_url" to "output_file_path", hands the path back as output under the same key
 * and posts a notification naming the saved file. Any failure ends the work as failed.
 */
class FileDownloadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val url = inputData.getString("file_url") ?: return@withContext Result.failure()
        val path = inputData.getString("output_file_path") ?: return@withContext Result.failure()
        try {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return@withContext Result.failure()
                val file = File(path)
                file.parentFile?.mkdirs()
                file.outputStream().use { body.byteStream().copyTo(it) }
                notifyDownloaded(file)
            }
            Result.success(workDataOf("output_file_path" to path))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure()
        }
    }

    private fun notifyDownloaded(file: File) {
        val manager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, applicationContext.getString(R.string.txt_file_downloads), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(applicationContext.getString(R.string.txt_file_downloaded))
            .setContentText(file.name)
            .setAutoCancel(true)
            .build()
        manager.notify(file.absolutePath.hashCode(), notification)
    }

    private companion object {
        const val CHANNEL_ID = "file_downloads"
    }
}
