/*
 * Packs a message index and the observed message list into a no-argument callback that runs the
 * long-click handler.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.State

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

class MessageLongClickAction(
    private val index: Int,
    private val messagesWithFiles: State<List<MessageWithFiles>>
) : () -> Unit {
    override fun invoke() {
        // The list is read when the callback fires, not when it is built, so the handler sees the
        // current messages.
        handleMessageOnLongClick(messagesWithFiles.value, index)
    }
}
