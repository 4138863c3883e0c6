/*
 * Callback that takes a recipient count and re-sends each selected stored message into one
 * conversation as a new outgoing message. It changes each message entity in place: it clears the
 * parent link, raises the forwarded count in the JSON metadata, records the recipient count,
 * resets the sender and read flags, and marks the message as sending. A background coroutine for
 * each message then saves it locally, notifies chat events when the forward has a single target,
 * and sends it through the chat API.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.Content
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.home.chat.data.Urgency
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ForwardMessagesHandler(

    private val selectedMessages: List<MessageWithFiles>?,
    private val manager:ChatManager,
    private val conversationId: String,
    private val singleForword: Boolean,
) : (Int) -> Unit{
    override fun invoke(recipientsCount: Int) {
        // A null selection makes the call do nothing.
        if(selectedMessages != null)
            for (message in selectedMessages) {
                val forwordMessagesItem = message.messageEntity
                val chatMetaDataData = KotlinUtlis.getChatMetaDataFromJson(forwordMessagesItem.metadata)
                // One ULID serves as both the idempotency key and the new message id, so a retried
                // send keeps the same key.
                val idempotKey = KotlinUtlis.getULID()
                val messageId = idempotKey

                forwordMessagesItem.parentID = null
                var forwardCount = 0
                // The forwarded count goes from null to 1, or from 2 to 3; if the metadata cannot
                // be parsed, null is written back.
                if (chatMetaDataData != null) {
                    forwardCount = chatMetaDataData.forwardedCount ?: 0
                    chatMetaDataData.forwardedCount = forwardCount + 1
                }
                chatMetaDataData?.recipientsCount = recipientsCount
                forwordMessagesItem.metadata = KotlinUtlis.getJsonMetaDataFromGson(chatMetaDataData)

                forwordMessagesItem.senderID = Constants.userId ?: ""
                forwordMessagesItem.seen = false
                forwordMessagesItem.delivered = false
                forwordMessagesItem.status = MessageSentStatus.SENDING


                // Each message gets its own coroutine, and invoke does not wait for any of them,
                // so saves and sends can finish out of order.
                CoroutineScope(Dispatchers.IO).launch {


                    manager.chatStoreRepo?.updateForwordMessage(
                        message,
                        conversationId, messageId
                    )

                    if (singleForword) {
                        manager.chatStoreRepo?.getConversationById(conversationId)
                        { chatConversation ->
                            manager.chatEvents?.forwardToSingleConversation(chatConversation)

                        }
                    }

                    // The send runs after the local update in the same coroutine, so the stored
                    // row exists before the API call.
                    manager.chatApiRepo?.sendChat(
                        Content(forwordMessagesItem),
                        conversationId,
                        ConversationEventTypes.CONVERSATION_MESSAGE,
                        idempotKey,
                        messageId, false, Urgency.SERVER_DETERMINED
                    )
                }
            }
    }

}
