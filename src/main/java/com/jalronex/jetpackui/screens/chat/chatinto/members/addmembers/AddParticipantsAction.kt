/*
 * Zero-argument callback that copies the current participant selection into addMembersViewModel
 * and then asks it to add participants to the conversation held in conversationWithDetailsItem,
 * which may be null.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members.addmembers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.jalronex.vconsol.ui.home.chat.chatinfo.members.addmembers.AddMembersViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity

internal class AddParticipantsAction(
    private val selectedParticipants: MutableState<List<ChatParticipant>>,
    private val conversationWithDetailsItem: State<ConversationWithDetailsEntity?>
) : () -> Unit {
    override fun invoke() {
        // This must come before the next call, which takes only the conversation; the list is read
        // at invoke time, so later edits are not included.
        addMembersViewModel.selectedGroupParticipants = selectedParticipants.value
        addMembersViewModel.addParticipantsToExistingGroup(
            conversationWithDetailsItem.value
        )
    }
}
