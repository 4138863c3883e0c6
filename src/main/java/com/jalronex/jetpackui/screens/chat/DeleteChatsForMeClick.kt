/*
 * Click handler that asks the chat manager to delete the selected messages for the current user,
 * then resets the delete flag and clears the selection.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

class DeleteChatsForMeClick(
    private val selectedMessages: List<MessageWithFiles>,
    private val clickedChatDelete: MutableState<Boolean>,
    private val conversationWithDetailsItem: State<ConversationWithDetailsEntity?>,
) : () -> Unit {
    override fun invoke() {
        // If chatManager is null, the ?. call skips the deletion, but the flag and selection below
        // are still reset.
        chatBaseViewModel.chatManager?.deleteChatsForMe(
            conversationWithDetailsItem.value?.conversationEntity?.id ?: "",
            selectedMessages
        )
        clickedChatDelete.value = false
        chatViewModel.selectedMessagesMutableLiveData.postValue(emptyList())
    }
}
