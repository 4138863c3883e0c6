package com.jalronex.jetpackui.screens.meetingv2.sfu

import androidx.compose.runtime.Composable
import com.jalronex.jetpackui.screens.meetingv2.MeetingPageFooter
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import vc.lib.entity.ConnectionData

/**
 * The meeting footer, outside picture-in-picture, once connected to the meeting or while waiting.
 */
@Composable
fun MeetingBottomBar(viewModel: SfuMeetingViewModel?, isPipMode: Boolean?, connectionData: ConnectionData?, modeWaiting: Boolean?) {
    if (viewModel != null && isPipMode == false && (connectionData != null || modeWaiting == true)) {
        MeetingPageFooter(true, viewModel)
    }
}
