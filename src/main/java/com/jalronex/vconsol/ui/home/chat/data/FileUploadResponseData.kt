package com.jalronex.vconsol.ui.home.chat.data

/** The answer to a chat media upload: where the stored file can be fetched. */
data class FileUploadResponseData(
    val uri: String? = null
)
