/*
 * Exposes a composable slot that takes PaddingValues and renders Content with no arguments.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

val SecureAuthenticationScaffoldContent: @Composable (PaddingValues) -> Unit = {
    Content()
}
