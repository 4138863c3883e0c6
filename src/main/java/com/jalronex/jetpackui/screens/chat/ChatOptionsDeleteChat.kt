/*
 * Deletes the current conversation and hands the Boolean outcome to ChatOptionsDeleteResult;
 * nothing happens without a chat manager.
 */
package com.jalronex.jetpackui.screens.chat

internal object ChatOptionsDeleteChat : () -> Unit {
    override fun invoke() {
        chatBaseViewModel.chatManager?.deleteChat(chatViewModel.conversationID, ChatOptionsDeleteResult)
    }
}
