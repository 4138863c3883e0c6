/*
 * Long-click handler that forwards each invocation to the wrapped message long-click callback.
 */
package com.jalronex.jetpackui.screens.chat

private class UpdateChatOutCommentLongClick(
    private val textMessageOnLongClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        textMessageOnLongClick()
    }
}
