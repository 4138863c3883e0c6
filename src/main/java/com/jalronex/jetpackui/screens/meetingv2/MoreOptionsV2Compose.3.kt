package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun MeetingOptionsWithNotificationBadge(
    icon: Painter,
    option: String,
    onClick: () -> Unit,
    notificationVisibility: Boolean = false,
    color: Color = AppTheme.colors.txtPrimary
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_56dp))
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = icon,
            contentDescription = "",
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.component_default_margin))
                .size(24.dp),
            colorFilter = ColorFilter.tint(color)
        )
        Text(
            text = option,
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.component_default_margin)),
            color = AppTheme.colors.txtPrimary,
            fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
        )
        // The badge has no weight, so it sits directly after the text rather than at the row's
        // end.
        if (notificationVisibility) {
            Image(
                painter = painterResource(id = R.drawable.ic_notification_badge),
                contentDescription = "",
                modifier = Modifier.padding(end = dimensionResource(id = R.dimen.component_default_margin)),
            )
        }
    }
}

@Composable
private fun isRecordStarted(isRecording: Boolean): String {
    // The label names the next action, so an active recording shows "stop".
    return if (isRecording) stringResource(id = R.string.meeting_more_stop_recording)
    else stringResource(id = R.string.meeting_more_start_recording)
}

@Composable
private fun changLockString(locked: Boolean): String {
    return if (locked) stringResource(id = R.string.unlock_conference)
    else stringResource(id = R.string.lock_conference)
}

@Composable
private fun changeLockIcon(locked: Boolean): Painter {
    // Like the label, the icon shows the action, so a locked conference shows the unlock icon.
    return if (locked) painterResource(id = R.drawable.ic_unlock)
    else painterResource(id = R.drawable.ic_lock)
}

@Composable
private fun isBroadcastStarted(broadcasting: Boolean): String {
    return if (broadcasting) stringResource(id = R.string.meeting_morestop_broadcast)
    else stringResource(id = R.string.meeting_morestart_broadcast)
}

// Share info is shown only when the brand enables it, the meeting is not in waiting mode
// and the local participant is a moderator.
@Composable
private fun shareInfoVisible(): Boolean {
    val showShareInfo =
        sfuMeetingViewModel.brandingConfiguration.brand?.config?.CONFERENCE_SHOW_SHARE_INFO == true
    val modeWaiting by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    // A missing conference manager or role gives false, since equals on a null String? returns
    // false; the match is case-sensitive.
    val isModerator = sfuMeetingViewModel.conferenceManager?.me()?.role.equals("moderator")
    // A null modeWaiting, before the LiveData has emitted, hides share info just like waiting mode
    // does.
    return showShareInfo && modeWaiting == false && isModerator
}

/**
 * Must be assigned before shareInfoVisible is composed, or reading it throws
 * UninitializedPropertyAccessException.
 */
lateinit var sfuMeetingViewModel: SfuMeetingViewModel
