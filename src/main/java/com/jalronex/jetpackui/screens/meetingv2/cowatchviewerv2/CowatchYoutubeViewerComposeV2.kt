/*
 * Renders a YouTube co-watch viewer screen inside a Scaffold. A header carries a title and a close
 * icon, the body holds a centered player, and a footer shows the sharer's name and the video URL
 * with an optional copy icon. The public entry point stores both view models in file-level
 * lateinit properties, and the nested composables read those properties instead of taking
 * parameters, so the entry point must run first. The body watches cowatchYoutubeInit to decide
 * whether to show the player. The footer watches cowatchDataMutableLiveData and the branding
 * configuration.
 */
package com.jalronex.jetpackui.screens.meetingv2.cowatchviewerv2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.YoutubeVideoPlayer
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2.CowatchVideoViewerViewModelV2
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.ConfigUtils
import com.jalronex.vconsol.utils.Utilities

// Set by the screen on every composition and read by the nested composables below.
internal lateinit var cowatchVideoViewerViewModelV2: CowatchVideoViewerViewModelV2
/**
 * Reading this before the screen composable has assigned it throws
 * UninitializedPropertyAccessException, so only composables reached through
 * CowatchYoutubeViewerComposeV2 may use it.
 */
private lateinit var meetingViewModel: SfuMeetingViewModel
@Composable
fun CowatchYoutubeViewerComposeV2(viewModel1: SfuMeetingViewModel, viewModel2:CowatchVideoViewerViewModelV2) {
    // Both assignments run on every recomposition before the Scaffold slots compose, so the
    // header, body and footer always read the instances most recently passed in.
    meetingViewModel = viewModel1
    cowatchVideoViewerViewModelV2 = viewModel2

    // closeButtonClick() is invoked here, and the function it returns is the tap handler given to
    // the header. The content slot passes the Scaffold's bottom inner padding so the player column
    // stays clear of the footer bar.
    Scaffold(modifier = Modifier.background(AppTheme.colors.bgPrimary).padding(top = dimensionResource(R.dimen.dimen_8dp),
        bottom = dimensionResource(R.dimen.dimen_8dp)),
        topBar = {
            cowatchYoutubeViewerHeader(cowatchVideoViewerViewModelV2.closeButtonClick(), Modifier.fillMaxWidth()
                .padding(start = dimensionResource(R.dimen.padding_start_endTopBar), end = dimensionResource(R.dimen.padding_start_endTopBar)))
        },backgroundColor =AppTheme.colors.bgPrimary, content = {cowatchYoutubeview(calculateBottomPadding = it.calculateBottomPadding())}, bottomBar = {
            cowatchYoutubeViewFooter(modifier = Modifier.fillMaxWidth()
                .padding(start = dimensionResource(R.dimen.padding_start_endTopBar), end = dimensionResource(R.dimen.padding_start_endTopBar)))

        })

}


@Composable
private fun cowatchYoutubeview(calculateBottomPadding: Dp){
    // observeAsState yields null until the LiveData emits, and recomposes this body on each later
    // emission.
    val data = meetingViewModel.cowatchYoutubeInit.observeAsState()
    // A missing payload, video or id all collapse to null here, which leaves the column empty.
    val crossRef = data.value?.video?.id
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(bottom = calculateBottomPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // The id only gates whether the player appears. The player itself is handed the whole
        // meeting view model.
        crossRef?.let { YoutubeVideoPlayer(viewModel = meetingViewModel) }
    }
}
@Composable
internal fun cowatchYoutubeViewerHeader(closeButtonClick:()->Unit, modifier: Modifier) {
    // SpaceBetween pushes the icon-and-title group to the start and the close icon to the end.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    )
    {
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_5_dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            vconsolIcon(
                painterResource(R.drawable.ic_youtube),
                Modifier.size(dimensionResource(R.dimen.icon_dimension)),
                colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
            )
            vconsolTextview(
                stringResource(R.string.txt_youtube_heading),
                dimensionResource(R.dimen.text_heading_size).value.sp
            )
        }
        // Tapping runs the handler passed in by the screen, which is the function returned from
        // closeButtonClick().
        vconsolIcon(
            painterResource(R.drawable.ic_close),
            Modifier
                .size(dimensionResource(R.dimen.icon_dimension))
                .clickable { closeButtonClick() },
            colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
        )
    }
}
@Composable
internal fun cowatchYoutubeViewFooter(modifier: Modifier) {
    // This is null until the LiveData emits, so the name and URL reads below use safe calls.
    val videoInfo = meetingViewModel.cowatchDataMutableLiveData.observeAsState()
    // Re-read on every composition. When false, the copy icon is left out of the row entirely.
    val allowDownloadConfig = ConfigUtils.getCowatchDownloadEnabled(meetingViewModel.brandingConfiguration)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Weights 3, 6 and 1 split the row width among the name group, the URL and the copy icon.
        // With the icon shown, the split is 3/10, 6/10 and 1/10; without it, the name gets 3/9 and
        // the URL 6/9.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .weight(3f)
                    .padding(end = dimensionResource(R.dimen.margin_5_dp)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_5_dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                vconsolIcon(
                    painterResource(R.drawable.ic_person),
                    Modifier.size(dimensionResource(R.dimen.icon_dimension)),
                    colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
                )
                // Safe calls return null if either the payload or its fromParticipant is absent.
                val name = videoInfo.value?.fromParticipant?.name
                vconsolTextview(
                    name.toString(),
                    dimensionResource(R.dimen.normal_text_size).value.sp,
                    maxLines = 1
                )
            }
            // The URL is shown on one line and takes the widest share of the row.
            val url = videoInfo.value?.video?.url
            vconsolTextview(
                url.toString(),
                dimensionResource(R.dimen.normal_text_size).value.sp,
                modifier = Modifier.weight(6f),
                maxLines = 1
            )
            if (allowDownloadConfig) {
                vconsolIcon(
                    painterResource(R.drawable.ic_copy),
                    Modifier
                        .size(dimensionResource(R.dimen.icon_dimension))
                        .weight(1f)
                        .clickable {
                            // The URL is read again at tap time rather than captured earlier, so
                            // the copy uses the latest emitted video. The context comes from the
                            // viewer view model's fragment and is null when that fragment is null.
                            val url = videoInfo.value?.video?.url
                            Utilities.copyUrlToClipboard(
                                url, cowatchVideoViewerViewModelV2.fragment?.context
                            )
                        }, ContentScale.Fit, ColorFilter.tint(
                        AppTheme.colors.txtPrimary
                    )
                )
            }
        }
    }
}
