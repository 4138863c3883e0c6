package com.jalronex.vconsol.ui.home.history.chat.entity

import java.io.Serializable

/**
 * One message of a past meeting's chat. chat is its kind: "chat" (text), "image", "pdf",
 * "document" (text holds the file's address) or "clear".
 */
data class ContentItem(
    var participantID: String? = null,
    var name: String? = null,
    var text: String? = null,
    var chat: String? = null,
    var timestamp: String? = null
) : Serializable
