/*
 * Shows the secondary and tertiary branding logos side by side in a row whose width follows the
 * screen width and orientation. Both logo values come from the branding configuration by key. Any
 * value containing "ignore" hides that image. The private helper picks the row arrangement from
 * the same two values, and a 16dp spacer is placed between the logos only when both are shown.
 */
package com.jalronex.jetpackui.uicomponents

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.BrandingConfiguration

@Composable
fun secondaryTeritiaryLogo(
    brandingConfiguration: BrandingConfiguration
) {
    // These strings serve both as hide markers and as image models passed to Coil, so any value
    // without "ignore" is loaded as an image source.
    val secondaryLogo = brandingConfiguration.getBrandingData("BRAND_LOGO_SECONDARY")
    val tertiaryLogo = brandingConfiguration.getBrandingData("BRAND_LOGO_TERTIARY")

    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    // Each logo starts at half the screen width. In landscape it is halved again and the row takes
    // only half the screen. For example, an 800dp landscape screen gives a 400dp row with 200dp
    // logos, and a 400dp portrait screen gives a 400dp row with 200dp logos.
    var logoWidth = screenWidth / 2
    val rowWidth: Dp
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        logoWidth /= 2
        rowWidth = configuration.screenWidthDp.dp / 2
    } else {
        rowWidth = configuration.screenWidthDp.dp
    }
    // The arrangement is computed once from both values so that it agrees with the spacer and
    // image checks below.
    val arrangement = getSecondaryTertiaryArrangement(secondaryLogo, tertiaryLogo)

    Row(
        modifier = Modifier
            .width(rowWidth)
            .padding(
                horizontal = 0.dp,
                vertical = dimensionResource(id = R.dimen.component_default_margin)
            ),
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.Top
    ) {
        // A logo whose value contains "ignore" is not shown
        if (secondaryLogo.contains("ignore").not()) {
            SubcomposeAsyncImage(
                modifier = Modifier
                    .weight(1f)
                    .width(logoWidth)
                    .requiredHeight(
                        dimensionResource(
                            id = R.dimen.secondary_logo_required_height
                        )
                    ),
                model = secondaryLogo,
                contentDescription = ""
            )
        }
        // The gap appears only when both logos are shown, which is the SpaceBetween case; a single
        // logo is centered with no spacer.
        if (secondaryLogo.contains("ignore")
                .not() && tertiaryLogo.contains(
                "ignore"
            ).not()
        ) {
            Spacer(
                modifier = Modifier.width(
                    dimensionResource(id = R.dimen.dimen_16dp)
                )

            )
        }
        // The tertiary logo uses the same weight, width and required height as the secondary one,
        // so the two split the row evenly.
        if (tertiaryLogo.contains("ignore").not()) {
            SubcomposeAsyncImage(
                modifier = Modifier
                    .weight(1f)
                    .width(logoWidth)
                    .requiredHeight(
                        dimensionResource(
                            id = R.dimen.secondary_logo_required_height
                        )
                    ),
                model = tertiaryLogo,
                contentDescription = ""
            )
        }
    }

}

/**
 * Returns SpaceBetween when neither value contains "ignore", pushing the two logos to the row's
 * edges. When either or both are hidden, it returns Center.
 */
@Composable
private fun getSecondaryTertiaryArrangement(
    secondaryLogo: String,
    tertiaryLogo: String
): Arrangement.Horizontal {
    return if (secondaryLogo.contains("ignore")
            .not() && tertiaryLogo.contains("ignore").not()
    ) {
        Arrangement.SpaceBetween
    } else {
        Arrangement.Center
    }
}
