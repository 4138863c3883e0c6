/*
 * Raises the delete confirmation dialog flag, then toggles showMenu, so it inverts whatever state
 * the menu held.
 */
package com.jalronex.jetpackui.screens.conference

import androidx.compose.runtime.MutableState

class UpcomingOpenDeleteDialogAction(private val openDeleteConfirmationDialog: MutableState<Boolean>, private val showMenu: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        openDeleteConfirmationDialog.value = true
        showMenu.value = !showMenu.value
    }
}
