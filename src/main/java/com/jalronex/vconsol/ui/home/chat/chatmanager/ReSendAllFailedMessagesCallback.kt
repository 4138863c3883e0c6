/*
 * Handles a list of failed messages. Entries whose content type is CONTENT_MESSAGE are re-sent
 * through ChatManager, and other entries are marked failed in the chat store only when initialCall
 * is true. A null list does nothing, and timeDifference is read only for the log line.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import android.util.Log
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import kotlin.jvm.internal.Ref

class ReSendAllFailedMessagesCallback(
    val timeDifference: Ref.LongRef,
    val manager: ChatManager,
    val initialCall: Boolean
) :
    (List<MessageWithFiles>?) -> Unit {
    override fun invoke(messages: List<MessageWithFiles>?) {
        Log.d("ChatManager", "reSendFailedMessages: allowed ${timeDifference.element}")
        messages?.forEach {
            if (it.messageEntity.contentType == ConversationContentTypes.CONTENT_MESSAGE) {
                manager.reSendMessage(it)
            } else if (initialCall) {
                manager.chatStoreRepo?.setMessageStatusAsFailed(it.messageEntity.messageKey)
            }
        }
    }
}
