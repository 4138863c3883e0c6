package com.jalronex.vconsol.ui.theming

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

@Composable
fun AppTheme(
    colors: AppColors = AppTheme.colors,
    content: @Composable () -> Unit
) {
    // With no keys, one holder survives every recomposition, and a new colors argument is copied
    // into it instead of replacing it.
    val currentColors = remember {
        colors.copy() // creates a new mutable holder
    }
    // update values in that holder so previously returned instance sees changes
    currentColors.updateColorsFrom(colors)
    CompositionLocalProvider(LocalColors provides currentColors) { content() }
}

object AppTheme {

    val colors: AppColors @Composable get() = LocalColors.current

}
