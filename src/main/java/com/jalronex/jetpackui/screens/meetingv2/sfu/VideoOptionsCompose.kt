/*
 * Builds the per-participant options sheet of a meeting screen. The selected video tile is matched
 * to an active participant, and a column of action rows is drawn for that participant. Each row is
 * gated by a top-level predicate that reads the viewer's role, the participant's state and
 * branding flags. checkAllOptionsVisibility combines most of these predicates so the sheet closes
 * itself when none would show. Each row is drawn by moreOptionItem, which can swap its icon for a
 * spinner. A LaunchedEffect dismisses the host sheet when waiting mode starts, when the options
 * run out or when no participant matches.
 */
package com.jalronex.jetpackui.screens.meetingv2.sfu

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.sfu.VideoOptionsBottomsheet
import com.jalronex.vconsol.ui.theming.AppTheme
import vc.lib.entity.Participant

/**
 * Takes the view model, which holds all the meeting state read here, and the bottom sheet that
 * hosts this content. The sheet's arguments carry the fullscreen flag, and the sheet is dismissed
 * from here.
 */
@Composable
fun VideoOptionsCompose(viewModel: SfuMeetingViewModel, videoOptionsBottomsheet: VideoOptionsBottomsheet) {
    Surface(modifier = Modifier, color = AppTheme.colors.bgPrimary) {
        // Null when the sheet has no arguments. Every check in this file compares it with true, so
        // null acts like not fullscreen.
        val fullscreen = videoOptionsBottomsheet.arguments?.getBoolean("fullscreen")
        // Holds the LiveData's current value, or null if it has none. It is observed as state so
        // the effect below runs again when it changes.
        val waiting by viewModel.modeWaitingLiveData.observeAsState()
        // Set when the make-moderator row is tapped, so that row shows a spinner. It is remembered
        // across recompositions, and nothing in this composable sets it back to false.
        var makeModeratorOptionClicked by remember{ mutableStateOf(false)}
        val selectedSingleVideo by viewModel.selectedSingleVideoMutableLiveData.observeAsState()// current selected user
        // Looked up again on each recomposition by comparing every callID with the selected
        // video's id. When nothing is selected, the comparison is made against null.
        var participant = viewModel.activeParticipantLiveData.find {
            it.callID == selectedSingleVideo?.id
        } // participant for selected user
        // The stop-sharing predicate is not part of this check. So a presenter whose only visible
        // row is stop sharing still counts as having all options hidden, and the sheet is
        // dismissed.
        val allOptionsHidden = checkAllOptionsVisibility(viewModel, participant, fullscreen)
        // Keyed on these three values, so it runs on entry and again whenever any of them changes.
        // The two checks are independent, so dismiss and dismissDialog can both run in the same
        // pass.
        LaunchedEffect(waiting, allOptionsHidden, participant){

            // Waiting is compared with true because the observed value is nullable, so a null
            // state does not close the sheet.
            if (waiting==true || allOptionsHidden){
                videoOptionsBottomsheet.dismiss()
            }
            // Runs when the lookup above finds no match, for example when the selected id is no
            // longer among the active participants.
            if (participant==null){
                videoOptionsBottomsheet.dismissDialog()
            }
        }
        // Nothing is drawn while no participant matches. Inside this block, it is the non-null
        // participant passed to each predicate and action.
        participant?.let {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                Arrangement.Top,
                Alignment.Start
            ) {

                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Header with the participant's name. If name is null, Kotlin's toString turns
                    // it into the text null.
                    vconsolTextview(
                        text = it.name.toString(),
                        textSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                        modifier = Modifier.padding(dimensionResource(R.dimen.dimen_16dp))
                    )
                    vconsolDivider(Modifier)
                }

                // Shown only to moderators viewing a participant whose presenter flag is true. The
                // click passes only the sheet, not the participant.
                AnimatedVisibility(visible = visibilityOfStopShareOption(it, viewModel), ) {
                    moreOptionItem(
                        itemName = stringResource(id = R.string.stop_sharing_txt),
                        icon = painterResource(id = R.drawable.ic_meeting_more_share),
                        txtColor = AppTheme.colors.txtError,
                        iconColor = AppTheme.colors.bgError,
                        onClick = {
                            stopSharing(videoOptionsBottomsheet=videoOptionsBottomsheet)
                        },
                    )
                }

                // Moderator only, and the branding flag for the action that applies must be true:
                // the unmute flag for a muted participant, the mute flag for an unmuted one.
                // Example: muted participant, unmute flag true, mute flag false shows an Unmute
                // row; swapping the flags hides it. A null brand or config reads as false.
                AnimatedVisibility(visible = visibilityOfAudioOption(it, viewModel) , ) {
                    moreOptionItem(
                        itemName = if (it.audioMuted) stringResource(id = R.string.txt_unmute_participant) else stringResource(
                            id = R.string.txt_mute_participant
                        ),
                        icon = if (it.audioMuted) painterResource(id = R.drawable.ic_mic_mute) else painterResource(
                            id = R.drawable.ic_mic
                        ),
                        onClick = {
                            toggleAudio(participant = it)
                        },
                    )
                }

                // Same shape as the audio row, with the extra requirement that the participant's
                // video flag is true. The label and icon follow videoMuted.
                AnimatedVisibility(visible = visibilityOfVideoOption(it, viewModel) ) {
                    moreOptionItem(
                        itemName = if (it.videoMuted) stringResource(id = R.string.txt_start_participant_video) else stringResource(
                            id = R.string.txt_stop_participant_video
                        ),
                        icon = if (it.videoMuted) painterResource(id = R.drawable.ic_video_mute) else painterResource(
                            id = R.drawable.ic_video
                        ),
                        onClick = {
                            toggleVideo(participant = it)
                        },
                    )
                }

                // Depends only on the viewer, not on the participant. It is hidden whenever the
                // view model reports any of its three passive states. The label follows
                // pinnedLocally.
                AnimatedVisibility(visible = visibilityOfLocalPin(viewModel) ) {
                    moreOptionItem(
                        itemName = if (it.pinnedLocally) stringResource(id = R.string.txt_unpin_user_locally) else stringResource(
                            id = R.string.txt_pin_user_locally
                        ),
                        icon = if (it.pinnedLocally) painterResource(id = R.drawable.ic_unpin_locally) else painterResource(
                            id = R.drawable.ic_pin_locally
                        ),
                        onClick = {
                            togglePinLocally(participant=it, viewModel=viewModel)
                        },
                    )
                }

                // Shown to any moderator. The label reads the participant's pinnned flag, spelled
                // as the model declares it.
                AnimatedVisibility(visible = visibilityOfPinUserEveryOne(viewModel) ) {
                    moreOptionItem(
                        itemName = if (it.pinnned) stringResource(id = R.string.txt_unpin_user) else stringResource(
                            id = R.string.txt_pin_user
                        ),
                        icon = if (it.pinnned) painterResource(id = R.drawable.ic_unpin) else painterResource(
                            id = R.drawable.ic_pin
                        ),
                        onClick = {
                            togglePin(participant=it )
                        },
                    )
                }

                // Shown to moderators when the participant's role is not exactly the string
                // moderator.
                AnimatedVisibility(visible = visibilityOfMakePassive(viewModel, it) , ) {
                    moreOptionItem(
                        itemName = stringResource(id = R.string.txt_make_passive),
                        icon = painterResource(id = R.drawable.ic_demote),
                        onClick = {
                            makePassive(participant=it)
                        },
                    )
                }

                // Also requires the participant's type to equal active. The tap sets the
                // remembered flag before sending the request, so on the next recomposition the
                // icon becomes a spinner and stays one while this composition lives.
                AnimatedVisibility(visible = visibilityOfMakeModeratorOption(viewModel, it) ) {
                    moreOptionItem(
                        itemName = stringResource(id = R.string.txt_make_moderator),
                        icon = painterResource(id = R.drawable.ic_host),
                        onClick = {
                            makeModeratorOptionClicked = true
                            viewModel.requestToMakeCoHost( participant = it)
                        },
                        progress = makeModeratorOptionClicked
                    )
                }

                // Same moderator and role test as make passive. Its predicate reads the role
                // through a ?. call, so a null participant gives a null role, which passes the
                // test for a moderator; checkAllOptionsVisibility evaluates it that way.
                AnimatedVisibility(visible = visibilityOfMoveToWaitingRoom(viewModel, it) ) {
                    moreOptionItem(
                        itemName = stringResource(id = R.string.txt_move_watingroom),
                        icon = painterResource(id = R.drawable.ic_waiting),
                        onClick = {
                            moveToWaitingRoom(participant=it)
                        }
                    )
                }

                // Because && binds tighter than || in the predicate, this shows when the
                // participant is present with video on and unmuted, or when the sheet was opened
                // in fullscreen. Example: fullscreen true with muted video still shows Exit
                // fullscreen.
                AnimatedVisibility(visible = visibilityOfFullscreenOption(it, fullscreen) ) {
                    moreOptionItem(
                        itemName = if (fullscreen == true) stringResource(id = R.string.txt_exitfullscreen) else stringResource(
                            id = R.string.txt_fullscreen
                        ),
                        icon = if (fullscreen == true) painterResource(id = R.drawable.ic_exit_fullscreen) else painterResource(
                            id = R.drawable.ic_fullscreen
                        ),
                        onClick = {
                            toggleFullscreen(fullscreen=fullscreen,viewModel=viewModel,videoOptionsBottomsheet=videoOptionsBottomsheet)
                        },
                    )
                }

                // Moderators can remove any participant not flagged as owner. The row uses the
                // error colours.
                AnimatedVisibility(visible = visibilityOfRemoveParticipant(viewModel, it) ) {
                    moreOptionItem(
                        itemName = stringResource(id = R.string.txt_remove_participant),
                        icon = painterResource(id = R.drawable.ic_phone),
                        txtColor = AppTheme.colors.txtError,
                        iconColor = AppTheme.colors.bgError,
                        onClick = {
                            removeParticipant(participant=it )
                        },
                    )
                }

            }
        }

    }

}

/**
 * Returns true only when every predicate in the chain is false. It accepts a nullable participant,
 * so it is also called when the lookup finds no one.
 */
fun checkAllOptionsVisibility(
    viewModel: SfuMeetingViewModel,
    participant: Participant?,
    fullscreen: Boolean?
): Boolean {
    // Each predicate is compared with false and joined with &&, so evaluation stops at the first
    // option that would be visible.
    return visibilityOfAudioOption(
        participant,
        viewModel
    ) == false && visibilityOfVideoOption(
        participant,
        viewModel
    ) == false && visibilityOfLocalPin(
        viewModel
    ) == false && visibilityOfPinUserEveryOne(
        viewModel
    ) == false && visibilityOfMakePassive(
        viewModel,
        participant
    ) == false && visibilityOfMakeModeratorOption(
        viewModel,
        participant
    ) == false && visibilityOfMoveToWaitingRoom(
        viewModel,
        participant
    ) == false && visibilityOfFullscreenOption(
        participant,
        fullscreen
    ) == false && visibilityOfRemoveParticipant(viewModel, participant) == false
}

//Remove participant
fun visibilityOfRemoveParticipant(
    viewModel: SfuMeetingViewModel,
    participant: Participant?
) = viewModel.isModerator() && participant != null && !participant.owner

//Fullscreen
fun visibilityOfFullscreenOption(
    participant: Participant?,
    fullscreen: Boolean?
) = participant != null && (!participant.videoMuted && participant.video) || fullscreen == true

//Make moderator
fun visibilityOfMakeModeratorOption(
    viewModel: SfuMeetingViewModel,
    participant: Participant?
) = viewModel.isModerator() && participant?.role != "moderator" && participant?.type == "active"

//Move to waiting room
fun visibilityOfMoveToWaitingRoom(
    viewModel: SfuMeetingViewModel,
    participant: Participant?
) = viewModel.isModerator() && participant?.role != "moderator"

//Make Passive
fun visibilityOfMakePassive(viewModel: SfuMeetingViewModel, participant: Participant?) =
    viewModel.isModerator() && participant?.role != "moderator"

//Pin for everyOne
fun visibilityOfPinUserEveryOne(viewModel: SfuMeetingViewModel) = viewModel.isModerator()

//Pin Locally
fun visibilityOfLocalPin(viewModel: SfuMeetingViewModel) =
    !viewModel.isPassiveActive() && !viewModel.isPassive()
            && !viewModel.isActivePassive()

//Video Muted
fun visibilityOfVideoOption(
    participant: Participant?,
    viewModel: SfuMeetingViewModel
) = viewModel.isModerator()
        && participant != null
        && participant.video && participant.videoMuted &&
        viewModel.brandingConfiguration.brand?.config?.PARTICIPANTBUTTONUNMUTEVIDEO == true
        || viewModel.isModerator() && participant != null && participant.video && !participant.videoMuted &&
        viewModel.brandingConfiguration.brand?.config?.PARTICIPANTBUTTONMUTEVIDEO == true

//Audio Muted
fun visibilityOfAudioOption(
    participant: Participant?,
    viewModel: SfuMeetingViewModel
) = viewModel.isModerator() && participant != null && participant.audioMuted &&
        viewModel.brandingConfiguration.brand?.config?.PARTICIPANTBUTTONUNMUTEAUDIO == true || viewModel.isModerator() &&
        participant != null && !participant.audioMuted &&
        viewModel.brandingConfiguration.brand?.config?.PARTICIPANTBUTTONMUTEAUDIO == true

//Visibility of stop share button
fun visibilityOfStopShareOption(
    participant: Participant?,
    viewModel: SfuMeetingViewModel
) = viewModel.isModerator() && participant?.presenter == true



/**
 * One tappable row of the sheet. Colours default to the theme's primary text and quaternary
 * background, onClick defaults to doing nothing, and progress replaces the icon with a spinner.
 */
@Composable
fun moreOptionItem(
    itemName: String,
    txtColor: Color = AppTheme.colors.txtPrimary,
    icon : Painter,
    onClick: () -> Unit = {},
    progress: Boolean = false,
    iconColor: Color = AppTheme.colors.bgQuaternary) {
    // The wrapping lambda calls onClick on every tap. The row height comes from the dimen_56dp
    // resource.
    DropdownMenuItem(onClick = { onClick() }) {
        Row(
            modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_56dp)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.dimen_16dp)),
        ) {
            // The spinner and the icon use the same dimen_24dp size, so the label keeps its place
            // when progress changes.
            when {
                progress -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(dimensionResource(id = R.dimen.dimen_24dp)),
                        color = AppTheme.colors.bgBrandPrimary
                    )
                }
                else -> {
                    vconsolIcon(
                        icon = icon,
                        modifier = Modifier.size(dimensionResource(id = R.dimen.dimen_24dp)),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(iconColor)
                    )
                }
            }
            // The label follows the icon or spinner, separated by the dimen_16dp spacing from the
            // Row arrangement, and is drawn in txtColor.
            vconsolTextview(
                text = itemName,
                textSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                textColor = txtColor
            )
        }
    }
}
