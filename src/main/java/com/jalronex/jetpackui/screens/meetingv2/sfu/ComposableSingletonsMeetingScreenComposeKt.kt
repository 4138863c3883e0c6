/*
 * Holds composable lambdas as fields of a singleton object, so each is built once and shared by
 * every caller. The second lambda lays out a dialog: a bold title, an explanation and a row with
 * two tappable text actions. Cancel only hides the dialog. Switch marks the conference data as
 * audio-only and call-switching, leaves the meeting with ExitType.EXIT, and then hides the dialog.
 */
package com.jalronex.jetpackui.screens.meetingv2.sfu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

import vc.lib.core.lib.ExitType

internal object `ComposableSingletons$MeetingScreenComposeKt` {
    // Empty content slot.
    internal val lambda_1: @Composable () -> Unit = {
    }

    // Body of the dialog that offers switching to an audio-only call.
    internal val lambda_2: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            vconsolTextview(
                text = "Switch to audio-only mode?",
                color = colorResource(R.color.always_black),
                fontWeight = FontWeight.Bold
            )
            vconsolTextview(
                text = "Seems like you have a slow internet connection. Do you want to switch to audio-only mode?",
                color = colorResource(R.color.always_black)
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                vconsolTextview(
                    text = "Cancel",
                    modifier = Modifier.padding(top = 16.dp).clickable {
                        // Every step in these chains uses safe calls, so with a null viewModel or
                        // member a tap does nothing.
                        viewModel?.showAudioOnlyAlertDialog?.postValue(false)
                    },
                    color = colorResource(R.color.always_black),
                    fontWeight = FontWeight.Bold
                )
                vconsolTextview(
                    text = "Switch",
                    modifier = Modifier.padding(top = 16.dp).clickable {
                        // Both flags are set before leaveMeeting runs, so they are already in
                        // place when the exit starts; with the calls reordered, the leave would
                        // begin with the flags still unset.
                        viewModel?.conferenceData?.setAudioOnlyCall(true)
                        viewModel?.conferenceData?.setCallSwitching(true)
                        viewModel?.conferenceManager?.leaveMeeting(ExitType.EXIT)
                        // The dialog is hidden only after the flags are set and the leave is
                        // requested.
                        viewModel?.showAudioOnlyAlertDialog?.postValue(false)
                    },
                    color = AppTheme.colors.bgBrandPrimary,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
