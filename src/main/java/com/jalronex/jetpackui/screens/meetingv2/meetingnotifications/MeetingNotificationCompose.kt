/*
 * Stacks notice bands over the meeting, one per condition, each sliding in or out through
 * AnimatedVisibility as the view model's LiveData changes. The content-request and waiting bands
 * depend on the local participant's role being exactly "moderator". A tap on one of those three
 * bands calls a view model navigation method.
 */
package com.jalronex.jetpackui.screens.meetingv2.meetingnotifications

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * The meeting's notices over the room: an authenticated meeting, a secure meeting; for a moderator,
 * people asking to share content and people waiting to be let in; raised hands. Tapping one of the
 * last three opens the list it tells of.
 */
@Composable
fun MeetingNotificationCompose(viewModel: SfuMeetingViewModel) {
    val authenticated by viewModel.authenticateMutableLiveData.observeAsState()
    val secure by viewModel.secureMutableLiveData.observeAsState()
    val contentRequested by viewModel.contentShareRequestNotificationMutableLiveData.observeAsState()
    val handsRaised by viewModel.handRaiseCountLiveData.observeAsState()
    // The waiting count is read as a size rather than observed through observeAsState. The same
    // number fills the waiting_notify text, so 3 waiting people gives that string formatted with
    // 3.
    val waiting = viewModel.waitingParticipantLiveData.size
    // Worked out again on each composition. A null conferenceManager or me() gives false, which
    // hides both moderator-only bands.
    val moderator = viewModel.conferenceManager?.me()?.role == "moderator"
    Column {
        // A null value counts as false, so a notice shows only once true has been posted.
        AnimatedVisibility(visible = authenticated == true, content = MeetingNotificationLambdas.authenticateNotification)
        AnimatedVisibility(visible = secure == true, content = MeetingNotificationLambdas.secureNotification)
        AnimatedVisibility(visible = moderator && contentRequested == true) {
            SingleMeetingNotification(painterResource(R.drawable.ic_content_share_nofify), stringResource(R.string.content_notify),
                AppTheme.colors.bgWarning) { viewModel.openContentShareRequestList() }
        }
        // Needs a moderator and at least one waiting participant. Zero hides the band.
        AnimatedVisibility(visible = moderator && waiting > 0) {
            SingleMeetingNotification(painterResource(R.drawable.ic_waiting), stringResource(R.string.waiting_notify, waiting),
                AppTheme.colors.bgWarning) { viewModel.moveToWaitingParticipants() }
        }
        // A null count is taken as 0, so the band stays hidden until a positive count arrives. The
        // text uses the same fallback.
        AnimatedVisibility(visible = (handsRaised ?: 0) > 0) {
            SingleMeetingNotification(painterResource(R.drawable.ic_meeting_more_raise_hand),
                stringResource(R.string.handraise_notify, handsRaised ?: 0), AppTheme.colors.bgWarning) { viewModel.moveToParticipantPage() }
        }
    }
}
