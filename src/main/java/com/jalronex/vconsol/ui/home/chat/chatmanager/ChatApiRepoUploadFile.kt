/*
 * Uploads either a message file or its thumbnail, then hands the server result to ChatManager or
 * marks the message failed. For a thumbnail upload, the file part is passed along unsent to
 * thumbnailUploadSuccess with the result; otherwise the returned uri becomes the file URL. Server,
 * network and unknown errors each set the message, keyed by messageKey, to failed.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.ui.home.chat.data.FileUploadResponseData
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import okhttp3.MultipartBody

internal suspend fun ChatApiRepo.runUploadFile(
    isThumbnail: Boolean,
    thumbnailUpdateMultipart: MultipartBody.Part?,
    fileUploadMultipartPart: MultipartBody.Part?,
    conversationID: String,
    message: MessageEntity,
) {

    // The file part must be non-null in both cases, the thumbnail part only when isThumbnail is
    // true.
    val response = if (!isThumbnail) chatApis?.uploadFile(fileUploadMultipartPart!!)
    else chatApis?.uploadFile(thumbnailUpdateMultipart!!)
    when (response) {
        is NetworkResponse.Success -> {
            val result = response.body as FileUploadResponseData
            if (isThumbnail) {
                chatManager.thumbnailUploadSuccess(
                    result,
                    conversationID,
                    message,
                    fileUploadMultipartPart!!
                )
            } else {
                chatManager.fileUploadSuccess(fileUrl = result.uri.orEmpty(), conversationID, message)
            }
        }

        is NetworkResponse.ServerError -> {
            chatStoreRepo?.setMessageStatusAsFailed(message.messageKey)
        }

        is NetworkResponse.NetworkError -> {
            chatStoreRepo?.setMessageStatusAsFailed(message.messageKey)
        }

        is NetworkResponse.UnknownError -> {
            chatStoreRepo?.setMessageStatusAsFailed(message.messageKey)
        }
        else -> {}
    }
}
