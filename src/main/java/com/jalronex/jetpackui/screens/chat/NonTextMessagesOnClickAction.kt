/*
 * Click handler that reads the current selection and message list from their States on each click
 * and forwards them with the captured index to handleNonTextMessagesOnClick.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

internal class NonTextMessagesOnClickAction(private val index: Int, private val selectedMessages: State<List<MessageWithFiles>>, private val messagesWithFiles: State<List<MessageWithFiles>>) :() -> Unit {
    override fun invoke() {
        perform()
    }

    internal fun perform() {
        handleNonTextMessagesOnClick(selectedMessages.value, messagesWithFiles.value, index)
    }
}
