/*
 * Shows the tab title at index in list, in the theme's primary text color.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun TabLabel(list: List<String>, index: Int) {
    // index must be within list, or list[index] throws.
    Text(
        text = list[index],
        color = AppTheme.colors.txtPrimary
    )
}
