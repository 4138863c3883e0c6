/*
 * Draws a semi-transparent black layer that fills the space its parent allows, with a white,
 * localized reconnecting message centered on it.
 */
package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R

@Composable
fun InternalReconnectionScreen() {
    // At alpha 0.8 the black layer lets 20% of whatever sits beneath show through.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.8f)),
        contentAlignment = Alignment.Center) {
        // The dimension's raw Dp value is reused as sp, so a 20dp resource becomes 20.sp and also
        // follows the user's font scale.
        vconsolTextview(
            text = stringResource(R.string.txt_reconnecting),
            fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            textColor = Color.White)
    }
}
