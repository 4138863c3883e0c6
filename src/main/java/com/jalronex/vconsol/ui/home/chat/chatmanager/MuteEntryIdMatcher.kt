package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.data.NotificationMuted

/**
 * Matches a NotificationMuted entry whose id equals conversationId exactly (case-sensitive): the
 * removal of the old entry before UpdateChatConfiguration mutes again.
 */
class MuteEntryIdMatcher(private val conversationId: String) :
    (NotificationMuted) -> Boolean {
    override fun invoke(it: NotificationMuted): Boolean {
        return it.id == conversationId
    }
}
