/*
 * Forwards the selected messages to each chosen conversation id in turn. When an id has no local
 * conversation, one is created through the API, and SendForwardChatCallback carries on the forward
 * afterwards; existing conversations are forwarded directly on the IO dispatcher.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.data.CreateConversationBody
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

private suspend fun ChatManager.sendForwardChatToConversations(
    filterdSelectedConversations: List<String>,
    selectedMessages: List<MessageWithFiles>,
    singleForword: Ref.BooleanRef
) {


    for (conversationId in filterdSelectedConversations) {

        if (!chatStoreRepo!!.checkConversationIsExist(conversationId)) {
            val body = CreateConversationBody(listOf(conversationId))
            chatApiRepo?.createNewConversationForForwardChat(body, SendForwardChatCallback(this,conversationId,selectedMessages,singleForword))

        } else {

            withContext(Dispatchers.IO) {
                // Reads the flag's value at this moment, whereas the callbacks get the Ref itself
                // and see later changes.
                sendForwardChatForSingleConversation(conversationId,selectedMessages,singleForword.element)
            }
        }

    }





}
