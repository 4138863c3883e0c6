/*
 * Renders one entry of an active-conference list as a tappable Compose card with an avatar, the
 * host name and title, an optional security badge, a divider, and date and time labels.
 * `isSelected` switches the card background to the brand colour and all text to white. `secured`
 * and `authenticated` decide both whether the badge appears and how it is tinted. Taps on the card
 * go to `onClick`; the date and time labels get empty click handlers.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * `hostName` must not be empty, because the avatar initial comes from `hostName.first()`, which
 * throws on an empty string. The `date` and `time` strings are shown exactly as passed, with no
 * formatting here.
 */
@Composable
fun ActiveConferenceListViewItem(
    hostName: String,
    title: String,
    date: String,
    time: String,
    onClick: () -> Unit,
    isSelected: Boolean,
    secured: Boolean = false,
    authenticated: Boolean = false,
    imageUrl: String? = null,
) {
    // A painter is only created when `imageUrl` is non-null; otherwise `RoundedImageView` receives
    // null and has to rely on the `imageAvailable` flag and the initial letter.
    val painter: AsyncImagePainter? =
        imageUrl?.let { rememberAsyncImagePainter(it) }

    // A secured conference keeps the success colour even when it is also authenticated
    var securedIconColor = AppTheme.colors.bgSuccess
    // Worked cases: authenticated only gives the warning colour, secured only gives success, and
    // both give success because the secured check runs last. Neither flag also gives success, but
    // the badge is not drawn in that case.
    if (authenticated) {
        securedIconColor = AppTheme.colors.bgWarning
    }
    if (secured) {
        securedIconColor = AppTheme.colors.bgSuccess
    }

    vconsolCardView(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
    ) {
        // Selection recolours the whole card body, so every text colour below flips to white
        // together with this background.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (isSelected) AppTheme.colors.bgBrandPrimary else AppTheme.colors.bgSecondary)
                .padding(dimensionResource(R.dimen.dimen_16dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // With weights 5 and 0.5 beside a badge, this block gets 5/5.5 of the row width
                // (about 91%). When there is no badge, it is the only weighted child and takes all
                // the width.
                Row(
                    modifier = Modifier.weight(5f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    RoundedImageView(
                        text = hostName.first().toString().uppercase(),
                        imageAvailable = KotlinUtlis.isNotNullOrEmpty(imageUrl),
                        imageUrl = painter
                    )

                    // The fixed 56dp height combined with `SpaceBetween` pins the host name to the
                    // top and the title to the bottom, whatever their text sizes.
                    Column(
                        modifier = Modifier
                            .wrapContentWidth()
                            .height(dimensionResource(R.dimen.dimen_56dp))
                            .padding(
                                horizontal = dimensionResource(R.dimen.dimen_16dp)
                            ),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.Start
                    ) {
                        vconsolTextview(
                            text = hostName.trim(),
                            textSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                            color = if (isSelected) Color.White else AppTheme.colors.txtPrimary
                        )
                        // The title is limited to one line so that it cannot outgrow the
                        // fixed-height column above it.
                        vconsolTextview(
                            text = title.trim(),
                            textSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                            maxLines = 1,
                            color = if (isSelected) Color.White else AppTheme.colors.txtPrimary
                        )
                    }
                }
                // The badge column is only composed when at least one flag is set, so
                // `securedIconColor` is only read for the authenticated-only, secured-only or both
                // cases.
                if (authenticated || secured) {
                    Column(
                        modifier = Modifier.weight(0.5f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        vconsolIcon(
                            modifier = Modifier,
                            icon = painterResource(id = R.drawable.ic_secure),
                            colorFilter = ColorFilter.tint(securedIconColor),
                            
                        )
                    }
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.dimen_8dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

            }

            // The 72dp start indent matches the date and time row below, so the divider and those
            // labels begin at the same x position.
            vconsolDivider(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.dimen_72dp),
                    top = dimensionResource(R.dimen.dimen_8dp),
                    bottom = dimensionResource(R.dimen.dimen_8dp)
                )
            )

            // `SpaceBetween` with exactly two children pushes the date to the start edge and the
            // time to the end edge of the indented row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimensionResource(R.dimen.dimen_72dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The date and time labels use the same selection-based text colour as the name
                // and title, but their empty `onClick` lambdas do nothing on their own.
                textWithIcon(
                    icon = painterResource(id = R.drawable.ic_date),
                    contentDescription = null,
                    text = date,
                    iconColor = Color.Unspecified,
                    textColor = if (isSelected) Color.White else AppTheme.colors.txtPrimary,
                    onClick = {}
                )
                textWithIcon(
                    icon = painterResource(id = R.drawable.ic_time),
                    contentDescription = null,
                    text = time,
                    iconColor = Color.Unspecified,
                    textColor = if (isSelected) Color.White else AppTheme.colors.txtPrimary,
                    onClick = {}
                )

            }
        }
    }
}
