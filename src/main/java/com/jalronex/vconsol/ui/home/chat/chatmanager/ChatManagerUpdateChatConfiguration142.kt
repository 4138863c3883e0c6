package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.data.NotificationMuted

/**
 * Same test as ChatManagerUpdateChatConfiguration141: exact, case-sensitive id match.
 */
class ChatManagerUpdateChatConfiguration142(private val conversationId: String) :
    (NotificationMuted) -> Boolean {
    override fun invoke(it: NotificationMuted): Boolean {
        return it.id == conversationId
    }
}
