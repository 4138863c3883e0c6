/*
 * Draws a centred empty-state placeholder: a tinted call icon above a heading and a centred
 * subtitle, all in the secondary text colour. The outer column fills the space it is given, paints
 * the primary background and pads by the 16dp dimension, then centres its one child on both axes.
 * The inner column stacks the icon and texts from the top with resource-based gaps, so the group
 * moves to the middle as one block. It takes no parameters and keeps no state, drawing every value
 * from resources or AppTheme.
 */
package com.jalronex.jetpackui.screens.call.callinitial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun CallInitialCompose() {
    // Vertical centring needs fillMaxSize, because a column that wraps its content has no spare
    // height to centre in.
    Column(
        modifier =  Modifier.fillMaxSize().background(AppTheme.colors.bgPrimary).padding(dimensionResource(R.dimen.dimen_16dp)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ){
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            vconsolIcon(
                icon = painterResource(R.drawable.ic_audio_call),
                modifier = Modifier.size(56.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(
                    AppTheme.colors.txtSecondary
                )
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.dimen_16dp)))
            // The Dp resource's raw number is reused as sp, so a 20dp heading size becomes 20.sp.
            vconsolTextview(stringResource(R.string.txt_no_call_selected), fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,color = AppTheme.colors.txtSecondary )
            Spacer(Modifier.height(dimensionResource(R.dimen.dimen_8dp)))

            vconsolTextview(stringResource(R.string.txt_call_initial_sub), textAlign = TextAlign.Center, color = AppTheme.colors.txtSecondary )
            // The trailing 8dp gap is part of the centred block, so the visible content sits 4dp
            // above true centre.
            Spacer(Modifier.height(dimensionResource(R.dimen.dimen_8dp)))
        }

    }
}
