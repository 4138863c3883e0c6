/*
 * Opens the group edit dialog and flips the menu flag, so a menu shown as true becomes false.
 */
package com.jalronex.jetpackui.screens.chat.chatinto

import androidx.compose.runtime.MutableState

class OpenGroupEditDialogAction(
    private val openGroupEditDialog: MutableState<Boolean>,
    private val displayMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openGroupEditDialog.value = true
        displayMenu.value = !displayMenu.value
    }
}
