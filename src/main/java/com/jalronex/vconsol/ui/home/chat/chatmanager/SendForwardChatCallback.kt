/*
 * When invoked with true, forwards the selected messages to the given conversation through
 * ChatManager, and false does nothing. singleForword is a shared Ref read at invocation time, so
 * later changes to it are seen.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import kotlin.jvm.internal.Ref

class SendForwardChatCallback(
    val manager: ChatManager,
    val conversationId: String,
    val selectedMessages: List<MessageWithFiles>,
    val singleForword: Ref.BooleanRef
) :
    (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            manager.sendForwardChatForSingleConversation(
                conversationId, selectedMessages,
                singleForword.element
            )
        }
    }
}
