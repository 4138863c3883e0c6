/*
 * Sends a file part to a conversation, choosing the endpoint that also carries a comment part when
 * one is given. A null chatApis makes the response null, which matches only the else branch.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.haroldadmin.cnradapter.NetworkResponse
import okhttp3.MultipartBody

internal suspend fun ChatApiRepo.runSendChatWithFile(
    comment: MultipartBody.Part?,
    chatWithFile: MultipartBody.Part,
    conversationID: String,
) {
    val response = if (comment != null) {
        chatApis?.sendChatWithFileWithComment(
            chatWithFile, conversationID, comment
        )
    } else {
        chatApis?.sendChatWithFile(chatWithFile, conversationID)
    }
    when (response) {
        is NetworkResponse.Success -> {

        }

        is NetworkResponse.ServerError -> {

        }

        is NetworkResponse.NetworkError -> {

        }

        is NetworkResponse.UnknownError -> {}
        else -> {}
    }
}
