/*
 * Marks each listed message delivered and seen by id, then recomputes and stores the unread count
 * of the given conversation, querying an empty ID when it is null.
 * ChatStoreRepo.updateSeenDeliveryStatusForNonUpdatedNeededMessages runs it on an IO coroutine.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.data.Message

class UpdateSeenNonUpdatedAction(
    private val messageList: List<Message>,
    private val repo: ChatStoreRepo,
    private val conversationID: String?
) {
    suspend fun run() {
        messageList.forEach {
            repo.messageDao?.setMessageDeliveredAndSeen(it.id)
        }
        val count = repo.messageDao?.getUnreadMessageCountByConversationId(
            conversationID ?: ""
        )
        repo.conversationDao?.updateUnreadMessageCount(
            conversationID ?: "",
            count ?: 0
        )
    }
}
