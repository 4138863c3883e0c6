/*
 * Runs the supplied confirm callback first, then closes the dialog; a throwing callback leaves it
 * open.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState

internal class CommonConfirmConfirmAction(
    private val confirmationButtonClick: () -> Unit,
    private val openConfirmationDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        confirmationButtonClick()
        openConfirmationDialog.value = false
    }
}
