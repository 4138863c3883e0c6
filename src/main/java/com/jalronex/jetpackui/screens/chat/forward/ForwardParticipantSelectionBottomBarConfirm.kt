/*
 * Confirm action for the picker: hands the chosen conversations and selected messages to the chat
 * manager's forwardChat, clears the message selection, then closes the picker.
 */
package com.jalronex.jetpackui.screens.chat.forward

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

class ForwardParticipantSelectionBottomBarConfirm(
    private val selectedConversations: MutableState<Map<String,Boolean>>,
    private val onDismissRequest: () -> Unit,
    private val selectedMessages: State<List<MessageWithFiles>?>,
) : Function0<Unit> {
    override fun invoke() {
        // The map is copied into a new HashMap inside fresh state, with its keys widened to
        // String?, so forwardChat gets a snapshot; a null chatManager skips the forward.
        viewModel1.chatManager?.forwardChat(mutableStateOf<Map<String?, Boolean>>(HashMap(selectedConversations.value)), selectedMessages.value)
        // clear selectedMessages after forwarding
        viewModel2.selectedMessagesMutableLiveData.postValue(emptyList())
        // Dismissal runs last, once the forward call and the clearing post have been issued.
        onDismissRequest()
    }

}
