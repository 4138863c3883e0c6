/*
 * Renders the notice shown while a meeting reconnects or switches between audio-only and video,
 * taking its wording and icon from the view model's conference data and its sizing from the
 * picture-in-picture LiveData. The entry composable hands straight to the body. The body picks the
 * header text, body text and icon first, then lays them out in a centred column: icon, header,
 * optional body text and a spinner.
 */
package com.jalronex.jetpackui.screens.meetingv2.reconnectionv2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.reconnectionv2.ReconnectionV2ViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Entry point that only delegates, so the body works with the same view model instance the caller
 * passed in.
 */
@Composable
fun ReconnectionV2Compose(viewModel: ReconnectionV2ViewModel) {
    CreateReconnectionBody(viewModel)
}

@Composable
fun CreateReconnectionBody(viewModel: ReconnectionV2ViewModel) {

    // observeAsState starts from the LiveData's current value, which may be null before any
    // emission. The later checks compare with true and false explicitly, so a null value gives a
    // full-size header and hides the body text.
    val isPipMode = viewModel.pictureInPictureModeEnabled.observeAsState()
    val conferenceData = viewModel.conferanceData


    // Three cases. Switching with audioOnlyCall true gives the audio-only header. Switching with
    // audioOnlyCall false or null gives the video header. A null conferenceData, or a
    // callSwitching that is false or null, falls through to the connection error.
    val headerText = when {
        conferenceData?.callSwitching == true && conferenceData.audioOnlyCall == true -> stringResource(
            R.string.switching_to_audio_only
        )

        conferenceData?.callSwitching == true && conferenceData.audioOnlyCall != true -> stringResource(
            R.string.switching_to_video
        )

        else -> stringResource(R.string.connection_error)
    }
    // Uses the header's conditions in the same order, so the header and body always describe the
    // same situation.
    val bodyText = when {
        conferenceData?.callSwitching == true && conferenceData.audioOnlyCall == true -> stringResource(
            R.string.please_wait_audio_only
        )

        conferenceData?.callSwitching == true && conferenceData.audioOnlyCall != true -> stringResource(
            R.string.please_wait_video
        )

        else -> stringResource(R.string.lost_internet)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Uses the same switching test as the texts: a reload icon while switching, and an
            // alert icon otherwise, including when conferenceData is null.
            val iconRes = when (conferenceData?.callSwitching) {
                true -> painterResource(id = R.drawable.ic_reload)
                else -> painterResource(id = R.drawable.ic_alert)
            }
            vconsolImageView(
                imageResource = iconRes,
                modifier = Modifier.size(dimensionResource(id = R.dimen.dimen_32dp)),
                contentScale = ContentScale.Fit
            )

            vconsolTextview(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = headerText,
                // Switch the header text size between PIP mode and fullscreen mode
                fontSize = if (isPipMode.value == true) {
                    // Takes the dimension's numeric value as sp and divides it by three; for
                    // example, a 24dp header dimension becomes 8sp in PIP.
                    dimensionResource(R.dimen.font_join_text_header_size).value.sp / 3
                } else {
                    dimensionResource(R.dimen.font_join_text_header_size).value.sp
                },
                color = colorResource(id = R.color.always_white)
            )
            // Only an explicit false shows the body. In PIP, or before the mode is known, the view
            // shows just the icon, header and spinner.
            if (isPipMode.value == false) {
                vconsolTextview(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = bodyText,
                    fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.always_white)
                )
            }
            // Shown in every case with no progress value, so it spins indefinitely.
            CircularProgressIndicator(
                color = AppTheme.colors.bgBrandPrimary
            )
        }
    }
}
