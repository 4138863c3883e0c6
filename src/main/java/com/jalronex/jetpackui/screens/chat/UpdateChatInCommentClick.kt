/*
 * Click handler that forwards each invocation to the wrapped message click callback.
 */
package com.jalronex.jetpackui.screens.chat

private class UpdateChatInCommentClick(
    private val textMessageOnClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        textMessageOnClick()
    }
}
