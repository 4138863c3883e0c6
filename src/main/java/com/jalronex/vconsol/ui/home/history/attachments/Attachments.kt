package com.jalronex.vconsol.ui.home.history.attachments

/** One page of the files shared in a past meeting. */
data class Attachments(
    val content: List<Attachment>? = null,
    val last: Boolean = true,
    val page: Int = 0,
    val size: Int = 0,
    val totalElements: Int = 0,
    val totalPages: Int = 0
)
