/*
 * Hides the chat delete dialog without deleting, posting false when its flag exists.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

object HideChatDeleteDialog : () -> Unit {
    override fun invoke() {
        onClick()
    }

    fun onClick() {
        meetingViewModel.showChatDeleteDialog?.postValue(
            false
        )
    }
}
