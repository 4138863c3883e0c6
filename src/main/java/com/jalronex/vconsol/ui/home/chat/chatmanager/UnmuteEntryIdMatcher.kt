package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.data.NotificationMuted

/**
 * Same test as MuteEntryIdMatcher: exact, case-sensitive id match; the removal when
 * UpdateChatConfiguration unmutes.
 */
class UnmuteEntryIdMatcher(private val conversationId: String) :
    (NotificationMuted) -> Boolean {
    override fun invoke(it: NotificationMuted): Boolean {
        return it.id == conversationId
    }
}
