package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

/**
 * Same long-press handling as TextMessageOnLongClickAction; the list is read on each press.
 */
internal class NonTextMessagesOnLongClickAction(private val index: Int, private val messagesWithFiles: State<List<MessageWithFiles>>) :() -> Unit {
    override fun invoke() {
        perform()
    }

    internal fun perform() {
        handleMessageOnLongClick(messagesWithFiles.value, index)
    }
}
