/*
 * Builds animated-visibility content showing the holding screen preference heading, subheading and
 * the profile's poster as text.
 */
package com.jalronex.jetpackui.screens.profile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jalronex.vconsol.R
import com.jalronex.vconsol.core.ProfileConfiguration

/**
 * A missing profile or poster becomes the string "null" through toString().
 */
internal fun holdingScreenContent(
    profileConfiguration: ProfileConfiguration
): @Composable AnimatedVisibilityScope.() -> Unit = {
    preferenceContent(
        stringResource(R.string.preference_holdingscreen_heading),
        stringResource(id = R.string.preference_holdingscreen_subheading),
        profileConfiguration.profile?.poster.toString()
    )
}
