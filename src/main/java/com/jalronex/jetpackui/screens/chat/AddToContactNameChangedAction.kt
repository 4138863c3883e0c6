/*
 * Handles name edits: the field keeps the raw text, spaces included, while a trimmed copy is
 * posted to the view model's name.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState

import com.jalronex.vconsol.ui.home.chat.chatinfo.ChatInfoViewModel

internal class AddToContactNameChangedAction(
    private val chatInfoViewModel: ChatInfoViewModel,
    private val nameState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        nameState.value = text
        chatInfoViewModel.name.postValue(text.trim())
    }
}
