/*
 * Function object for a long press that reads the State's current list on each call and forwards
 * it with the fixed index to handleMessageOnLongClick.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

internal class JoinButtonOnLongClickAction(
    private val index: Int,
    private val messagesWithFiles: State<List<MessageWithFiles>>
) : () -> Unit {
    override operator fun invoke() {
        handleMessageOnLongClick(
            messagesWithFiles = messagesWithFiles.value,
            index
        )
    }
}
