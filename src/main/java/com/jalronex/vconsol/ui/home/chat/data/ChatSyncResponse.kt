/*
 * Pairs an optional mutable list of conversations with an optional cursor string.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class ChatSyncResponse(
    var conversations: MutableList<ChatConversation>? = null,
    val cursor: String? = null
)
