/*
 * A click handler that does nothing, for places that require a callback.
 */
package com.jalronex.jetpackui.screens.chat

internal object ConfirmationDialogPreviewAction : () -> Unit {
    override fun invoke() {
        /* preview */
    }
}
