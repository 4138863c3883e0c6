/*
 * Confirms the chat delete dialog: it deletes the current chat for its chat type, then posts false
 * to hide the dialog.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import androidx.compose.runtime.State

import vc.lib.entity.Chat

class DeleteChatAndHideDialog(private val chatState: State<Chat?>, private val chatTypeState: State<String?>) : () -> Unit {
    override fun invoke() {
        onClick()
    }

    fun onClick() {
        // Throws if either state holds null.
        chatsViewModel.deleteChatData(chatState.value!!,chatTypeState.value!!)
        meetingViewModel.showChatDeleteDialog?.postValue(
            false
        )
    }
}
