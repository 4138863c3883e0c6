/*
 * Renders the options sheet for a member picked from a group's member list. It observes the
 * conversation from MembersViewModel, keeps only participants whose left flag is false, and finds
 * the current user among them by Constants.userId. Every viewer gets a contact-info row. Rows to
 * toggle admin status and to remove the member appear only when that user is an admin and the
 * selected participant is not the owner. Removal is two-step: the remove row sets a local flag
 * that opens a confirmation dialog, and only its confirm action calls the view model.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.screens.chat.ChatConfirmDialogCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.chatinfo.members.MembersFragment
import com.jalronex.vconsol.ui.home.chat.chatinfo.members.MembersViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun MembersOptionBottomSheet(
    scope: CoroutineScope,
    bottomSheetState: BottomSheetState,
    selectedParticipant: MutableState<ChatParticipant>,
    membersFragment : MembersFragment,
    membersViewModel: MembersViewModel,
    chatBaseViewModel: ChatBaseViewModel
) {
    // Remembered so the flag survives recomposition; the remove row sets it to true and
    // ChatConfirmDialogCompose reads it to decide whether to show.
    val openRemoveConfirmationDialog = remember {
        mutableStateOf(false)
    }
    // Recomposes the sheet whenever the LiveData emits. Until the first value arrives this is
    // null, so participants and user are null and only the contact-info row shows.
    val conversationWithDetailsItem by membersViewModel.conversationWithDetails.observeAsState()
    // Participants who have left are dropped here, so a current user marked as left is not found
    // below and never sees the admin rows.
    val participants =
        conversationWithDetailsItem?.participants?.filter { option -> option.participantEntity.left == false }
    // Null when the current user's id is not among the active participants, which makes the admin
    // check below false.
    val user =
        participants?.firstOrNull { option -> option.participantEntity.userID == Constants.userId }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimensionResource(id = R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.dimen_56dp))
                .clickable {
                    // Launched in the scope because collapse is a suspending call. Navigation to
                    // contact info therefore runs only after collapse returns.
                    scope.launch {
                        bottomSheetState.collapse()
                        membersFragment.moveToContactInfoFragment(selectedParticipant.value)
                    }
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(id = R.string.txt_contact_info),
                color = AppTheme.colors.txtPrimary,
                fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
            )
        }
        // Only group admins may manage other members, and the owner cannot be managed
        if (user?.participantEntity?.admin == true && selectedParticipant.value.owner == false) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.dimen_56dp))
                    .clickable {
                        scope.launch {
                            // The selected participant's admin flag picks both the action and the
                            // label below. For example, admin = true calls dismissAsAdmin and
                            // shows txt_dismiss_as_admin, while admin = false calls makeGroupAdmin
                            // and shows txt_make_group_admin.
                            if (selectedParticipant.value.admin) {
                                membersViewModel.dismissAsAdmin(conversationWithDetailsItem?.conversationEntity?.id?:"", selectedParticipant.value.id)
                            } else {
                                membersViewModel.makeGroupAdmin(conversationWithDetailsItem?.conversationEntity?.id?:"", selectedParticipant.value.id)
                            }
                            // Runs only after the admin call returns, so the sheet stays open
                            // while the view model call is in progress.
                            bottomSheetState.collapse()
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(
                        id = if (selectedParticipant.value.admin) {
                            R.string.txt_dismiss_as_admin
                        } else {
                            R.string.txt_make_group_admin
                        }
                    ),
                    color = AppTheme.colors.txtPrimary,
                    fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.dimen_56dp))
                    .clickable {
                        scope.launch {
                            // Set before collapsing so the dialog composes while the sheet
                            // animates closed. The removal itself waits for confirmation.
                            openRemoveConfirmationDialog.value = true
                            bottomSheetState.collapse()
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(id = R.string.txt_remove_from_group),
                    color = AppTheme.colors.txtError,
                    fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                )
            }
        }
    }
    // Placed outside the Column and its admin condition so the dialog is always composed. It is
    // visible only while openRemoveConfirmationDialog is true.
    ChatConfirmDialogCompose(
        openRemoveConfirmationDialog,
        stringResource(id = R.string.txt_remove_user),
        "${stringResource(id = R.string.txt_remove_user_sub_text1)} ${selectedParticipant.value.name} ${stringResource(id = R.string.txt_remove_user_sub_text2)}",
        stringResource(id = R.string.txt_remove_button),
        {
            // Reads selectedParticipant when confirm is pressed rather than when the dialog was
            // built, so it removes whoever is selected at that moment.
            membersViewModel.removeContactFromGroup(selectedParticipant.value)
        }
    )
}
