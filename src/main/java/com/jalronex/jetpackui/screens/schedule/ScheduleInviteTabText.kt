/*
 * A composable callback that shows the tab label at index in list, in the theme's primary text
 * color. The index must be valid for list.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.jalronex.vconsol.ui.theming.AppTheme

internal class ScheduleInviteTabText(private val list: List<String>, private val index: Int) :
    @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        Text(
            text = list[index],
            color = AppTheme.colors.txtPrimary
        )
    }
}
