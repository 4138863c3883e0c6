/*
 * Composable that shows one tab label in the theme's primary text colour.
 */
package com.jalronex.jetpackui.screens.addinvitees

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
internal fun AddInviteesTabsItemText(list: List<String>, index: Int) {
  // index must lie within list, or list[index] throws.
  Text(list[index], color = AppTheme.colors.txtPrimary)
}
