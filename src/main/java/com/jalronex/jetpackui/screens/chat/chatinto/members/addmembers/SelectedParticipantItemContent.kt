/*
 * Renders one row of the selected-participants list with a checkbox, following the same steps as
 * the search-result rows. It looks up the participant by index and reads the checked flag from the
 * shared selection state. A SelectedParticipantToggle built from that state and participant
 * becomes the click handler.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members.addmembers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import coil.compose.rememberAsyncImagePainter

import com.jalronex.jetpackui.screens.chat.ChatSingleParticipantWithCheckbox
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant

class SelectedParticipantItemContent(
    private val items: List<ChatParticipant>,
    private val selectedParticipants: MutableState<List<ChatParticipant>>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException for an index outside items, so the lazy list's item
        // count has to equal items.size.
        val participant = items[index]
        // A null small picture sets imageAvailable to false, while the painter still gets the null
        // value as its model.
        val participantImage = participant.profilePicSmall
        // Selection is decided by ChatParticipant equality, not by identity.
        val isSelected = selectedParticipants.value
            .contains(participant)
        // showStatus is fixed to true, and the model is chatBaseViewModel.
        ChatSingleParticipantWithCheckbox(
            participantsItem = participant,
            imageAvailable = participantImage != null,
            imageUrl = rememberAsyncImagePainter(
                model = participantImage
            ),
            onClick = SelectedParticipantToggle(selectedParticipants, participant),
            selected = isSelected,
            showStatus = true,
            model = chatBaseViewModel
        )
    }
}
