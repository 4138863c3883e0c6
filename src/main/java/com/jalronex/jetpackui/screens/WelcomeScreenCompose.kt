package com.jalronex.jetpackui.screens

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import com.jalronex.jetpackui.uicomponents.secondaryTeritiaryLogo
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.welcome.WelcomeScreenFragment
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration

@Composable
fun WelcomeScreenCompose(
    welcomeScreenFragment: WelcomeScreenFragment,
    brandingConfiguration: BrandingConfiguration
) {
    val brand = brandingConfiguration.brand
    val copyrightText = brand?.mdefault?.COPYRIGHTTEXT ?: ""
    val headerLogo = getHeaderLogo(brandingConfiguration)
    val configuration = LocalConfiguration.current
    // Logo takes half the screen width, content the full width; both are halved in landscape
    var imageWidth = configuration.screenWidthDp.dp / 2
    val contentWidth: Dp
    // For an 800dp-wide landscape screen, the logo gets 200dp and the content 400dp; for a
    // 400dp-wide portrait screen, the logo gets 200dp and the content 400dp.
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        imageWidth = imageWidth / 2
        contentWidth = configuration.screenWidthDp.dp / 2
    } else {
        contentWidth = configuration.screenWidthDp.dp
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weight 1 of 7 gives this slot a seventh of the height left after padding. Bottom
        // arrangement keeps the logo directly above the button section.
        Column(
            modifier = Modifier
                .weight(1f)
                .width(contentWidth),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // headerLogo can be null when the brand or its theme variant is missing, and it is
            // passed to Coil as the model either way.
            SubcomposeAsyncImage(
                model = headerLogo,
                contentDescription = "",
                modifier = Modifier.width(imageWidth),
                filterQuality = FilterQuality.Low
            )
        }
        // This middle slot takes four sevenths of the height. It fills the width, while each
        // button limits itself to contentWidth.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(4f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            vconsolTextview(
                stringResource(R.string.welcome_txt),
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.component_default_margin))
            )
            // Only this button and the webinar button get vertical padding, which puts space
            // between the heading and the buttons that follow.
            vconsolButton(
                stringResource(R.string.welcome_screen_option_1),
                modifier = Modifier
                    .width(contentWidth)
                    .padding(
                        vertical = dimensionResource(id = R.dimen.component_default_margin)
                    ),
                textColor = AppTheme.colors.staticTxtPrimary
            ) {
                welcomeScreenFragment.moveToNextPage()
            }
            vconsolButton(
                stringResource(R.string.welcome_screen_option_2),
                modifier = Modifier
                    .width(contentWidth),
                backgroundColor = AppTheme.colors.bgSecondary,
                textColor = AppTheme.colors.txtPrimary
            ) {
                welcomeScreenFragment.moveToJoinPage()
            }
            // The webinar button appears only when the flag is exactly true. A null brand, a null
            // config or a false value all hide it.
            if (brandingConfiguration.brand?.config?.ENABLEWEBINAR == true) {
                vconsolButton(
                    stringResource(R.string.welcome_screen_option_3),
                    modifier = Modifier
                        .width(contentWidth)
                        .padding(
                            vertical = dimensionResource(id = R.dimen.component_default_margin)
                        ),
                    backgroundColor = AppTheme.colors.bgSecondary,
                    textColor = AppTheme.colors.txtPrimary
                ) {
                    welcomeScreenFragment.moveToWebinarJoin()
                }
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(2f),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            secondaryTeritiaryLogo(brandingConfiguration)
            vconsolTextview(
                copyrightText,
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(8.dp)
            )
        }
    }
}

/**
 * This must run inside composition because isSystemInDarkTheme reads composition state. The choice
 * follows the system dark setting, not the app's own colors, and it yields null when the brand or
 * the chosen variant is absent.
 */
@Composable
private fun getHeaderLogo(
    configuration: BrandingConfiguration
) = if (isSystemInDarkTheme()) configuration.brand?.brandDark?.BRANDLOGOANDROID
else configuration.brand?.brandLight?.BRANDLOGOANDROID
