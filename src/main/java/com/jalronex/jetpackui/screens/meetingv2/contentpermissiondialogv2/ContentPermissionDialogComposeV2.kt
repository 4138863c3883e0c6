/*
 * Lists participants waiting for permission to share content, each with deny and allow buttons
 * that report the choice through the answer callback. The list belongs to the caller; this
 * composable only renders it and shows an empty-state message when it has no entries. Any change
 * to the pending requests after an answer has to come from the caller passing a new list.
 */
package com.jalronex.jetpackui.screens.meetingv2.contentpermissiondialogv2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme
import vc.lib.entity.Participant

/** The pending content-share requests; answering one removes it from the list. */
@Composable
fun ContentPermissionDialogComposeV2(requests: List<Participant>, answer: (Participant, Boolean) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin))
    ) {
        vconsolTextview(stringResource(R.string.content_share_requests), dimensionResource(R.dimen.text_heading_size).value.sp)
        // An empty list shows the message instead of an empty lazy list.
        if (requests.isEmpty()) {
            NoDataFoundCompose(null, stringResource(R.string.no_content_share_requests), "", Modifier)
        } else {
            LazyColumn {
                // Iterates over a copy made by toList, so the lazy list gets a snapshot of the
                // requests as they were at this composition.
                items(requests.toList()) { participant ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = dimensionResource(R.dimen.margin_5_dp)),
                        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A missing name shows as blank text; the name takes the spare width so
                        // the two buttons stay at the end.
                        vconsolTextview(participant.name ?: "", modifier = Modifier.weight(1f))
                        // Deny reports false and allow reports true for the same participant.
                        vconsolButton(text = stringResource(R.string.btn_deny), onClick = { answer(participant, false) })
                        vconsolButton(text = stringResource(R.string.btn_allow), onClick = { answer(participant, true) })
                    }
                }
            }
        }
    }
}
