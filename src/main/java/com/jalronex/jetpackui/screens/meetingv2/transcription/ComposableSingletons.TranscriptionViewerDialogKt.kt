/*
 * Holds one shared composable lambda that draws a downward arrow icon. It is created once, when
 * the object initialises, and kept in a mutable internal field for callers in this package.
 */
package com.jalronex.jetpackui.screens.meetingv2.transcription

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * As a Kotlin object, it is initialised on first access and shared across the process.
 */
object `ComposableSingletons$TranscriptionViewerDialogKt` {
    // Arrow-down icon tinted with the theme's primary text colour
    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(138573885, false, @Composable {
        // The tint is read from AppTheme each time the lambda runs, not when the field is created.
        Icon(
            imageVector = Icons.Filled.ArrowDownward,
            contentDescription = "",
            tint = AppTheme.colors.txtPrimary
        )
    }) as Function2<Composer, Int, Unit>
}
