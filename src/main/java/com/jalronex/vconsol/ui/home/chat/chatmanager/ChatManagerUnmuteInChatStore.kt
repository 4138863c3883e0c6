/*
 * Passes expired mute ids to the chat store's unmute method for the given mute type; MESSAGE and
 * CALL each go to their own repository call.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.ChatMuteTypes
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.unmuteInChatStore(
    type: ChatMuteTypes, manager: ChatManager, idsOfExpiredNotification: List<String>
) {
    // Any other mute type does nothing, and a null chatStoreRepo skips the call.
    when (type) {
        ChatMuteTypes.MESSAGE -> {
            manager.chatStoreRepo?.unMuteMessgeNotifications(idsOfExpiredNotification)
        }

        ChatMuteTypes.CALL -> {
            manager.chatStoreRepo?.unMuteCallNotifications(idsOfExpiredNotification)
        }

        else -> {}
    }
}
