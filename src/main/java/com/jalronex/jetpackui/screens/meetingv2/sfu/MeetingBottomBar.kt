package com.jalronex.jetpackui.screens.meetingv2.sfu

import androidx.compose.runtime.Composable
import com.jalronex.jetpackui.screens.meetingv2.MeetingPageFooter
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import vc.lib.entity.ConnectionData

/**
 * The meeting footer, once connected to the meeting and unless the app is in picture-in-picture.
 */
@Composable
fun MeetingBottomBar(viewModel: SfuMeetingViewModel?, isPipMode: Boolean?, connectionData: ConnectionData?, modeWaiting: Boolean?) {
    if (viewModel != null) {
        MeetingPageFooter(visibleControl = isPipMode != true && connectionData != null, viewModel = viewModel)
    }
}
