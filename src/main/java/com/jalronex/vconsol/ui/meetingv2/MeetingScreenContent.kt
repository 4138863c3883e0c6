/*
 * Composable that passes the SFU meeting view model to the meeting screen.
 */
package com.jalronex.vconsol.ui.meetingv2

import androidx.compose.runtime.Composable
import com.jalronex.jetpackui.screens.meetingv2.sfu.MeetingScreenCompose

@Composable
internal fun MeetingScreenContent(model: SfuMeetingViewModel) {
    MeetingScreenCompose(model)
}
