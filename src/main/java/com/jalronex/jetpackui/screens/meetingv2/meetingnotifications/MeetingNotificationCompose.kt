package com.jalronex.jetpackui.screens.meetingv2.meetingnotifications

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel

/**
 * The meeting's notices at the top of the screen: an authenticated meeting, a secure meeting.
 */
@Composable
fun MeetingNotificationCompose(viewModel: SfuMeetingViewModel) {
    val authenticated by viewModel.authenticateMutableLiveData.observeAsState()
    val secure by viewModel.secureMutableLiveData.observeAsState()
    Column {
        AnimatedVisibility(visible = authenticated == true, content = MeetingNotificationLambdas.lambda1)
        AnimatedVisibility(visible = secure == true, content = MeetingNotificationLambdas.lambda2)
    }
}
