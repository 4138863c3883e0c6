/*
 * Shows the leave confirmation dialog and toggles the menu flag, so a menu shown as true becomes
 * false.
 */
package com.jalronex.jetpackui.screens.chat.chatinto

import androidx.compose.runtime.MutableState

class OpenLeaveConfirmationDialogAction(
    private val openLeaveConfirmationDialog: MutableState<Boolean>,
    private val displayMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openLeaveConfirmationDialog.value = true
        displayMenu.value = !displayMenu.value
    }
}
