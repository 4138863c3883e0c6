/*
 * Shows a full-screen, centred waiting message of two white text lines on the meeting background.
 * Both lines take their size from the heading dimension, and the view model's picture-in-picture
 * state decides it. In the small window both shrink to a third of that size.
 */
package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel

@Composable
fun WaitingScreenCompose(model: SfuMeetingViewModel?){
    // model must be non-null. Until the LiveData emits, pictureInPicture is null, and only an
    // explicit true shrinks the text, so null counts as full size.
    val pictureInPicture= model!!.pictureInPictureModeEnabled.observeAsState().value
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colorResource(R.color.meeting_bg),
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The dimension's dp number is reused as sp. A 30dp heading dimension gives 30sp normally
        // and 10sp in picture-in-picture.
        vconsolTextview(text = stringResource(id = R.string.waiting_header_text_active_participant),
            fontSize = if (pictureInPicture == true) {dimensionResource(R.dimen.text_heading_size).value.sp / 3
            } else {
                dimensionResource(R.dimen.text_heading_size).value.sp
            },
            color = Color.White)


        // The description uses the heading dimension too, so both lines always share one size.
        vconsolTextview(text = stringResource(id = R.string.waiting_des_text_active_participant),
            fontSize = if (pictureInPicture == true) {dimensionResource(R.dimen.text_heading_size).value.sp / 3
            } else {
                dimensionResource(R.dimen.text_heading_size).value.sp
            },
            color = Color.White)

    }
}
