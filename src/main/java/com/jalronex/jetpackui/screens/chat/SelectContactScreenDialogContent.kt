package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Content slot of the select-contact dialog's scaffold.
internal fun selectContactScreenDialogContent(
    openCreateGroupDialog: MutableState<Boolean>,
    openSelectContactsDialog: MutableState<Boolean>
): @Composable (PaddingValues) -> Unit = {
    SelectContactsContent(openCreateGroupDialog, openSelectContactsDialog)
}
