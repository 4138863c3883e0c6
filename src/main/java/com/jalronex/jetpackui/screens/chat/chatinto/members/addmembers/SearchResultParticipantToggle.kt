/*
 * Checkbox callback that adds the participant to, or removes it from, the shared selection by
 * assigning a new list, so observers of the state see the change.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members.addmembers

import androidx.compose.runtime.MutableState

import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant

internal class SearchResultParticipantToggle(
    private val selectedParticipants: MutableState<List<ChatParticipant>>,
    private val participant: ChatParticipant
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        if (isChecked) {
            // Nothing is deduplicated here, so checking twice adds the participant twice;
            // unchecking removes only the first equal entry.
            selectedParticipants.value += participant
        } else {
            selectedParticipants.value -= participant
        }
    }
}
