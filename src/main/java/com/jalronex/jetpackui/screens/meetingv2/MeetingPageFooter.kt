/*
 * Draws the meeting footer: a row of 50dp icon buttons whose presence depends on mode flags the
 * SfuMeetingViewModel publishes as LiveData. Each flag is turned into Compose state with
 * observeAsState, so a change in any of them recomposes the footer. Each button forwards the tap
 * to a view-model action and then calls updateMeetingControlIConsVisibilityOnInteraction(true).
 * The private helpers below turn the current state into icons, the bar width and the spacing
 * between buttons.
 */
package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.jalronex.jetpackui.screens.meetingv2.sfu.setChatTabsType
import com.jalronex.jetpackui.uicomponents.vconsolImageView
import com.jalronex.jetpackui.utils.OneThirdScreenWidth
import com.jalronex.jetpackui.utils.halfSizeOfScreenWidth
import com.jalronex.jetpackui.utils.isOrientationPortrait
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel

@Composable
fun MeetingPageFooter(visibleControl: Boolean, viewModel: SfuMeetingViewModel) {

    val conferenceManager = viewModel.conferenceManager

    // One interaction source is shared by every clickable in the footer, and each clickable passes
    // indication = null, so no button shows a press ripple.
    val source = remember { MutableInteractionSource() }
    // Every flag except the chat badge is read with !! further down, so these LiveData must
    // already hold a value when the footer first composes.
    val muteVideoStateLiveData = viewModel.videoMuteStatusLiveData.observeAsState()
    val muteAudioStateLiveData = viewModel.audioMuteStatusLiveData.observeAsState()
    val isControlActive = viewModel.modeActiveLiveData.observeAsState()
    val isPassiveControlActive = viewModel.modePassiveLiveData.observeAsState()
    val isWaiting = viewModel.modeWaitingLiveData.observeAsState()
    val audioOutDeviceRequired = viewModel.audioOutDeviceNameLiveData.observeAsState()
    // Drives only the chat badge. It is compared with true rather than unwrapped, so a null value
    // just hides the badge.
    val isTyping = viewModel.showNotificationBadgeForChat.observeAsState()

    // When visibleControl is false nothing is composed at all, rather than an empty or hidden row.
    if (visibleControl) {
        // MAIN FOOTER
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {


            // The outer row's Arrangement.End pushes this inner bar to the right edge whenever its
            // width is less than the full screen, which is the landscape case in
            // MeetingPageFooterModifier.
            Row(
                modifier = MeetingPageFooterModifier(
                    isPassiveControlActive.value!!
                ),
                horizontalArrangement = getArrangementOfFooter(
                    isWaiting.value!!,
                    isPassiveControlActive.value!!
                ),
                verticalAlignment = Alignment.Top
            ) {
                // SHOW MORE OPTIONS
                if (!isWaiting.value!!) {
                    // Shown with a plain if, so it appears and disappears without animation,
                    // unlike the audio-device and chat buttons.
                    vconsolImageView(
                        painterResource(R.drawable.ic_meeting_more),
                        Modifier
                            .size(50.dp)
                            .clickable(indication = null, interactionSource = source) {
                                viewModel.openMeetingOptions()
                                viewModel.updateMeetingControlIConsVisibilityOnInteraction(true)
                            },
                        ContentScale.Fit
                    )
                }
                // The video and audio toggles exist only in active mode. Waiting and passive modes
                // get neither.
                if (isControlActive.value!!) {
                    // The video toggle appears only when audioOnlyCall is exactly false.
                    if (viewModel.conferenceData.audioOnlyCall == false) {
                        Box(modifier = Modifier.clickable(
                            indication = null,
                            interactionSource = source
                        ) {
                            // Both calls receive the negation of the muted state read at tap time.
                            // For example, a muted value of true asks the view model to unmute
                            // with false. The mute handler runs before the shared view model is
                            // updated.
                            viewModel.handleVideoMuteAndUnMute(!muteVideoStateLiveData.value!!)
                            viewModel.changeVideoStatusOfSharedViewModel(!muteVideoStateLiveData.value!!)
                            viewModel.updateMeetingControlIConsVisibilityOnInteraction(true)
                        }) {
                            // The background and the icon are stacked in the same Box. The 16dp
                            // padding on the icon leaves an 18dp glyph centred on the 50dp
                            // background.
                            vconsolImageView(
                                painterResource(R.drawable.ic_meeting_controls_background),
                                Modifier.size(50.dp),
                                ContentScale.Fit
                            )
                            vconsolImageView(
                                getVideoIcon(muteVideoStateLiveData.value!!),
                                Modifier
                                    .size(50.dp)
                                    .padding(16.dp),
                                ContentScale.Fit
                            )
                        }
                    }
                    // Mirrors the video toggle, but it is shown for every call type, including
                    // audio-only calls.
                    Box(modifier = Modifier.clickable(indication = null, interactionSource = source) {
                        viewModel.handleAudioMuteAndUnMute(!muteAudioStateLiveData.value!!)
                        viewModel.changeAudioStatusOfSharedViewModel(!muteAudioStateLiveData.value!!)
                        viewModel.updateMeetingControlIConsVisibilityOnInteraction(true)
                    }) {
                        vconsolImageView(
                            painterResource(R.drawable.ic_meeting_controls_background),
                            Modifier.size(50.dp),
                            ContentScale.Fit
                        )
                        vconsolImageView(
                            getAudioIcon(muteAudioStateLiveData.value!!),
                            Modifier
                                .size(50.dp)
                                .padding(16.dp),
                            ContentScale.Fit
                        )
                    }
                }
                // Hidden while waiting. When the flag changes, the button animates in or out
                // instead of popping.
                AnimatedVisibility(visible = !isWaiting.value!!) {
                    Box(
                        modifier = Modifier
                            .size(50.dp)
                            .clickable(indication = null, interactionSource = source) {
                                viewModel.openAudioDeviceSelectionDialog()
                                viewModel.updateMeetingControlIConsVisibilityOnInteraction(true)
                            }
                    ) {
                        vconsolImageView(
                            painterResource(R.drawable.ic_meeting_controls_background),
                            Modifier.size(50.dp),
                            ContentScale.Fit
                        )
                        // The device name comes straight from LiveData and is mapped to a drawable
                        // by getAudioDeviceIcon.
                        vconsolImageView(
                            getAudioDeviceIcon(audioOutDeviceRequired.value!!),
                            Modifier
                                .size(50.dp)
                                .padding(16.dp),
                            ContentScale.Fit
                        )
                    }
                }
                // The chat button shows in any of the three modes, so it disappears only when all
                // three flags are false at once.
                AnimatedVisibility(visible = isControlActive.value!! || isWaiting.value!! || isPassiveControlActive.value!!) {
                    // Runs each time the animated content composes, before the chat button is laid
                    // out.
                    setChatTabsType()
                    Box(
                        modifier = Modifier
                            .size(50.dp)
                            .clickable(indication = null, interactionSource = source) {
                                viewModel.openChats()
                                viewModel.updateMeetingControlIConsVisibilityOnInteraction(true)
                            }
                    ) {
                        vconsolImageView(
                            painterResource(R.drawable.ic_meeting_controls_background),
                            Modifier.size(50.dp),
                            ContentScale.Fit
                        )
                        vconsolImageView(
                            painterResource(R.drawable.ic_meeting_chat),
                            Modifier
                                .size(50.dp)
                                .padding(16.dp),
                            ContentScale.Fit
                        )
                        // The 20dp badge is aligned to the top-end corner of the 50dp button box,
                        // so it overlaps the button's corner.
                        if (isTyping.value == true)
                            vconsolImageView(
                                painterResource(R.drawable.ic_notification_badge),
                                Modifier
                                    .align(Alignment.TopEnd)
                                    .size(20.dp),
                                ContentScale.Fit
                            )
                    }
                }
            }


        }
    }
}

/**
 * A muted value of true selects the drawable named ic_meeting_video_unmuted, and false selects
 * ic_meeting_video_muted.
 */
@Composable
private fun getVideoIcon(isVideoMuted: Boolean): Painter {
    return if (isVideoMuted) {
        painterResource(id = R.drawable.ic_meeting_video_unmuted)
    } else {
        painterResource(id = R.drawable.ic_meeting_video_muted)
    }
}

/**
 * Uses the same inverted pairing as getVideoIcon: true gives ic_meeting_mic_unmuted, and false
 * gives ic_meeting_mic_muted.
 */
@Composable
private fun getAudioIcon(isAudioMuted: Boolean): Painter {
    return if (isAudioMuted) {
        painterResource(id = R.drawable.ic_meeting_mic_unmuted)
    } else {
        painterResource(id = R.drawable.ic_meeting_mic_muted)
    }
}

/**
 * Matches exact, case-sensitive names. WIRED_HEADSET and USB_HEADSET share the headset icon. Any
 * other string, for example "speaker" in lower case, falls back to the speaker icon, the same one
 * SPEAKER_PHONE gets.
 */
@Composable
fun getAudioDeviceIcon(audioDevice: String): Painter {
    return when (audioDevice) {
        "SPEAKER_PHONE" -> painterResource(id = R.drawable.ic_meeting_speaker)
        "EARPIECE" -> painterResource(id = R.drawable.ic_meeting_ear)
        "BLUETOOTH" -> painterResource(id = R.drawable.ic_bluetooth)
        "WIRED_HEADSET" -> painterResource(id = R.drawable.ic_headset)
        "USB_HEADSET" -> painterResource(id = R.drawable.ic_headset)
        else -> painterResource(id = R.drawable.ic_meeting_speaker)
    }

}


/**
 * In portrait the bar spans the full width. In landscape it takes a third of the screen width in
 * passive mode and half of it otherwise. Padding is applied after the width, so the 16dp insets
 * eat into that width instead of adding to it.
 */
@Composable
private fun MeetingPageFooterModifier(isPassiveControlActive: Boolean): Modifier {
    return if (isOrientationPortrait())
        Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(dimensionResource(id = R.dimen.dimen_16dp))
    else {
        if (isPassiveControlActive)
            Modifier
                .width(OneThirdScreenWidth())
                .background(Color.Transparent)
                .padding(dimensionResource(id = R.dimen.dimen_16dp))
        else Modifier
            .width(halfSizeOfScreenWidth())
            .background(Color.Transparent)
            .padding(dimensionResource(id = R.dimen.dimen_16dp))
    }
}

/**
 * While waiting, the buttons pack against the right edge. Otherwise SpaceBetween spreads them
 * across the bar, with the first at the start and the last at the end.
 */
@Composable
private fun getArrangementOfFooter(
    isWaiting: Boolean,
    isPassiveControlActive: Boolean
): Arrangement.Horizontal {
    return if (isWaiting)
        Arrangement.End
    else {
        Arrangement.SpaceBetween
    }
}
