/*
 * A tap handler for a participant: for anyone but the current user, it records that participant as
 * the selection and then toggles the bottom sheet between expanded and collapsed.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members

import androidx.compose.material.BottomSheetState
import androidx.compose.runtime.MutableState
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithDetailsEntity
import com.jalronex.vconsol.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SelectParticipantAction(
    private val item: ParticipantsWithDetailsEntity,
    private val selectedParticipant: MutableState<ChatParticipant>,
    private val bottomSheetState: BottomSheetState,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        // The current user cannot select themselves
        if (item.userEntity.id != Constants.userId) {
            selectedParticipant.value = ChatParticipant(item)
            // The selection is set first. An expanded sheet collapses, and any other state
            // expands, each in a launched coroutine because invoke cannot suspend.
            if (bottomSheetState.isExpanded) scope.launch {
                bottomSheetState.collapse()
            } else scope.launch { bottomSheetState.expand() }
        }

    }
}
