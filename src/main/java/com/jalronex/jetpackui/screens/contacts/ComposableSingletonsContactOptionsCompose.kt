package com.jalronex.jetpackui.screens.contacts

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Composable singleton compositions for ContactOptionsCompose.
 */
internal object ComposableSingletonsContactOptionsCompose {

    /**
     * Progress indicator shown inside the animated visibility block.
     */
    val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = AppTheme.colors.bgBrandPrimary)
    }
}
