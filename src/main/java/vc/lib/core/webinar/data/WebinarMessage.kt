package vc.lib.core.webinar.data

import vc.lib.entity.Chat

/**
 * A webinar chat message: its type, the chat, whether it is private, and the sender's name.
 */
data class WebinarMessage(
    var type: String = "",
    var data: Chat = Chat(),
    var private: Boolean = false,
    var name: String? = null
)
