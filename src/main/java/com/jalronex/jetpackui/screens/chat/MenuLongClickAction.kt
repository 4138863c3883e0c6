/*
 * Long-press function object that passes the stored index and the list the State holds at call
 * time to handleMessageOnLongClick.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

private class MenuLongClickAction(
    private val index: Int,
    private val messagesWithFiles: State<MutableList<MessageWithFiles>>
) : () -> Unit {
    /**
     * Same long-click handling as JoinButtonOnLongClickAction, reading the current list.
     */
    override operator fun invoke() {
        handleMessageOnLongClick(messagesWithFiles = messagesWithFiles.value, index)
    }
}
