/*
 * Renders one row of a lazy members list for a conversation, called with an item scope and an
 * index into the participant entities held by the class. Index 0 may first show an add-members
 * button, and every index then draws the participant row. The row's click action gets the shared
 * selected-participant state, bottom-sheet state and coroutine scope.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.BottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue

import coil.compose.rememberAsyncImagePainter

import com.jalronex.jetpackui.screens.chat.ChatSingleParticipant
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithDetailsEntity

import kotlinx.coroutines.CoroutineScope

class MembersItemContent(
    private val items: List<ParticipantsWithDetailsEntity>,
    private val searchView: MutableState<TextFieldValue>,
    private val me: ParticipantsWithDetailsEntity?,
    private val conversationId: String,
    private val dirty: Int,
    private val selectedParticipant: MutableState<ChatParticipant>,
    private val bottomSheetState: BottomSheetState,
    private val scope: CoroutineScope
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The item is read before any branch, so even index 0 needs a non-empty list; an
        // out-of-range index throws.
        val item = items[index]
        // The first row offers the "add members" button to admins when no search is active
        if (index == 0) {
            // When me or its participantEntity is null, the safe-call comparison with true is
            // false, so the button stays hidden; any typed search text also hides it.
            if (searchView.value.text.isEmpty() && me?.participantEntity?.admin == true) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Indents the button by the 16dp dimension resource.
                    Spacer(
                        modifier = Modifier.width(
                            dimensionResource(id = R.dimen.dimen_16dp),
                        )
                    )
                    AddMembersButton(MoveToAddMembers(conversationId))
                }
            }
        }
        val participant = ChatParticipant(item)
        // imageAvailable is true only for a non-null profilePicSmall, though the painter is still
        // built when it is null; the role label is set only for admins and is null otherwise.
        ChatSingleParticipant(
            onClick = SelectParticipantAction(item, selectedParticipant, bottomSheetState, scope),
            participantsItem = participant,
            imageAvailable = item.userEntity.profilePicSmall != null,
            imageUrl = rememberAsyncImagePainter(model = item.userEntity.profilePicSmall),
            viewModel = chatBaseViewModel,
            participantRole = if (participant.admin) stringResource(id = R.string.txt_group_admin_label) else null
        )
    }

}
