/*
 * Shows a full-screen status view that is centered on the screen, either while switching to
 * audio-only or after the connection is lost, chosen by one boolean. The public entry passes the
 * flag to a body composable. The body picks an icon, a heading and a subheading from resources,
 * then stacks them above a progress spinner. No state is held, so every recomposition reads the
 * resources again.
 */
package com.jalronex.jetpackui.screens.reconnection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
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
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun ReconnectionScreenCompose(isAudioOnlySwitching: Boolean) {
    CreateReconnectionBody(isAudioOnlySwitching)
}

@Composable
fun CreateReconnectionBody(isAudioOnlySwitching: Boolean) {
    // True selects the reload icon and the audio-only texts. False selects the alert icon, the
    // connection-error heading and the lost-internet text.
    val imgResource = if (isAudioOnlySwitching) {
        painterResource(id = R.drawable.ic_reload)
    } else {
        painterResource(id = R.drawable.ic_alert)
    }
    val heading = if (isAudioOnlySwitching) {
        stringResource(R.string.audio_only_heading)
    } else {
            stringResource(R.string.connection_error)
    }
    val subHeading = if (isAudioOnlySwitching) {
        stringResource(R.string.audio_only_sub_txt)
    } else {
        stringResource(R.string.lost_internet)
    }

    // The outer column fills the screen inside the default margin and centers the group
    // vertically. The inner column groups the items with even spacing between them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            vconsolImageView(
                imageresource = imgResource,
                modifier = Modifier.size(dimensionResource(R.dimen.dimen_32dp)),
                contentScale = ContentScale.Fit
            )
            vconsolTextview(
                text = heading,
                fontSize = dimensionResource(R.dimen.font_join_text_header_size).value.sp,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                textColor = colorResource(id = R.color.always_white),
            )
            vconsolTextview(
                text = subHeading,
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                textAllignment = TextAlign.Center,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                textColor = colorResource(id = R.color.always_white),
            )
            // No progress value is passed, so the indicator keeps spinning until this screen
            // leaves composition.
            CircularProgressIndicator(color = AppTheme.colors.bgBrandPrimary)
        }
    }
}
