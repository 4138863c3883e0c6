/*
 * Confirmation, call-choice and add-to-contact dialogs for the chat screens, built on Material
 * AlertDialog. Each dialog's visibility comes from a MutableState<Boolean> owned by the caller: a
 * dialog is composed only while that flag is true, and outside taps, back presses and every button
 * set it to false. Action buttons run the caller's callback first and then clear the flag.
 * AddToContactDialog also keeps its own name and email state, checks the name through
 * ChatInfoViewModel LiveData and passes the trimmed values to createContact.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.jetpackui.utils.varyingWidthBasedOnDeviceConfig
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.chatinfo.ChatInfoViewModel
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.theming.AppTheme

@Preview
@Composable
fun confirmationDialogPreview() {
    // The flag starts at false, so the if-check in ChatConfirmDialogCompose fails and this preview
    // composes no dialog until the value is set to true.
    val openConfirmationDialog = remember { mutableStateOf(false) }
    ChatConfirmDialogCompose(
        openConfirmationDialog,
        "Remove user",
        "Are you sure want to remove alex from this group?",
        "Remove",
        confirmationButtonClick = {}
    )
}

/**
 * Plain-String version of the two-button confirm dialog, with a Cancel button and a red confirm
 * button. Dismissing from outside or with back acts like Cancel: the flag is cleared and
 * confirmationButtonClick is not called. The confirm button calls the callback before clearing the
 * flag, so any value the callback writes to the flag is replaced by false.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChatConfirmDialogCompose(
    openConfirmationDialog: MutableState<Boolean>,
    heading: String,
    subHeading: String,
    confirmationButtonTxt: String,
    confirmationButtonClick: () -> Unit,
) {
    // Reading .value here subscribes this composable to the state, so when the caller flips the
    // flag it recomposes and the dialog appears or goes away.
    if (openConfirmationDialog.value) {
        AlertDialog(onDismissRequest = {
            openConfirmationDialog.value = false
        }, buttons = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.dimen_16dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // SpaceBetween pushes the two buttons to opposite edges of the full-width row, and
                // the 16dp end padding keeps a gap between them when the row is narrow.
                vconsolButton(
                    stringResource(R.string.cancel),
                    modifier = Modifier
                        .padding(end = dimensionResource(R.dimen.dimen_16dp)),
                    AppTheme.colors.bgSecondary,
                    AppTheme.colors.txtPrimary,
                    onClick = {
                        openConfirmationDialog.value = false
                    })
                // bgError marks this as the destructive action; the label comes from the caller,
                // so the same dialog works for remove, delete and other prompts.
                vconsolButton(
                    confirmationButtonTxt,
                    Modifier,
                    AppTheme.colors.bgError,
                    Color.White,
                    onClick = {
                        confirmationButtonClick()
                        openConfirmationDialog.value = false
                    })
            }

        }, modifier = Modifier.fillMaxWidth(), title = {
            vconsolTextview(
                heading,
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,

                )
        }, text = {
            vconsolTextview(
                subHeading,
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                color = AppTheme.colors.txtSecondary
            )

        }, backgroundColor = AppTheme.colors.bgPrimary
        )
    }
}

/**
 * Same layout and behaviour as the String overload, but the heading and body take AnnotatedString,
 * so callers can style parts of the text, such as a bold user name.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChatConfirmDialogCompose(
    openConfirmationDialog: MutableState<Boolean>,
    heading: AnnotatedString,
    subHeading: AnnotatedString,
    confirmationButtonTxt: String,
    confirmationButtonClick: () -> Unit,
) {
    // Composes nothing while the flag is false, so the dialog's content keeps no composition state
    // between two openings.
    if (openConfirmationDialog.value) {
        AlertDialog(onDismissRequest = {
            openConfirmationDialog.value = false
        }, buttons = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.dimen_16dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                vconsolButton(
                    stringResource(R.string.cancel),
                    modifier = Modifier
                        .padding(end = dimensionResource(R.dimen.dimen_16dp)),
                    AppTheme.colors.bgSecondary,
                    AppTheme.colors.txtPrimary,
                    onClick = {
                        openConfirmationDialog.value = false
                    })
                // Runs the callback, then closes; Cancel and outside dismissal only close.
                vconsolButton(
                    confirmationButtonTxt,
                    Modifier,
                    AppTheme.colors.bgError,
                    Color.White,
                    onClick = {
                        confirmationButtonClick()
                        openConfirmationDialog.value = false
                    })
            }

        }, modifier = Modifier.fillMaxWidth(), title = {
            vconsolTextview(
                heading,
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,

                )
        }, text = {
            vconsolTextview(
                subHeading,
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                color = AppTheme.colors.txtSecondary
            )

        }, backgroundColor = AppTheme.colors.bgPrimary
        )
    }
}

/**
 * Asks the user to choose audio or video. There is no cancel button, so the dialog closes without
 * a call only through onDismissRequest (outside tap or back), which clears the flag and calls
 * neither callback. The background is bgSecondary, unlike the bgPrimary of the other dialogs here.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CallConfirmationDialog(
    openConfirmationDialog: MutableState<Boolean>,
    heading: String,
    subHeading: String,
    audioCallButtonClick: () -> Unit,
    videoCallButtonClick: () -> Unit,
) {
    if (openConfirmationDialog.value) {
        AlertDialog(onDismissRequest = {
            openConfirmationDialog.value = false
        }, buttons = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(R.dimen.dimen_16dp)),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The buttons fill the width and are stacked with 8dp between them; each runs its
                // own callback and then clears the flag, so only one of the two can run per
                // opening.
                vconsolButton(
                    stringResource(R.string.txt_start_audio_call_btn_txt),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.dimen_16dp)),
                    AppTheme.colors.bgSuccess,
                    Color.White,
                    onClick = {
                        audioCallButtonClick()
                        openConfirmationDialog.value = false
                    },
                    isIcon = true,
                    iconResID = R.drawable.ic_audio_call
                )
                // Same behaviour as the audio button but with the brand colour and the video icon.
                vconsolButton(
                    stringResource(R.string.txt_start_video_call_btn_txt),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.dimen_16dp)),
                    AppTheme.colors.bgBrandPrimary,
                    Color.White,
                    onClick = {
                        videoCallButtonClick()
                        openConfirmationDialog.value = false
                    },
                    isIcon = true,
                    iconResID = R.drawable.ic_video_call
                )
            }

        }, modifier = Modifier.fillMaxWidth(), title = {
            vconsolTextview(
                heading,
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,

                )
        }, text = {
            vconsolTextview(
                subHeading,
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                color = AppTheme.colors.txtSecondary
            )

        }, backgroundColor = AppTheme.colors.bgSecondary
        )

    }
}


/**
 * Edits a name for userEntity and sends it, with the entity's email, to
 * ChatInfoViewModel.createContact. Name validity travels one way: text changes call
 * firstnameIsValid, and the results come back through the firstNameIsValid and firstnameValidation
 * LiveData observed here.
 */
@Composable
fun AddToContactDialog(
    openDialog: MutableState<Boolean>,
    userEntity: UserEntity,
    chatInfoViewModel: ChatInfoViewModel
) {
    // remember has no key, so if a different userEntity is passed later these still hold the first
    // values until a button or dismissal resets them. A null name or email becomes an empty
    // string.
    val nameText = remember { mutableStateOf(userEntity.name ?: "") }
    val emailText = remember { mutableStateOf(userEntity.email ?: "") }
    // observeAsState gives null until the LiveData emits; the error flag below checks for ==
    // false, so null shows no error.
    val isFirstNameValid = chatInfoViewModel.firstNameIsValid.observeAsState()
    // Keyed on the name text, so validation runs once on first composition (checking the prefilled
    // name) and again each time the text changes.
    LaunchedEffect(nameText.value) {
        chatInfoViewModel.firstnameIsValid(nameText.value)
    }
    // The state and the effect above are declared outside this check, so they stay alive while the
    // dialog is hidden, and the effect also runs while the dialog is closed.
    if (openDialog.value) {
        // Only the name is reset on dismiss because the email field ignores input, so emailText
        // cannot differ from the entity's value here.
        AlertDialog(
            onDismissRequest = {
                nameText.value = userEntity.name ?: ""
                openDialog.value = false
            },
            buttons = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimensionResource(R.dimen.dimen_16dp)),
                    horizontalArrangement = Arrangement.spacedBy(
                        dimensionResource(R.dimen.dimen_8dp)
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both buttons use weight(1f), so each takes half of the row after the 8dp
                    // spacing; Cancel restores the name and closes without calling the view model.
                    vconsolButton(
                        stringResource(R.string.cancel),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(horizontal = dimensionResource(R.dimen.dimen_16dp)),
                        AppTheme.colors.bgSecondary,
                        AppTheme.colors.txtPrimary,
                        onClick = {
                            nameText.value = userEntity.name ?: ""
                            openDialog.value = false
                        }

                    )
                    // Add sends trimmed values, so "  Ann " is saved as "Ann". Both fields are
                    // then restored from userEntity, so the dialog reopens prefilled.
                    vconsolButton(
                        stringResource(R.string.add),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(horizontal = dimensionResource(R.dimen.dimen_16dp)),
                        AppTheme.colors.bgBrandPrimary,
                        Color.White,
                        onClick = {
                            chatInfoViewModel.createContact(
                                nameText.value.trim(),
                                emailText.value.trim()
                            )
                            nameText.value = userEntity.name ?: ""
                            emailText.value = userEntity.email ?: ""
                            openDialog.value = false
                        }
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
            title = {
                vconsolTextview(
                    stringResource(R.string.txt_add_to_contacts),
                    fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                )

            },
            text = {
                Column(
                    modifier = Modifier
                        .padding(top = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Shows the error outline only when the last validation result is false; the
                    // message text comes from firstnameValidation, read on each recomposition.
                    // ImeAction.Next moves focus toward the email field.
                    vconsoleOutlinedTextField(
                        stringResource(R.string.hint_name),
                        Modifier
                            .width(varyingWidthBasedOnDeviceConfig())
                            .padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
                        nameText.value,
                        onValueChange = {
                            nameText.value = it
                            chatInfoViewModel.firstnameIsValid(nameText.value)
                        },
                        errorState = isFirstNameValid.value == false,
                        errorMessage = chatInfoViewModel.firstnameValidation.observeAsState().value.toString(),
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        )
                    )
                    // Email field fed from emailText, which only the Add button writes to. Its
                    // error state is always off and its message is empty because no validation
                    // runs for it. ImeAction.Done ends input on the keyboard.
                    vconsoleOutlinedTextField(
                        stringResource(R.string.hint_email),
                        Modifier
                            .width(varyingWidthBasedOnDeviceConfig())
                            .padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
                        emailText.value,
                        false,
                        null,
                        // Input is ignored; the entity's email is kept
                        onValueChange = {
                        },
                        errorState = false,
                        errorMessage = "",
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Done
                        )
                    )
                }
            },
            backgroundColor = AppTheme.colors.bgPrimary
        )
    }
}


@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CommonConfirmDialogCompose(
    openConfirmationDialog: MutableState<Boolean>,
    heading: AnnotatedString,
    subHeading: AnnotatedString,
    confirmationButtonTxt: String,
    confirmationButtonClick: () -> Unit,
    confirmationButtonColor: Color = AppTheme.colors.bgBrandPrimary,
    dismissButtonTxt: String = stringResource(R.string.cancel),
    buttonAlignment: Arrangement.Horizontal = Arrangement.SpaceBetween,
) {
    // Same show/hide rule as the dialogs above: nothing is composed while the flag is false.
    if (openConfirmationDialog.value) {
        AlertDialog(onDismissRequest = {
            openConfirmationDialog.value = false
        }, buttons = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.dimen_16dp)),
                horizontalArrangement = buttonAlignment,
                verticalAlignment = Alignment.Top,
            ) {
                // The dismiss button only clears the flag; its label can be replaced but its
                // action cannot.
                vconsolButton(
                    dismissButtonTxt,
                    modifier = Modifier
                        .padding(end = dimensionResource(R.dimen.dimen_16dp)),
                    AppTheme.colors.bgSecondary,
                    AppTheme.colors.txtPrimary,
                    onClick = {
                        openConfirmationDialog.value = false
                    }
                )
                // This spacer adds to the dismiss button's 16dp end padding, so with a packed
                // arrangement such as Arrangement.End the buttons are at least 32dp apart. With
                // SpaceBetween they sit at the two edges.
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.dimen_16dp)))
                // The confirm button uses the given colour with white text, so a light
                // confirmationButtonColor gives low contrast. It calls the callback and then
                // closes, in that order.
                vconsolButton(
                    confirmationButtonTxt,
                    Modifier,
                    confirmationButtonColor,
                    Color.White,
                    onClick = {
                        confirmationButtonClick()
                        openConfirmationDialog.value = false
                    })
            }

        }, modifier = Modifier.fillMaxWidth(), title = {
            vconsolTextview(
                heading,
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            )
        }, text = {
            vconsolTextview(
                subHeading,
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                color = AppTheme.colors.txtSecondary
            )
        }, backgroundColor = AppTheme.colors.bgPrimary
        )
    }
}
