/*
 * Click handler that passes the captured index and the message list, read from State on each
 * click, to handleMessageOnClick.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

internal class MessageOnClickAction(private val index: Int, private val messagesWithFiles: State<List<MessageWithFiles>>) :() -> Unit {
    override fun invoke() {
        perform()
    }

    internal fun perform() {
        handleMessageOnClick(messagesWithFiles.value, index)
    }
}
