/*
 * Shows the string at index as a tab label in the theme's primary text colour; index must be
 * within the list's bounds.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun ScheduleSelectInviteTabLabel(list: List<String>, index: Int) {
    Text(list[index], color = AppTheme.colors.txtPrimary)
}
