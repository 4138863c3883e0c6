/*
 * Closes the confirmation dialog by clearing its open flag and does nothing else.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState

internal class CommonConfirmDismissAction(
    private val openConfirmationDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        openConfirmationDialog.value = false
    }
}
