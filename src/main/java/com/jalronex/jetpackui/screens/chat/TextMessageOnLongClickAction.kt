/*
 * Long-press handler that reads the message list from State at press time and passes it with the
 * captured index to handleMessageOnLongClick.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

internal class TextMessageOnLongClickAction(private val index: Int, private val messagesWithFiles: State<List<MessageWithFiles>>) :() -> Unit {
    override fun invoke() {
        perform()
    }

    internal fun perform() {
        handleMessageOnLongClick(messagesWithFiles.value, index)
    }
}
