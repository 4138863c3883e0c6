/*
 * Holds two composable lambdas with a RowScope receiver, built once, each showing one localized
 * label.
 */
package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

// Button contents for the audio-only mode dialog.
object ComposableSingletonsAudioOnlyModeDialog {

    /**
     * Leaves textColor unset, so vconsolTextview's own default color applies.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        vconsolTextview(
            text = stringResource(R.string.cancel),
        )
    }

    /**
     * Same label shape, but uses the theme's brand primary text color so it stands apart from the
     * first.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        vconsolTextview(
            text = stringResource(R.string.switch_txt),
            textColor = AppTheme.colors.txtBrandPrimary,
        )
    }
}
