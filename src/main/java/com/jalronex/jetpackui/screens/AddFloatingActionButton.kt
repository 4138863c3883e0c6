/*
 * Draws a round floating button in the brand primary colour with a plus icon, and passes each tap
 * straight to the caller's onClick.
 */
package com.jalronex.jetpackui.screens

import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import com.jalronex.vconsol.ui.theming.AppTheme

/** The round "+" button of a list screen. */
@Composable
fun AddFloatingActionButton(onClick: () -> Unit) {
    FloatingActionButton(onClick = onClick, backgroundColor = AppTheme.colors.bgBrandPrimary) {
        // The "Add" description is what screen readers announce, since the icon alone has no text.
        Icon(Icons.Filled.Add, contentDescription = "Add", tint = AppTheme.colors.staticTxtPrimary)
    }
}
