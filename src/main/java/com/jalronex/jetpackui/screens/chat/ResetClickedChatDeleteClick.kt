/*
 * Click handler that sets the clickedChatDelete flag to false on every invoke.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState

class ResetClickedChatDeleteClick(
    private val clickedChatDelete: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        clickedChatDelete.value = false
    }
}
