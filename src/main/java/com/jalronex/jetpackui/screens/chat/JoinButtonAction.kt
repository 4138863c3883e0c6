/*
 * Function object for a join-button tap that forwards the State's list as read at call time, the
 * fixed index and the captured message to joinButtonOnClick.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

private class JoinButtonAction(
    private val index: Int,
    private val message: MessageWithFiles,
    private val messagesWithFiles: State<MutableList<MessageWithFiles>>
) : () -> Unit {
    override operator fun invoke() {
        joinButtonOnClick(
            messagesWithFiles = messagesWithFiles.value,
            index,
            message = message
        )
    }
}
