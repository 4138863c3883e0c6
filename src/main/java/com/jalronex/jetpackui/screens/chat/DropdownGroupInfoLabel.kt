/*
 * Composable that shows a dropdown row label, choosing between the contact-info and group-info
 * strings based on two flags.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

class DropdownGroupInfoLabel(
    private val left: Boolean,
    private val isGroup: Boolean,
) {

    @Composable
    fun invoke(scope: RowScope) {
        // Group info is offered only for groups the user has not left
        Text(text = stringResource(
            if (left) {
                R.string.txt_view_contact_info
            } else {
                if (isGroup) {
                    R.string.txt_view_group_info
                } else {
                    R.string.txt_view_contact_info
                }
            }
        ),
            color = AppTheme.colors.txtPrimary)
    }
}
