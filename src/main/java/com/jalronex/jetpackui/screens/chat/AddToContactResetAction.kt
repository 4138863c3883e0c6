/*
 * Cancels the add-to-contact dialog by restoring the name field to the user's stored name and
 * closing the dialog.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity

internal class AddToContactResetAction(
    private val userEntity: UserEntity?,
    private val openDialog: MutableState<Boolean>,
    private val nameState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // A null entity or null name clears the field to empty text.
        val name = userEntity?.name ?: ""
        nameState.value = name
        openDialog.value = false
    }
}
