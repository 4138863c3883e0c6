/*
 * Renders a full-screen, centred loading spinner with a caption for the meeting screen. It
 * observes the view model's pictureInPictureModeEnabled LiveData so the caption shrinks to a third
 * of its heading size while that value is true.
 */
package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun MeetingLoadingScreen(model: SfuMeetingViewModel?) {
    // The model must be non-null because of !!. State is null until the LiveData emits, and null
    // or false both keep the full caption size.
    val state by model!!.pictureInPictureModeEnabled.observeAsState()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = AppTheme.colors.bgBrandPrimary)
        // The dimension's numeric value is reused as sp, so a value of 24 gives 24sp normally and
        // 8sp when state is true.
        vconsolTextview(
            text = stringResource(id = R.string.txt_loading_screen),
            fontSize = if (state == true) (dimensionResource(id = R.dimen.text_heading_size).value.sp.div(3)) else dimensionResource(
                id = R.dimen.text_heading_size
            ).value.sp,
            textColor = Color.White,
            textAlignment = TextAlign.Center
        )
    }
}
