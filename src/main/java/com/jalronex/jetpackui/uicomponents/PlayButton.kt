/*
 * Draws a play icon tinted white on a half-transparent black circle, with the icon size set by the
 * caller and defaulting to the dimen_32dp resource. It only draws and handles no clicks, so a
 * caller that needs taps must add them itself.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.jalronex.vconsol.R

@Composable
fun PlayButton(buttonSize: Dp = dimensionResource(id = R.dimen.dimen_32dp)) {
    // The circle is painted behind the icon's padded bounds, so its diameter is buttonSize plus
    // the dimen_8dp padding on both sides; with a 32dp size and 8dp padding it would be 48dp.
    Column(
        modifier = Modifier.background(Color.Black.copy(alpha = 0.5f), CircleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            vconsolIcon(
                painter = painterResource(id = R.drawable.ic_play_chat),
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.dimen_8dp))
                    .size(buttonSize),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
    )
}
