/*
 * Shows a meeting poster while waiting, choosing a portrait or landscape layout from the device
 * orientation. Both layouts observe the view model's conference LiveData, so they recompose when
 * it changes. Each centres one image: the conference configuration's poster, or the branding
 * default poster when that is null or empty.
 */
package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import coil.compose.SubcomposeAsyncImage

import com.jalronex.jetpackui.utils.isOrientationPortrait
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel

@Composable
fun MeetingHoldingScreen(model: SfuMeetingViewModel?) {

    val isPortrait = isOrientationPortrait()

    if (isPortrait) {
        HoldingScreenPortraitContainer(model = model)
    } else {
        HoldingScreenLandscapeContainer(model = model)
    }
}

@Composable
fun HoldingScreenPortraitContainer(model: SfuMeetingViewModel?) {
    // The model must be non-null here. observeAsState yields null until the LiveData holds a
    // value, so the branding fallback shows at first.
    val conferences = model!!.conferenceMutableLiveData.observeAsState().value
    val configuration = conferences?.configuration

    val poster = configuration?.poster
    var meetingPoster =
        model.brandingConfiguration.brand?.mdefault?.DEFAULT_MEETING_POSTER

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // In portrait, width drives size: a 578dp-wide slot gives a height of 340dp at the 1.7
        // ratio, before the 4dp padding.
        SubcomposeAsyncImage(
            model = if (poster.isNullOrEmpty()) meetingPoster else poster,
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.7f)
                .padding(4.dp)
                .clip(RoundedCornerShape(10.dp))
        )
    }
}

@Composable
fun HoldingScreenLandscapeContainer(model: SfuMeetingViewModel?) {
    val conferences = model!!.conferenceMutableLiveData.observeAsState().value
    val configuration = conferences?.configuration
    val poster = configuration?.poster
    var meetingPoster =
        model.brandingConfiguration.brand?.mdefault?.DEFAULT_MEETING_POSTER
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // In landscape, height drives size instead: a height of 340dp gives a width of 578dp. No
        // padding is applied here.
        SubcomposeAsyncImage(
            model = if (poster.isNullOrEmpty()) meetingPoster else poster,
            contentDescription = "",
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1.7f)
                .clip(RoundedCornerShape(10.dp))
        )
    }
}
