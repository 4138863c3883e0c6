/*
 * Shows the forward bottom bar only while at least one conversation in the shared map is checked.
 */
package com.jalronex.jetpackui.screens.chat.forward

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ForwardParticipantSelectionBottomBarContent(
    private val selectedConversations: MutableState<Map<String, Boolean>>,
    private val onDismissRequest: () -> Unit,
) {
    @Composable
    fun invoke() {
        // A map with only false entries, such as {a=false}, hides the bar just as an empty map
        // does.
        if (selectedConversations.value.isNotEmpty() && selectedConversations.value.any { it.value }) {
            ForwardParticipantSelectionBottomBar(selectedConversations, onDismissRequest)
        }
    }
}
