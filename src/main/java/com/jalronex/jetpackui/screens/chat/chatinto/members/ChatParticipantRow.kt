package com.jalronex.jetpackui.screens.chat.chatinto.members

import androidx.compose.material.BottomSheetState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.screens.chat.ChatSingleParticipant
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.chatinfo.members.MembersViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithDetailsEntity
import kotlinx.coroutines.CoroutineScope

/**
 * One member of the group, with its presence and the admin label; a tap on another member selects
 * it and opens the member options sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChatParticipantRow(
    contact: ParticipantsWithDetailsEntity,
    me: ParticipantsWithDetailsEntity?,
    conversationId: String,
    scope: CoroutineScope,
    selectedParticipant: MutableState<ChatParticipant>,
    bottomSheetState: BottomSheetState,
    membersViewModel: MembersViewModel,
    chatBaseViewModel: ChatBaseViewModel
) {
    val participant = ChatParticipant(contact)
    ChatSingleParticipant(
        onClick = SelectParticipantAction(contact, selectedParticipant, bottomSheetState, scope),
        participantsItem = participant,
        imageAvailable = contact.userEntity.profilePicSmall != null,
        imageUrl = rememberAsyncImagePainter(model = contact.userEntity.profilePicSmall),
        viewModel = chatBaseViewModel,
        showStatus = true,
        showYou = true,
        participantRole = if (participant.admin) stringResource(id = R.string.txt_group_admin_label) else null
    )
}
