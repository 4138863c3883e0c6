package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import coil.compose.rememberAsyncImagePainter
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant

/**
 * A contact that can be ticked into or out of selectedParticipantsList. viewType names the list it
 * is drawn in; only the selection list exists.
 */
@Composable
fun ParticipantContactItem(
    contact: ChatParticipant,
    viewType: String,
    selectedParticipantsList: MutableState<List<ChatParticipant>>
) {
    ChatSingleParticipantWithCheckbox(
        participantsItem = contact,
        imageAvailable = contact.profilePicSmall != null,
        imageUrl = rememberAsyncImagePainter(contact.profilePicSmall),
        onClick = ParticipantToggle(contact, selectedParticipantsList),
        selected = selectedParticipantsList.value.contains(contact),
        model = chatBaseViewModel
    )
}
