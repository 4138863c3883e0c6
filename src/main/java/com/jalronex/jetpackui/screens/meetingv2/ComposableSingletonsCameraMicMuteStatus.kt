/*
 * Keeps two composable lambdas, one for camera mute and one for mic mute. Each runs inside an
 * AnimatedVisibilityScope, so it can only serve as the content of an AnimatedVisibility. Both draw
 * an Icon with the same size, padding and tint, and only the drawable differs.
 */
package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.jalronex.vconsol.R

// Mute status icons shown for the camera and the microphone.
object ComposableSingletonsCameraMicMuteStatus {

    /**
     * Modifier order matters here: padding comes after size, so it insets within that size. The
     * glyph draws in the resource size minus 8dp, 4dp per side.
     */
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_video_mute_status),
            contentDescription = "",
            modifier = Modifier.size(dimensionResource(R.dimen.dimen_24dp)).padding(4.dp),
            tint = Color(android.graphics.Color.parseColor("#6e7882"))
        )
    }

    /**
     * The tint string is parsed again each time this lambda runs.
     */
    internal val lambda_2: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_audio_mute_status),
            contentDescription = "",
            modifier = Modifier.size(dimensionResource(R.dimen.dimen_24dp)).padding(4.dp),
            tint = Color(android.graphics.Color.parseColor("#6e7882"))
        )
    }
}
