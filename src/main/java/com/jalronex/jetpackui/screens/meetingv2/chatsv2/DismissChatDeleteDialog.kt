/*
 * Hides the chat delete dialog by posting false, skipped when its flag is null.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

object DismissChatDeleteDialog : () -> Unit {
    override fun invoke() {
        onClick()
    }

    fun onClick() {
        meetingViewModel.showChatDeleteDialog?.postValue(
            false
        )
    }
}
