/*
 * Shows the meeting watermark image at a third of the screen size, with a 1.77 aspect ratio. Its
 * width is a third of the screen width in portrait and a third of the screen height in landscape.
 * The image comes from the observed conference configuration and falls back to the branding
 * default watermark.
 */
package com.jalronex.jetpackui.screens.meetingv2

import android.content.res.Configuration

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.SubcomposeAsyncImage

import com.jalronex.jetpackui.utils.isOrientationPortrait
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel

@Composable
fun MeetingpageWatermark(
    columnScope: ColumnScope,
    padding: Dp,
    model: SfuMeetingViewModel?,
) {
    val configuration: Configuration = LocalConfiguration.current
    val screenWidth: Dp = configuration.screenWidthDp.dp
    val screenHeight: Dp = configuration.screenHeightDp.dp
    // Example: a portrait screen 360dp wide gives an image 120dp wide and about 68dp high.
    val widthPortrait = screenWidth / 3
    val heightLandscape = screenHeight / 3
    // The safe-call chain yields null if the model or any link of the branding path is missing.
    val defaultWatermark =
        model?.brandingConfiguration?.brand?.mdefault?.DEFAULTCONFERENCEWATERMARKANDROID
    // The model must be non-null here. Data is null until the LiveData emits, which leaves the
    // branding default in use.
    val data by model!!.conferenceMutableLiveData.observeAsState()
    val watermark = data?.configuration?.watermark
    SubcomposeAsyncImage(
        model = watermark ?: defaultWatermark,
        contentDescription = "",
        modifier = Modifier
            .padding(end = dimensionResource(id = R.dimen.dimen_16dp))
            .width(if (!isOrientationPortrait()) heightLandscape else widthPortrait)
            .aspectRatio(1.77f),
        filterQuality = FilterQuality.Low,
    )
}
