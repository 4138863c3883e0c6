/*
 * Shows a modal dialog that offers to switch to audio-only mode, with a title, a description and
 * two buttons. It keeps no state, so the caller decides when it is shown and reacts through the
 * two callbacks. A back press, a tap outside and the cancel button all go to onDismissRequest,
 * while the switch button calls only onSwitch. Neither path hides the dialog itself, so the caller
 * must stop composing it.
 */
package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun AudioOnlyModeDialog(
    onDismissRequest: () -> Unit,
    onSwitch: () -> Unit,
) {
    Dialog(onDismissRequest = { onDismissRequest() }) {
        // Background comes before padding, so the colour also fills the 16dp padded border around
        // the content.
        Column(
            modifier = Modifier
                .background(AppTheme.colors.bgPrimary)
                .padding(dimensionResource(R.dimen.dimen_16dp)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
            horizontalAlignment = Alignment.Start
        ) {
            vconsolTextview(
                str = stringResource(R.string.switch_to_audio_mode),
                // The dimension resource value is reused as a text size in sp.
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                fontWeight = FontWeight.Bold,
            )

            vconsolTextview(str = stringResource(R.string.audio_desc))
            // SpaceAround puts equal space around both buttons across the full width that
            // fillMaxWidth gives the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
            ) {
                TextButton(onClick = { onDismissRequest() }) {
                    vconsolTextview(str = stringResource(R.string.cancel), color = AppTheme.colors.dtiBlue)
                }
                // This button does not call onDismissRequest, so after switching the caller must
                // also hide the dialog.
                TextButton(onClick = { onSwitch() }) {
                    vconsolTextview(
                        str = stringResource(R.string.switch_mode),
                        color = AppTheme.colors.dtiBlue
                    )
                }
            }
        }
    }
}
