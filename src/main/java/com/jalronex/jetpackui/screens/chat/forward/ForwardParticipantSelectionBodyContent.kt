/*
 * Wraps the shared selection map so that a composable body slot receives its padding and passes
 * both to ForwardParticipantSelectionContent.
 */
package com.jalronex.jetpackui.screens.chat.forward

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ForwardParticipantSelectionBodyContent
    (private val selectedConversations: MutableState<Map<String, Boolean>>) {
    @Composable
    fun invoke(it: PaddingValues) {
        ForwardParticipantSelectionContent(it, selectedConversations)
    }
}
