/*
 * Wraps a close callback so that calling this object simply runs it.
 */
package com.jalronex.jetpackui.screens.history

internal class FullScreenDialogCloseAction(
    private val onClose: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
