/*
 * Shows a small black, rounded strip on the meeting screen that tells the local user their camera
 * or mic is off. The composable reads four LiveData values from SfuMeetingViewModel as Compose
 * state, so any value posted to them recomposes the strip. The whole strip renders only in active
 * mode outside fullscreen. Inside it, the camera notice is further limited to non-audio-only mode,
 * and each notice fades in and out through AnimatedVisibility, driven by its own mute flag.
 */
package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.filled.VideocamOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel

@Composable
fun CameraMicMuteStatus(viewModel: SfuMeetingViewModel) {

    // observeAsState without an initial value yields null until each LiveData holds a value, so
    // any of these four can be null on the first composition.
    val audioMuteStatus by viewModel.audioMuteStatusLiveData.observeAsState()
    val videoMuteStatus by viewModel.videoMuteStatusLiveData.observeAsState()
    val modeActive by viewModel.modeActiveLiveData.observeAsState()
    val enableFullscreen by viewModel.enableFullscreenMutableLiveData.observeAsState()

    // Comparing explicitly against true and false means a null value for either flag hides the
    // whole strip, just as an inactive mode or enabled fullscreen does.
    if (modeActive == true && enableFullscreen == false) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Center,
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(Color.Black)
        ) {
            /**
             * Camera mute/unmute indicator
             */
            if (viewModel.isNotAudioOnlyMode()) {
                // Because this sits inside the isNotAudioOnlyMode check, no camera notice is
                // composed at all in audio-only mode, whatever videoMuteStatus holds.
                AnimatedVisibility(visible = !videoMuteStatus!!) {
                    Row(
                        modifier = Modifier
                            .wrapContentHeight(), verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The row shows only while videoMuteStatus is false, so only the off icon
                        // is needed.
                        Icon(
                            imageVector = Icons.Filled.VideocamOff,
                            contentDescription = "",
                            modifier = Modifier.size(16.dp),
                            tint = Color.Red,
                        )

                        // Dp(12f).value.sp takes the raw number 12 from the Dp and reuses it as 12
                        // sp, so the label follows the user's font scale rather than staying a
                        // fixed 12 dp.
                        Text(
                            text = "Your video is off",
                            fontSize = Dp(12f).value.sp,
                            color = Color.White,
                            lineHeight = 1.6f.sp,
                            maxLines = 1,
                            modifier = Modifier.padding(
                                start = Dp(3f),
                                top = Dp(4f),
                                bottom = Dp(3f),
                                end = Dp(5f)
                            )
                        )
                    }
                }
            }

            /**
             * Mic mute/unmute indicator
             */
            AnimatedVisibility(visible = !audioMuteStatus!!) {
                // The mic notice follows the same rule as the camera one and appears while
                // audioMuteStatus is false; the 2 dp start padding keeps it apart from the camera
                // notice when both show side by side.
                Row(
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.MicOff,
                        contentDescription = "",
                        modifier = Modifier.size(16.dp),
                        tint = Color.Red
                    )

                    Text(
                        text = "Your mic is off",
                        fontSize = Dp(12f).value.sp,
                        color = Color.White,
                        lineHeight = 1.6f.sp,
                        maxLines = 1,
                        modifier = Modifier.padding(
                            start = Dp(3f),
                            top = Dp(4f),
                            bottom = Dp(3f),
                            end = Dp(5f)
                        )
                    )
                }
            }
        }
    }
}
