/*
 * Dismisses input by clearing focus and then hiding the keyboard; a null controller just skips its
 * step.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ChatScreenHideKeyboard(
    private val focusManager: FocusManager?,
    private val keyboardController: SoftwareKeyboardController?,
) : Function0<Unit> {
    override fun invoke() {
        focusManager?.clearFocus()
        keyboardController?.hide()
    }
}
