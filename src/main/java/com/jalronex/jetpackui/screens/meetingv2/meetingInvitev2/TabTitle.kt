/*
 * Renders list[index] as Text in the theme's primary text colour.
 */
package com.jalronex.jetpackui.screens.meetingv2.meetingInvitev2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun TabTitle(
    list: List<String>,
    index :Int
){
    // An index outside the bounds of list throws.
    Text(
        text = list[index], color = AppTheme.colors.txtPrimary)
}
