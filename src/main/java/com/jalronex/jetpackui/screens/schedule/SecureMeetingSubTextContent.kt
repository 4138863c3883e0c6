/*
 * Supplies the content for an animated visibility block: one line of text from a string resource.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * The AnimatedVisibilityScope receiver means this can only be invoked inside such a block. The
 * text colour is the theme's secondary text colour.
 */
val SecureMeetingSubTextContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    vconsolTextview(
        stringResource(id = R.string.securd_meeting_sub_txt),
        color = AppTheme.colors.txtSecondary
    )
}
