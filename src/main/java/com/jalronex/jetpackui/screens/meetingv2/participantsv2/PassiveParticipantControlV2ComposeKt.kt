/*
 * Shows an action menu for one passive participant, with rows to make them active or passive,
 * lower a raised hand, and move them to the waiting room. Each composition looks up the live
 * participant by callID in the view model's passive list. It stores that participant and the host
 * fragment in file-level vars, which the click lambdas read later. A remembered flag opens a
 * confirmation dialog for lowering the hand, and the fragment is dismissed once the participant is
 * no longer found.
 */
package com.jalronex.jetpackui.screens.meetingv2.participantsv2

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.screens.ConfirmationDialog
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.participantsv2.PassiveParticipantControlV2Fragment
import com.jalronex.vconsol.ui.theming.AppTheme

import vc.lib.entity.Participant

// Current participant and host fragment, read by the click handlers below
private var participant: Participant? = null

/**
 * Both vars are shared by every call of this composable, so the most recent composition decides
 * what the click handlers act on.
 */
private var fragment: PassiveParticipantControlV2Fragment? = null

@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun PassiveParticipantControlV2Compose(participantData: Participant?, passiveParticipantControlV2Fragment: PassiveParticipantControlV2Fragment, meetingViewModel: SfuMeetingViewModel?) {

    // This is resolved again on every recomposition so the labels follow the current list. It is
    // null when the view model is null or no entry has a matching callID.
    participant = meetingViewModel?.passiveParticipantLiveData?.find { it.callID == participantData?.callID }
    fragment = passiveParticipantControlV2Fragment

    // Keyed on the found object, so this reruns whenever the lookup result changes. A null result
    // means the participant is gone and the menu closes.
    LaunchedEffect(participant) {
        if(participant == null) fragment?.dismiss()
    }


    // Whether the lower-hand confirmation dialog should be shown.
    val state = remember { mutableStateOf(false) }

    val context = LocalContext.current

    val data = remember { mutableStateOf(context.getString(R.string.make_active)) }

    // The label is recomputed on each composition: promoted true gives make_passive, while false
    // or an unresolved participant gives make_active.
    if (participant?.promoted == true) {
        data.value = context.getString(R.string.make_passive)
    } else {
        data.value = context.getString(R.string.make_active)
    }


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppTheme.colors.bgPrimary)
            .padding(horizontal = dimensionResource(id = R.dimen.component_default_margin))
            .verticalScroll(
                rememberScrollState()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Acts on the participant captured in the file-level var, then closes the
                    // menu.
                    participant?.promote()
                    fragment?.dismiss()
                }
                .padding(16.dp),
            text = data.value,
            color = AppTheme.colors.txtPrimary,
            fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
        )

        vconsolDivider(Modifier.padding(0.dp), thickness = 1.dp, color = AppTheme.colors.bgSecondary)

        // The row appears only while the hand is raised and the boolean resource enables it.
        if(participant?.raised == true && booleanResource(id = R.bool.lower_hand_raise_visibility)) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { if(participant?.callID != null) state.value = true }
                    .padding(16.dp),
                text = stringResource(id = R.string.hand_down),
                color = AppTheme.colors.txtPrimary,
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            )
            vconsolDivider(Modifier.padding(0.dp), thickness = 1.dp, color = AppTheme.colors.bgSecondary)
        } else {
            // Clears a pending dialog request when the row is hidden, so a hand lowered elsewhere
            // does not leave the dialog armed.
            state.value = false
        }

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The move itself is delegated to the fragment; the menu closes right after.
                    fragment?.moveToWaitingRoom()
                    fragment?.dismiss()
                }
                .padding(16.dp),
            text = context.getString(R.string.move_to_waitingroom),
            color = AppTheme.colors.txtPrimary,
            fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
        )
    }

    // Checks the raised state again so the dialog disappears if the hand drops between the click
    // and this composition.
    if (state.value && participant?.raised == true) {
        val title = stringResource(id = R.string.lower_hand_title)
        // With a null name, the message reads "message1 () message2", with empty parentheses.
        val text = stringResource(id = R.string.lower_hand_message1) + " (${participant?.name?: ""}) " + stringResource(id = R.string.lower_hand_message2)
        val confirmButtonText = stringResource(id = R.string.yes)
        val cancelButtonText = stringResource(id = R.string.no)

        // Yes lowers the hand through the view model but leaves the menu open; No closes both the
        // dialog and the menu.
        ConfirmationDialog(
            openConfirmationDialog = state,
            heading = title,
            subHeading = text,
            positiveButtonTxt = confirmButtonText,
            positiveButtonClick = {
                state.value = false
                meetingViewModel?.lowerHand(participant?.callID)
            },
            negativeButtonTxt = cancelButtonText,
            negativeButtonClick = {
                state.value = false
                fragment?.dismiss()
            }
        )
    }
}
