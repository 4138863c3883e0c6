/*
 * Builds the body of a bottom sheet with a bold title, a description and two tappable options,
 * each preceded by a divider. Each composition of ExitOnNewMeetingCompose first stores the given
 * sheet in the top-level fragment variable and then lays out a full-width column of these parts.
 * The two option rows come from exitSingleOption, and their taps call onPositiveClick and
 * onNegativeClick.
 */
package com.jalronex.jetpackui.screens.meetingv2.exitonnewmeeting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.NewMeetingAvailableDialog.ExitOnNewMeetingBottomSheet
import com.jalronex.vconsol.ui.theming.AppTheme

// Last bottom sheet passed to ExitOnNewMeetingCompose.
var fragment: ExitOnNewMeetingBottomSheet? = null

@Composable
fun ExitOnNewMeetingCompose(
    exitOnNewMeetingBottomSheet: ExitOnNewMeetingBottomSheet,
    titleText: String,
    descriptionText: String
) {
    // This runs on every composition and recomposition, so fragment always points to the sheet
    // passed most recently.
    fragment = exitOnNewMeetingBottomSheet
    // The column fills the width and uses the theme's primary background. spacedBy puts a fixed 5
    // dp resource gap between the title, the description, the dividers and the options.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.bgPrimary
            )
            .padding(
                dimensionResource(id = R.dimen.component_default_margin)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_5_dp)),
        horizontalAlignment = Alignment.Start
    ) {
        vconsolTextview(
            text = titleText,
            fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
            fontWeight = FontWeight.Bold,
            textAlignment = TextAlign.Center
        )
        vconsolTextview(text = descriptionText, fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp)
        vconsolDivider()
        // The positive option comes first and the negative one second. Swapping these two calls
        // changes which tap runs which handler.
        exitSingleOption(onClick = { onPositiveClick() }, option = stringResource(id = R.string.alert_join_positive_buton_text))
        vconsolDivider()
        exitSingleOption(onClick = { onNegativeClick() }, option = stringResource(id = R.string.alert_join_negative_button_text))
    }
}

/**
 * Makes the whole full-width row the tap target, so a tap anywhere in it, not only on the text,
 * calls onClick.
 */
@Composable
private fun exitSingleOption(onClick: () -> Unit,option:String) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(
                interactionSource = remember {
                    // remember keeps one interaction source across recompositions. With indication
                    // set to null, a press shows no visual feedback.
                    MutableInteractionSource()
                },
                indication = null,
                onClick = {
                    onClick()
                }
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The option text uses the same heading size as the title, but it is not bold.
        vconsolTextview(text = option, fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp)
    }

}
