/*
 * Leaves the group of the current conversation; throws if no conversation is selected.
 */
package com.jalronex.jetpackui.screens.chat

internal object ChatOptionsLeaveGroup : () -> Unit {
    override fun invoke() {
        chatBaseViewModel.leaveGroup(chatBaseViewModel.currentConversation!!.conversation.id)
    }
}
