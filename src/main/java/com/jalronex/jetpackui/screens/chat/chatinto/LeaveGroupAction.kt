/*
 * Asks chatBaseViewModel to leave the current conversation, using an empty id if none is set.
 */
package com.jalronex.jetpackui.screens.chat.chatinto

object LeaveGroupAction : () -> Unit {
    override fun invoke() {
        val id = chatBaseViewModel.currentConversation?.conversation?.id ?: ""
        chatBaseViewModel.leaveGroup(id)
    }
}
