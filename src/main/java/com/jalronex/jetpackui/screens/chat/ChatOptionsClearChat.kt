/*
 * Clears the current conversation through the chat manager, doing nothing when no manager is set.
 */
package com.jalronex.jetpackui.screens.chat

internal object ChatOptionsClearChat : () -> Unit {
    override fun invoke() {
        chatBaseViewModel.chatManager?.clearChat(chatViewModel.conversationID)
    }
}
