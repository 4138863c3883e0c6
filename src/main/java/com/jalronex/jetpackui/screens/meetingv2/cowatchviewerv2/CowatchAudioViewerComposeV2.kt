/*
 * Shows the audio title from the meeting view model's co-watch data under a microphone icon, with
 * a back button that dismisses the hosting fragment. The screen reads its data through LiveData
 * observed as Compose state, so it recomposes whenever a new value is posted.
 */
package com.jalronex.jetpackui.screens.meetingv2.cowatchviewerv2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2.CowatchAudioViewerFragmentV2
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun CowatchAudioViewerComposeV2(
    meetingViewModel: SfuMeetingViewModel,
    cowatchAudioViewerFragment: CowatchAudioViewerFragmentV2
) {
    // The state holds null until the LiveData has a value.
    val cowatchData = meetingViewModel.cowatchDataMutableLiveData.observeAsState()
    Column(
        modifier = Modifier
            .background(AppTheme.colors.bgPrimary)
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Aligning this box to Start overrides the column's centred alignment for the back button
        // alone.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.align(Alignment.Start)
        ) {
            BackButton(onClick = { cowatchAudioViewerFragment.dismiss() })
        }
        // This inner column fills the space left below the back button and centres the icon and
        // title vertically within it.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            vconsolImageView(
                resId = painterResource(R.drawable.ic_mic),
                modifier = Modifier.size(64.dp)
            )

            vconsolTextview(
                text = "${cowatchData.value?.audio?.title}",
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                modifier = Modifier.padding(vertical = dimensionResource(R.dimen.dimen_16dp)),
            )
        }
    }
}
