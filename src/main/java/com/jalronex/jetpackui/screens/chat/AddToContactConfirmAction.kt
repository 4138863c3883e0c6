/*
 * Confirms the add-to-contact dialog: only when the view model accepts the name and the email text
 * is non-empty does it close the dialog and create a contact from both values; otherwise the
 * dialog stays open.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState

import com.jalronex.vconsol.ui.home.chat.chatinfo.ChatInfoViewModel
import com.jalronex.vconsol.utils.KotlinUtlis

internal class AddToContactConfirmAction(
    private val chatInfoViewModel: ChatInfoViewModel?,
    private val openDialog: MutableState<Boolean>,
    private val nameState: MutableState<String>,
    private val emailState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // A null view model makes this check null rather than true, so nothing happens.
        if (chatInfoViewModel?.firstnameIsValid(nameState.value) == true &&
            KotlinUtlis.isNotNullOrEmpty(emailState.value)
        ) {
            openDialog.value = false
            chatInfoViewModel?.createContact(
                nameState.value,
                emailState.value,
            )
        }
    }
}
