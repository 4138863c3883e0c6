/*
 * Shows a full-width panel with two tappable rows for starting a new chat or creating a group.
 * Each row posts a flag to the shared ChatBaseViewModel and then dismisses the bottom sheet that
 * hosts this panel, so the screens watching those flags take over once the sheet closes. Both rows
 * use the same height, start margin, text colour and heading text size.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.chatcreateoptions.ChatCreateOptionsBottomSheet
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun CreateChatOptionsCompose(chatBaseViewModel: ChatBaseViewModel, chatCreateOptionsBottomSheet: ChatCreateOptionsBottomSheet
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(AppTheme.colors.bgPrimary)) {

        // The clickable modifier covers the whole fixed-height row, so a tap anywhere across the
        // width counts, not only on the label.
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(height = dimensionResource(id = R.dimen.dimen_56dp))
            .clickable {
                // postValue queues the value for later delivery instead of setting it at once, so
                // observers learn of the choice after this handler has returned and the dismiss
                // has been requested.
                chatBaseViewModel.newChatOptionClicked.postValue(true)
                chatCreateOptionsBottomSheet.dismiss()
            }, verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(id = R.string.txt_new_chat),
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.component_default_margin)),
                color = AppTheme.colors.txtPrimary,
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp
            )
        }

        Row(modifier = Modifier
            .fillMaxWidth()
            .height(height = dimensionResource(id = R.dimen.dimen_56dp))
            .clickable {
                // Clears the group name before the create-group flag goes out, so the group flow
                // opened from here starts from an empty name.
                chatBaseViewModel.groupName.postValue("")
                chatBaseViewModel.createGroupOptionClicked.postValue(true)
                // Dismissal comes last in both rows, after the view model has been updated.
                chatCreateOptionsBottomSheet.dismiss()
            }, verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(id = R.string.txt_create_group),
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.component_default_margin)),
                color = AppTheme.colors.txtPrimary,
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp
            )
        }
    }
}
