/*
 * Composable wrapper that renders ForwardParticipantSelectionTopBar and passes the stored dismiss
 * callback to it.
 */
package com.jalronex.jetpackui.screens.chat.forward

import androidx.compose.runtime.Composable

class ForwardParticipantSelectionTopBarContent(private val onDismissRequest: () -> Unit) {
    @Composable
    fun invoke() {
        ForwardParticipantSelectionTopBar(onDismissRequest)
    }
}
