/*
 * Builds a "secured meeting" settings screen in Jetpack Compose, where a Scaffold places a header
 * row on top and a body below it. The body keeps one boolean state, off at start, which a Switch
 * flips. Two AnimatedVisibility blocks read that same state. Turning the switch on fades in a
 * bulleted explanation inside the card and a note beneath it, and turning it off hides both. The
 * header shows a back button, the screen title and a "done" label in the brand text color.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolCardView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Entry composable for the screen; it takes no parameters, so all of its state lives inside
 * Content.
 */
@Composable
fun SecureAuthenticationCompose() {
    // The background comes from the theme's primary background color and fills the area behind
    // both the header and the body.
    Scaffold(
        topBar = { SecureAuthenticationHeader() },
        content = { Content() },
        backgroundColor = AppTheme.colors.bgPrimary
    )
}

@Composable
fun Content() {
    // remember keeps the flag across recompositions of Content. It starts false, so both
    // explanatory texts are hidden on first display, and it goes back to false if Content leaves
    // the composition and later returns.
    var enable by remember { mutableStateOf(false) }
    // The outer column pads the body with the 16dp dimension and separates the card from the note
    // below it with the 8dp dimension.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.dimen_16dp)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.dimen_8dp)),
        horizontalAlignment = Alignment.Start,
        content = {
            vconsolCardView {
                // The card's inner column repeats the 16dp padding and 8dp spacing, so the title
                // row and the bullet text share one left edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.dimen_8dp)),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Weights split the row width 9:2 between the title and the switch holder. For
                    // example, 308dp of width gives 252dp to the text and 56dp to the switch, so a
                    // long title wraps instead of crowding the switch.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                        content = {
                            vconsolTextview(
                                stringResource(id = R.string.secured_meeting),
                                modifier = Modifier.weight(9f)
                            )
                            Row(
                                modifier = Modifier.weight(2f),
                                horizontalArrangement = Arrangement.End,
                                verticalAlignment = Alignment.Top,
                                content = {
                                    Switch(
                                        checked = enable,
                                        onCheckedChange = { enable = it },
                                        modifier = Modifier.height(dimensionResource(id = R.dimen.exceptional_switch_height)),
                                        colors = SwitchDefaults.colors(
                                            checkedThumbColor = AppTheme.colors.bgBrandPrimary,
                                            checkedTrackColor = AppTheme.colors.bgTertiary,
                                            uncheckedThumbColor = AppTheme.colors.bgBrandPrimary,
                                            uncheckedTrackColor = AppTheme.colors.bgTertiary
                                        )
                                    )
                                }
                            )
                        }
                    )
                    AnimatedVisibility(visible = enable, content = {
                        vconsolTextview(
                            text = "\u2022 Notifies all participants when secured for added safety.\n\u2022 Limits late access and the ability to join by phone.\n\u2022 Disables sharing meeting links with others."
                        )
                    })
                }
            }
            AnimatedVisibility(visible = enable, content = {
                vconsolTextview(text = "Private interviews should be secured so that third parties can't join a meeting.")
            })
        }
    )
}

/**
 * SpaceBetween places the back button and the done label at the two edges and puts the title in
 * the middle, with equal gaps on each side.
 */
@Composable
fun SecureAuthenticationHeader() {
    // The heading size is read as a Dp dimension and its number is reused as sp. A 20dp resource
    // therefore yields 20sp text, which also follows the user's font scale.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(id = R.dimen.dimen_16dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            BackButton(
                onClick = {}
            )
            vconsolTextview(
                text = stringResource(id = R.string.secured_meeting),
                textSize = dimensionResource(id = R.dimen.text_heading_size).value.sp
            )
            vconsolTextview(
                text = stringResource(id = R.string.done_button_text),
                textSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                color = AppTheme.colors.txtBrandPrimary
            )
        }
    )
}
