/*
 * Builds the About screen in Compose and hands every user action back to the AboutFragment passed
 * in. AboutScreenCompose puts AboutHeader in the Scaffold's top bar and AboutBody in its content,
 * and passes the same fragment down to both. The header's back button and the body's two navigable
 * rows call fragment methods, so the fragment must stay usable while this screen is shown.
 * AboutSingleOption is the shared row layout: a label on the left and, on the right, a value text
 * with an optional tappable arrow.
 */
package com.jalronex.jetpackui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.about.AboutFragment
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun AboutScreenCompose(
    aboutFragment: AboutFragment,
) {
    // This modifier goes on the Scaffold itself, so the 16dp padding and the primary background
    // frame both the top bar and the body.
    val defaultModifier = Modifier
        .fillMaxWidth()
        .background(AppTheme.colors.bgPrimary)
        .padding(dimensionResource(R.dimen.dimen_16dp))

    Scaffold(
        defaultModifier,
        topBar = { AboutHeader(aboutFragment) },
        backgroundColor = AppTheme.colors.bgPrimary,
        content = {
            AboutBody(aboutFragment)
        }
    )
}

@Composable
fun AboutHeader(
    aboutFragment: AboutFragment,
) {
    // The header row has a fixed 56dp height, and its children are centred vertically within it.
    Row(
        Modifier
            .fillMaxWidth()
            .height(height = dimensionResource(R.dimen.dimen_56dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        //Spacing required to keep the Title in the center
        Box(modifier = Modifier.weight(1f)) {
            // Back navigation is left entirely to the fragment; the header keeps no state of its
            // own.
            BackButton(onClick = { aboutFragment.backButtonAction() })
        }
        // The title takes 4 of the 6 weight units, which is two thirds of the row width. The text
        // size reuses the raw number of a dimension resource as sp, so a 20dp resource gives
        // 20.sp.
        vconsolTextview(
            stringResource(R.string.about_heading),
            dimensionResource(R.dimen.text_heading_size).value.sp,
            TextAlign.Center,
            Modifier.weight(4f)
        )
        // This empty box matches the left box's weight of 1, so the title's centre lines up with
        // the row's centre.
        Box(modifier = Modifier.width(dimensionResource(R.dimen.dimen_24dp)).weight(1f))
    }
}

@Composable
fun AboutBody(
    aboutFragment: AboutFragment,
) {
    Column(
        Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The version row shows a fixed string literal and relies on the defaults, so it has no
        // arrow and no click handler.
        AboutSingleOption(stringResource(R.string.version), "v.25.0624.1125")

        vconsolDivider()

        // Setting rightIconVisibility to true composes the arrow, which is the only part of the
        // row that reacts to a tap. Here a tap calls moveToPrivacyPage.
        AboutSingleOption(
            label = stringResource(R.string.privacy_policy),
            value = "",
            rightIconVisibility = true,
            onClick = { aboutFragment.moveToPrivacyPage() }
        )

        vconsolDivider()

        // This row follows the same pattern, but a tap on its arrow calls moveToAppSettings.
        AboutSingleOption(
            label = stringResource(R.string.app_info),
            value = "",
            rightIconVisibility = true,
            onClick = { aboutFragment.moveToAppSettings() }
        )

    }
}

/**
 * SpaceBetween pushes the label to the left edge and the value-and-arrow group to the right edge.
 * With its defaults, the row is plain text and reacts to nothing.
 */
@Composable
fun AboutSingleOption(
    label: String,
    value: String = "",
    rightIconVisibility: Boolean = false,
    onClick: () -> Unit = {},
) {
    Row(
        Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        vconsolTextview(
            label,
            fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
            alignment = TextAlign.Center,
            modifier = Modifier
        )

        // The inner row keeps the value and the arrow together and centred on each other, while
        // the outer row aligns them to the top.
        Row(verticalAlignment = Alignment.CenterVertically) {

            vconsolTextview(
                value,
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                alignment = TextAlign.Center,
                modifier = Modifier
            )

            // When this flag is false, no image is composed and onClick is never invoked.
            if (rightIconVisibility) {

                val arrowRightIcon = painterResource(R.drawable.ic_arrow_right)

                // remember keeps one interaction source across recompositions. Because the
                // clickable uses indication null, a tap on the arrow shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }

                Image(
                    painter = arrowRightIcon,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.component_default_margin))
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { onClick() }
                        )
                )
            }
        }
    }
}
