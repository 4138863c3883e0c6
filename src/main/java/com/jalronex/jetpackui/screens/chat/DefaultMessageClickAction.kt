/*
 * Function object for a message tap: each call forwards the State's current list and the fixed
 * index to handleMessageOnClick.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

// Event handler classes for message interactions
private class DefaultMessageClickAction(
    private val index: Int,
    private val messagesWithFiles: State<MutableList<MessageWithFiles>>
) : () -> Unit {
    override operator fun invoke() {
        handleMessageOnClick(messagesWithFiles = messagesWithFiles.value, index)
    }
}
