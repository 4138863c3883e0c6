package com.jalronex.vconsol.ui.home.history.attachments

import java.io.Serializable

/** One file shared in a past meeting: file is its address. */
data class Attachment(
    var file: String? = null,
    var createdAt: String? = null
) : Serializable
