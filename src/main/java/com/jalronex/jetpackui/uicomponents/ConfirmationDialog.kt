package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Composable function for a confirmation dialog.
 *
 * @param openConfirmationDialog MutableState indicating whether the confirmation dialog should be shown.
 * @param heading The heading text of the confirmation dialog.
 * @param subHeading The subheading text of the confirmation dialog.
 * @param confirmationButtonTxt The text for the confirmation button.
 * @param confirmationButtonClick The action to be performed when the confirmation button is clicked.
 * @param denyButtonText The text for the deny button.
 * @param denyButtonClick The action to be performed when the deny button is clicked.
 */
@Composable
fun ConfirmmationDialog(
    openConfirmationDialog: MutableState<Boolean>,
    heading: String,
    subHeading: String,
    confirmationButtonTxt: String,
    confirmationButtonClick: () -> Unit,
    denyButtonText: String,
    denyButtonClick: () -> Unit,
) {
    // Check if the dialog should be displayed.
    if (openConfirmationDialog.value) {
        // The dialog stays in composition only while the state is true. Dismissing it from outside
        // the buttons, by tapping outside or pressing back, just sets it to false and runs neither
        // callback.
        AlertDialog(
            modifier = Modifier.fillMaxWidth(),
            onDismissRequest = { openConfirmationDialog.value = false },
            title = {

                vconsolTextview(
                    text = heading,
                    fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                )
            },
            text = {

                vconsolTextview(
                    text = subHeading,
                    fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                    fontColor = AppTheme.colors.txtSecondary,

                    )
            },
            backgroundColor = AppTheme.colors.bgPrimary,
            confirmButton = {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.dimen_16dp)),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both buttons share the confirm slot in one Row aligned to the end, so deny
                    // sits left of confirm. Each callback runs before the state is cleared, so an
                    // exception in it leaves the dialog open.
                    vconsolButton(
                        text = denyButtonText,
                        modifier = Modifier.padding(end = dimensionResource(R.dimen.dimen_16dp)),
                        onClick = {
                            denyButtonClick()
                            openConfirmationDialog.value = false
                        },
                        color = AppTheme.colors.bgSecondary,
                        textColor = AppTheme.colors.txtPrimary
                    )
                    // The confirm action uses the error background. The state is cleared after the
                    // callback, so setting it to true inside the callback does not keep the dialog
                    // open.
                    vconsolButton(
                        text = confirmationButtonTxt,
                        modifier = Modifier,
                        onClick = {
                            confirmationButtonClick()
                            openConfirmationDialog.value = false
                        },
                        color = AppTheme.colors.bgError,
                        textColor = Color.White
                    )

                }

            }
        )
    }
}
