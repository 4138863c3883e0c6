/*
 * Builds the body of a confirmation dialog for muting every participant's audio or video, chosen
 * by the muteType string. The two private helpers pick the heading and sub-heading string
 * resources. The composable stacks that text above a row of Cancel and Mute All buttons and sends
 * each click to the hosting dialog fragment, which does the dismissing or muting. Any muteType
 * other than exactly "AUDIO" (the check is case-sensitive) is treated as video in the text and in
 * the action.
 */
package com.jalronex.jetpackui.screens.meeting.participants

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.participantsv2.muteallparticipantsv2.MuteAllParticipantsDialogFragmentV2
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * The caller must pass the same fragment instance that hosts this content, because both button
 * handlers call methods on it directly.
 */
@Composable
fun MuteAllParticipantV2Compose(
    muteType: String,
    meetingViewModel: SfuMeetingViewModel,
    muteAllParticipantsDialogFragment: MuteAllParticipantsDialogFragmentV2
) {

    // Both helpers return Any, so the resolved strings are turned back into text with toString()
    // when they are passed to vconsolTextview.
    val muteAllHeadingText = getMuteAllHeadingText(muteType)
    val muteAllSubText = getMuteAllSubText(muteType)


    // The rows are spaced 16dp apart on the primary background color, inside the component's
    // default margin.
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.dimen_16dp)),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.component_default_margin))
    ) {

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()
        ) {
            vconsolTextview(
                textToDisplay = muteAllHeadingText.toString(),
                textSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                textAlign = TextAlign.Center
            )
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()
        ) {
            vconsolTextview(
                textToDisplay = muteAllSubText.toString(),
                textSize = dimensionResource(id = R.dimen.text_sub_heading_size).value.sp,
                textAlign = TextAlign.Start
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()
        ) {
            // Cancel only dismisses the dialog and triggers no mute call.
            vconsolButton(
                text = stringResource(id = R.string.cancel_button_text),
                modifier = Modifier,
                backgroundColor = AppTheme.colors.bgSecondary,
                siTextColor = colorResource(id = R.color.text_primary),
                onClick = {
                    muteAllParticipantsDialogFragment.dismiss()
                }
            )

            // With muteType "AUDIO" this calls muteAllAudio(). Any other value, such as "VIDEO" or
            // even "audio", falls through to muteAllVideo().
            vconsolButton(
                text = stringResource(id = R.string.mute_all_btn_txt),
                modifier = Modifier,
                onClick = {
                    if(muteType == "AUDIO"){
                        muteAllParticipantsDialogFragment.muteAllAudio()
                    }else{
                        muteAllParticipantsDialogFragment.muteAllVideo()
                    }
                }
            )
        }
    }
}

@Composable
private fun getMuteAllSubText(muteType: String): Any {
    // This uses the same "AUDIO" comparison as the heading helper and the click handler, so the
    // text shown and the action taken always match.
    return if (muteType == "AUDIO") {
        stringResource(id = R.string.mute_all_audio_dialog_sub_heading)
    } else {
        stringResource(id = R.string.mute_all_video_dialog_sub_heading)
    }
}

/**
 * This has to run during composition, because stringResource is itself a composable call.
 */
@Composable
private fun getMuteAllHeadingText(muteType: String): Any {
    return if (muteType == "AUDIO") {
        stringResource(id = R.string.mute_all_audio_dialog_heading)
    } else {
        stringResource(id = R.string.mute_all_video_dialog_heading)
    }
}
