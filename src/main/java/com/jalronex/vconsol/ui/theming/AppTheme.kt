package com.jalronex.vconsol.ui.theming

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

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

    // The same colours for callers that ask with a getter call.
    @Composable
    @JvmName("currentColors")
    fun getColors(): AppColors = LocalColors.current

    val typography = AppTypography
}

object AppTypography {
    val heading24dp700 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.W700)
}
