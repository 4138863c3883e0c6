/*
 * Opens the chat info screen for the current conversation after clearing focus and hiding the
 * keyboard. The conversation is read from State at tap time, not at construction.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity

internal class ChatScreenOpenChatInfo(
    private val focusManager: FocusManager?,
    private val keyboardController: SoftwareKeyboardController?,
    private val conversationWithDetailsItem: State<ConversationWithDetailsEntity?>
) : Function0<Unit> {
    override fun invoke() {
        focusManager?.clearFocus()
        keyboardController?.hide()
        // The id is null when the conversation or its entity is absent and is passed on unchanged.
        moveToChatInfoFragment(conversationWithDetailsItem.value?.conversationEntity?.id)
    }
}
