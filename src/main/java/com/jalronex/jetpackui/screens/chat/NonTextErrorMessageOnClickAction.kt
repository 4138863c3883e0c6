/*
 * Click handler that reads both the selected-message list and the full message list from their
 * States at click time, then hands them, with the captured index and message, to
 * handleNonTextErrorMessagesOnClick.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

internal class NonTextErrorMessageOnClickAction(
    private val index: Int,
    private val message: MessageWithFiles,
    private val selectedMessages: State<List<MessageWithFiles>>,
    private val messagesWithFiles: State<List<MessageWithFiles>>
) :() -> Unit {
    override fun invoke() {
        perform()
    }

    internal fun perform() {
        handleNonTextErrorMessagesOnClick(
            selectedMessages.value,
            messagesWithFiles.value,
            index,
            message
        )
    }
}
