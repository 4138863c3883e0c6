/*
 * Shows a confirmation dialog built on Compose Material's AlertDialog, driven by a caller-owned
 * MutableState<Boolean> flag. The caller sets the flag true to show it. Dismissing the dialog or
 * pressing either button sets it back to false, which removes the dialog on the next
 * recomposition. A null heading, subheading or button label just leaves that element out. With
 * both labels null, the dialog closes only through dismissal or the caller clearing the flag.
 */
package com.jalronex.jetpackui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun ConfirmationDialog(
    openConfirmationDialog: MutableState<Boolean>,
    heading: String? = null,
    subHeading: String? = null,
    positiveButtonTxt: String? = null,
    positiveButtonClick: () -> Unit,
    negativeButtonTxt: String? = null,
    negativeButtonClick: () -> Unit,
) {
    // Nothing is composed while the flag is false, so the remembered lambdas below are dropped on
    // close and rebuilt on the next open.
    if (openConfirmationDialog.value) {

        // Keyed on the state object so one lambda instance is reused across recompositions unless
        // the caller passes a different MutableState.
        val onDismissRequest = remember(openConfirmationDialog) {
            {
                openConfirmationDialog.value = false
            }
        }


        AlertDialog(
            onDismissRequest = onDismissRequest,
            buttons = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen.dimen_16dp)),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {


                    if (negativeButtonTxt != null) {
                        // Keyed on both the handler and the state, so a new handler passed by the
                        // caller replaces the cached wrapper instead of a stale one being called.
                        val negativeOnClick = remember(negativeButtonClick, openConfirmationDialog) {
                            {
                                // The caller's handler runs before the flag is cleared, so it
                                // still sees the dialog as open; if it throws, the flag stays
                                // true.
                                negativeButtonClick()
                                openConfirmationDialog.value = false
                            }
                        }
                        vconsolButton(
                            text = negativeButtonTxt,
                            modifier = Modifier
                                .padding(end = dimensionResource(R.dimen.dimen_16dp))
                            , backgroundColor = AppTheme.colors.bgSecondary,
                            textColor = AppTheme.colors.txtPrimary,
                            onClick = negativeOnClick
                        )
                    }

                    if (positiveButtonTxt != null) {
                        // Same ordering and keying as the negative button: the handler first, then
                        // the flag is cleared.
                        val positiveOnClick = remember(positiveButtonClick, openConfirmationDialog) {
                            {
                                positiveButtonClick()
                                openConfirmationDialog.value = false
                            }
                        }
                        vconsolButton(
                            text = positiveButtonTxt,
                            modifier = Modifier
                            , backgroundColor = AppTheme.colors.bgError,
                            textColor = Color.White,
                            onClick = positiveOnClick
                        )
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth(),
            title = {
                if (heading != null) {
                    // The dimension's raw number is reused as sp, so a 20dp resource becomes 20.sp
                    // and follows the user's font scale.
                    vconsolTextview(
                        text = heading,
                        fontSize = dimensionResource(R.dimen.text_heading_size).value.sp
                    )
                }
            },
            text = {
                if (subHeading != null) {
                    vconsolTextview(
                        text = subHeading,
                        fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                        color = AppTheme.colors.txtSecondary
                    )
                }

            }, backgroundColor = AppTheme.colors.bgPrimary
        )
    }
}
