/*
 * Callback that takes a recipient count and builds a text message, optionally a reply, for the
 * current conversation. It stores the message locally on a background coroutine and sends it
 * through the chat API, using one ULID as both the message id and the idempotency key.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.Urgency
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NormalTextChatHandler(
    private val chatText: String,
    private val replyMessageId: String?,
    private val currentConversationId: String?,
    private val manager: ChatManager,

) : (Int) -> Unit {
    override fun invoke(recipientsCount: Int) {
        val content = ChatManagerHelper.createTextChatContent(chatText, replyMessageId, recipientsCount)
        // Throws if no conversation id was supplied, so the handler must only run once one is set.
        val conversationId = currentConversationId!!

        val messageId = KotlinUtlis.getULID()
        val idempotencyKey = messageId
        val message = ChatManagerHelper.createTextMessageEntity(messageId, content, idempotencyKey, conversationId)

        // The local store is not awaited, so sendChat can start before the insert finishes.
        CoroutineScope(Dispatchers.IO).launch {
            manager.chatStoreRepo?.updateOutgoingMessage(
                message, conversationId
            )
        }
        manager.chatApiRepo?.sendChat(
            content,
            conversationId,
            ConversationEventTypes.CONVERSATION_MESSAGE,
            idempotencyKey,
            messageId, true, Urgency.SERVER_DETERMINED
        )
    }
}
