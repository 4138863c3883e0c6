/*
 * Draws the meeting screen's top bar from the meeting view model: an optional camera-switch icon,
 * the conference title with a role label, and an end-call icon at the opposite edge.
 * MeetingPageHeader observes several LiveData values from the view model and recomposes when any
 * of them changes. getParticipantType observes its own copies of the waiting, connection and
 * conference data to pick the role text. Every click handler also calls
 * updateMeetingControlIConsVisibilityOnInteraction(true) alongside its own action.
 */
package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel

/**
 * Lays out one full-width row: SpaceBetween pushes the left group (camera icon and title block)
 * and the end button to the opposite edges.
 */
@Composable
fun MeetingPageHeader(viewModel: SfuMeetingViewModel) {

    val conferenceData by viewModel.conferenceMutableLiveData.observeAsState()
    // This source is handed to both the camera icon and the end button; with indication set to
    // null, neither click shows a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val clickableInteractionSource = remember { MutableInteractionSource() }
    val isVideoMuted by viewModel.videoMuteStatusLiveData.observeAsState()
    val modeActive by viewModel.modeActiveLiveData.observeAsState()
    val isModeWaiting by viewModel.modeWaitingLiveData.observeAsState()

    val config = viewModel.brandingConfiguration.brand
    // The result is true only when the branding flag is exactly true, so a null brand, null config
    // or null flag all give false.
    val showShareInfo: Boolean =
        if (config?.config?.CONFERENCE_SHOW_SHARE_INFO == true) true else false

    // The camera icon needs video muted, mode active and audioOnlyCall exactly false. The flag is
    // read from viewModel.conferenceData, not the observed conferenceData, and a null
    // audioOnlyCall compares unequal to false, which hides the icon.
    val isCameraVisible =
        isVideoMuted!! && modeActive!! && viewModel.conferenceData.audioOnlyCall == false

    val configuration = LocalConfiguration.current
    // This value caps the title width, for example a 360dp-wide screen gives a 180dp limit.
    val screenWidth = configuration.screenWidthDp.dp/2

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(dimensionResource(id = R.dimen.dimen_16dp)), horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Animates the camera icon in or out whenever isCameraVisible flips between
            // recompositions.
            AnimatedVisibility(isCameraVisible) {
                vconsolImageView(
                    image = painterResource(id = R.drawable.ic_camera_option),
                    modifier = Modifier
                        .size(50.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {

                            // Switch Camera
                            viewModel.conferenceManager?.toggleCamera()
                            viewModel.updateMeetingControlIConsVisibilityOnInteraction(true)
                        },
                    contentScale = ContentScale.Fit
                )
            }


            Row(
                modifier = Modifier
                    .height(50.dp)
                    .padding(start = dimensionResource(id = R.dimen.dimen_8dp))
                    .clickable(
                        interactionSource = clickableInteractionSource,
                        indication = null
                    ) {
                        viewModel.updateMeetingControlIConsVisibilityOnInteraction(true)
                        // A null waiting state fails the == false test, so sharing info opens only
                        // when waiting is known to be false and branding allows it.
                        if (isModeWaiting == false && showShareInfo) {
                            viewModel.openMeetingSharingInfo()
                        }
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {


                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The title line is skipped entirely while the conference data or its title is
                    // null.
                    conferenceData?.title?.let {
                        vconsolTextview(
                            text = it,
                            fontSize = dimensionResource(id = R.dimen.dimen_16dp).value.sp,
                            isHtml = false,
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.widthIn(max = screenWidth),
                            softWrap = true,)
                    }

                    vconsolTextview(
                        text = getParticipantType(viewModel),
                        fontSize = dimensionResource(id = R.dimen.dimen_16dp).value.sp,
                        isHtml = false,
                        color = Color.White,
                    )

                }

                if (isModeWaiting == false && showShareInfo) {
                    vconsolImageView(
                        image = painterResource(id = R.drawable.ic_down_arrow),
                        modifier = Modifier.size(24.dp),
                        contentScale = ContentScale.Fit
                    )
                }


            }
        }

            vconsolImageView(image = painterResource(id = R.drawable.ic_end_button),
                modifier = Modifier
                    .size(50.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                       // The exit dialog is requested first, and the control icons are kept
                       // visible afterwards, as with the other taps.
                       viewModel.openMeetingExitDialog()
                        viewModel.updateMeetingControlIConsVisibilityOnInteraction(true)
                    },
                contentScale = ContentScale.Fit)


    }


}

/**
 * Picks the role label by checking in a fixed priority. Moderator comes first, from the connection
 * data and then the conference data. Next come the active-to-passive and passive-to-active states,
 * but only when not waiting. Then the active type, then the passive type, with the connection data
 * checked before the conference data each time.
 */
@Composable
fun getParticipantType(viewModel: SfuMeetingViewModel): String {

    val isModeWaiting by viewModel.modeWaitingLiveData.observeAsState()
    val connectionData by viewModel.connectionDataMutableLiveData.observeAsState()
    val conferenceData by viewModel.conferenceMutableLiveData.observeAsState()
    var participantText: String?

    if (connectionData?.role.equals("moderator")) {
        participantText = stringResource(id = R.string.role_moderator)
        return participantText
    }

    if (conferenceData?.role.equals("moderator")) {
        participantText = stringResource(id = R.string.role_moderator)
        return participantText
    }

    if (viewModel.isActivePassive()) {
        // isModeWaiting is unwrapped only once isActivePassive() is true; while waiting, control
        // falls through to the plain type checks below.
        if (!isModeWaiting!!) {
            participantText = stringResource(id = R.string.role_active_demoted)
            return participantText
        }
    }

    if (viewModel.isPassiveActive()) {
        if (!isModeWaiting!!) {
            participantText = stringResource(id = R.string.role_passive_promoted)
            return participantText
        }
    }

    if (connectionData?.type.equals("active")) {
        participantText = stringResource(id = R.string.role_active)
        return participantText

    }

    if (conferenceData?.type.equals("active")) {
        participantText = stringResource(id = R.string.role_active)
        return participantText
     }

    if (connectionData?.type.equals("passive")) {
        participantText = stringResource(id = R.string.role_passive)
        return participantText
     }

    if (conferenceData?.type.equals("passive")) {
        participantText = stringResource(id = R.string.role_passive)
        return participantText

    }

    // When no role or type matches, the second line under the title renders as empty text.
    return ""
}
