/*
 * Dismisses the confirmation dialog by setting its open flag to false, with no other effect.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState

internal class ChatConfirmDialogComposeDismissAltAction(
    private val openConfirmationDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        openConfirmationDialog.value = false
    }
}
