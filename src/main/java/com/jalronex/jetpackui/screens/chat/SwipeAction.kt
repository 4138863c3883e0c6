/*
 * On swipe, stores the captured message as the reply for the current conversation and clears
 * selection, edit state and search.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

internal class ChatSwipeAction(
    private val message: MessageWithFiles,
    private val conversationWithDetailsItem: State<ConversationWithDetailsEntity?>
) :() -> Unit {
    override fun invoke() {
        perform()
    }

    internal fun perform() {
        // postValue applies the empty selection later on the main thread, not immediately.
        chatViewModel.selectedMessagesMutableLiveData.postValue(listOf())
        // A missing conversation or conversation entity falls back to an empty-string key.
        chatBaseViewModel.replyMap[conversationWithDetailsItem.value?.conversationEntity?.id ?: ""] =
            message
        chatViewModel.clearEditMessage()
        closeSearchView()

    }
}
