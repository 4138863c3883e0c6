/*
 * Renders a voice-activity banner with the current speaker's icon and name. It reads three
 * LiveData streams from the meeting view model, plus its speakerName property. Each emission
 * recomposes the banner, which shows only while visibility is true, waiting mode is false and a
 * name is set.
 */
package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolImageView
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel

@Composable
fun SpeakerVadCompose(viewModel: SfuMeetingViewModel) {
    // With no initial value, observeAsState gives null until the LiveData holds a value, so the
    // visible!! check below needs the visibility LiveData set before first composition.
    val visible = viewModel.vadVisibilityLiveData.observeAsState().value
    // ic_sound_1 serves as the initial value, so the icon is non-null before the icon LiveData
    // emits.
    val icon = viewModel.vadIconLiveData.observeAsState(R.drawable.ic_sound_1).value
    val modeWaiting = viewModel.modeWaitingLiveData.observeAsState().value
    // A null modeWaiting hides the row, since only an explicit false passes. speakerName must
    // be non-null here and below.
    if (visible!! && modeWaiting == false && viewModel.speakerName!!.isNotEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The background comes after the padding, so the 4dp margin stays outside the rounded,
            // 60%-opaque fill.
            Row(
                modifier = Modifier
                    .padding(4.dp)
                    .background(
                        color = colorResource(R.color.vad_bg).copy(alpha = 0.6f),
                        shape = RoundedCornerShape(10.dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // size(35.dp) comes before padding(8.dp), so the icon draws in a 19dp area (35 −
                // 2×8). ContentScale.Fit scales it into that area without cropping.
                vconsolImageView(
                    painter = painterResource(id = icon!!),
                    modifier = Modifier
                        .size(35.dp)
                        .padding(8.dp),
                    contentScale = ContentScale.Fit,
                )
                Text(
                    text = viewModel.speakerName!!,
                    modifier = Modifier.padding(8.dp),
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }
    }
}
