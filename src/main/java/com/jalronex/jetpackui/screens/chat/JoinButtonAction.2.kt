/*
 * Click handler that forwards the stored index and message, plus the message list read from State
 * at click time, to joinButtonOnClick.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

internal class JoinButtonAction(
    private val index: Int,
    private val message: MessageWithFiles,
    private val messagesWithFiles: State<List<MessageWithFiles>>
) :() -> Unit {
    override fun invoke() {
        perform()
    }

    internal fun perform() {
        joinButtonOnClick(messagesWithFiles.value, index, message)
    }
}
