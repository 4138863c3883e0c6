/*
 * Marks every listed message delivered and seen by id. It then recomputes the unread count of the
 * conversation of the first message and stores it there, so only that conversation's count is
 * refreshed. ChatStoreRepo.updateSeenDeliveryStatusForLeftedUser runs it on an IO coroutine.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

class UpdateSeenLeftedUserAction(
    private val messageList: List<MessageWithFiles>,
    private val repo: ChatStoreRepo,
) {
    suspend fun run() {
        messageList.forEach {
            repo.messageDao?.setMessageDeliveredAndSeen(it.messageEntity.id)
        }
        val count = repo.messageDao?.getUnreadMessageCountByConversationId(
            messageList.first().messageEntity.conversationID ?: ""
        )
        repo.conversationDao?.updateUnreadMessageCount(
            messageList.first().messageEntity.conversationID ?: "",
            count ?: 0
        )
    }
}
