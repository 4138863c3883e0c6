/*
 * Updates the shared participant selection when a checkbox changes. Checking it appends the
 * participant to a new list, and unchecking it builds a list without the first equal entry.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
internal class ParticipantToggle(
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
