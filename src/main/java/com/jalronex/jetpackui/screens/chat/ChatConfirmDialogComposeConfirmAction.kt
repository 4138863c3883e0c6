/*
 * Runs the confirm callback and then hides the confirmation dialog; an exception from the callback
 * skips the hide.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState

internal class ChatConfirmDialogComposeConfirmAction(
    private val confirmationButtonClick: () -> Unit,
    private val openConfirmationDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        confirmationButtonClick()
        openConfirmationDialog.value = false
    }
}
