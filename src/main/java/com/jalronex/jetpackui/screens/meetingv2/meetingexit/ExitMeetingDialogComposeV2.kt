/*
 * Renders the meeting exit choices as a vertical list of clickable text rows, each handing an
 * ExitType or a breakout rejoin to the view model's conference manager. ExitMeetingDialogComposeV2
 * stores the given view model in a file-level variable and reads the current conference data once
 * per composition. It then picks which rows to show from the user's role, the breakout flag, the
 * waiting-mode value and a boolean resource. Every row is drawn by exitSingleOption, which centres
 * the label and runs the callback on tap.
 */
package com.jalronex.jetpackui.screens.meetingv2.meetingexit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.exitmeetingv2.ExitDialogFragmentV2
import com.jalronex.vconsol.ui.theming.AppTheme

import vc.lib.core.lib.ExitType

/**
 * File-level slot used by the click lambdas; it is overwritten on every composition with the view
 * model passed in.
 */
private lateinit var meetingViewModel: SfuMeetingViewModel

@Composable
fun ExitMeetingDialogComposeV2(
    viewModel: SfuMeetingViewModel,
    fragment: ExitDialogFragmentV2,
) {
    meetingViewModel = viewModel
    val conferenceManager = viewModel.conferenceManager
    // Taken from the LiveData's current value rather than observed, so a later change does not by
    // itself redraw the options.
    val conferenceData = meetingViewModel.conferenceMutableLiveData.value
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin)),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_5_dp))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.margin_5_dp)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            vconsolTextview(
                text = stringResource(id = R.string.exit_text),
                textSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                alignment = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )
        }


        vconsolDivider(
            thickness = 1.dp,
            color = AppTheme.colors.bgSecondary,
        )
        // Always shown; marks the exit as manual before asking the conference manager to leave,
        // and only sets the flag if the manager is null.
        exitSingleOption(onClick = {
            meetingViewModel.isMeetingExitTypeManually = true
            conferenceManager?.leaveMeeting(ExitType.EXIT)
        }, stringResource(R.string.exit_now_text))

        // Moderator options appear only in the main room; the !! on breakout throws if the
        // conference data or its flag is null.
        if (conferenceManager?.me()?.role == "moderator" && !conferenceData?.breakout!!) {
            // Only an exact false for waiting mode passes, so a null value hides these options
            // just as true does; the boolean resource can also turn them off.
            if (meetingViewModel.modeWaitingLiveData.value == false && fragment.resources.getBoolean(R.bool.exit_delete_conference_remove_all_visibility)) {
                vconsolDivider(
                    thickness = 1.dp,
                    color = AppTheme.colors.bgSecondary,
                )
                exitSingleOption(
                    onClick = {
                        meetingViewModel.isMeetingExitTypeManually = true
                        conferenceManager?.leaveMeeting(ExitType.EXIT_AND_REMOVE_ALL)
                    },
                    stringResource(R.string.exit_and_remove_text)
                )

                vconsolDivider(
                    thickness = 1.dp,
                    color = AppTheme.colors.bgSecondary,
                )
                // Sets isMeetingDeleted before leaving with EXIT_AND_REMOVE_ALL, so the flag is
                // already set when handleDeleteConference runs.
                exitSingleOption(
                    onClick = {
                        meetingViewModel.isMeetingExitTypeManually = true
                        meetingViewModel.isMeetingDeleted = true
                        conferenceManager?.leaveMeeting(ExitType.EXIT_AND_REMOVE_ALL)
                        meetingViewModel.handleDeleteConference()
                    },
                    stringResource(R.string.exit_and_delete_text)
                )
            }
        }

        // In a breakout room: offer returning to the main meeting
        if (conferenceData?.breakout!!) {
            vconsolDivider(
                thickness = 1.dp,
                color = AppTheme.colors.bgSecondary,
            )
            // Rejoins the parent room with the conference token, then posts true to the
            // recall-accept status; both the manager and the token must be non-null here.
            exitSingleOption(
                onClick = {
                    conferenceManager!!.breakoutRejoinToParentRoom(conferenceData.token!!)
                    viewModel.brekoutroomRecallAcceptStatus.postValue(true)
                },
                stringResource(R.string.breakout_checkbox_txt_exit_to_main)
            )
        }
    }
}

/**
 * Shared row for every exit choice; the whole full-width row is the tap target, and passing null
 * as the indication means no press effect is drawn.
 */
@Composable
private fun exitSingleOption(onClick: () -> Unit, option: String) {
    // Remembered so this row keeps the same interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        vconsolTextview(
            text = option,
            textSize = dimensionResource(R.dimen.text_heading_size).value.sp,
        )
    }
}
