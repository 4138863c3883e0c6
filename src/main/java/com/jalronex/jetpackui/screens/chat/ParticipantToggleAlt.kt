/*
 * Replaces the selection state with a new list on each checkbox change, so readers of the
 * MutableState see the update. Checking twice adds a second copy of the participant.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
internal class ParticipantToggleAlt(
    private val participant: ChatParticipant,
    private val selectedParticipants: MutableState<List<ChatParticipant>>
) : Function1<Boolean, Unit> {
    override fun invoke(isChecked: Boolean) {
        if (isChecked) {
            selectedParticipants.value = selectedParticipants.value + participant
        } else {
            selectedParticipants.value = selectedParticipants.value - participant
        }
    }
}
