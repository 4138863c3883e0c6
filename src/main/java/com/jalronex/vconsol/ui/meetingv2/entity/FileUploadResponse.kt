package com.jalronex.vconsol.ui.meetingv2.entity

/** The answer to a meeting file upload (co-watch share): the stored file's address. */
data class FileUploadResponse(
    val file: String? = null
)
