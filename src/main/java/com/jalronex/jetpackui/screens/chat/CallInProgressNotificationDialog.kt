/*
 * Shows a "call in progress" dialog whose visibility is a MutableState flag shared with the
 * caller. While the flag is true, an AlertDialog renders a row of two buttons, and every exit path
 * sets the flag back to false so the next recomposition drops the dialog. The "yes" path parses
 * the message entity's meeting and call metadata JSON and asks the activity view model to join
 * that meeting.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * The entity may be null. It is only read through safe calls, so the JSON helpers receive null
 * instead of this function failing.
 */
@Composable
fun CallInProgressNotificationDialog(
    openConfirmationDialog: MutableState<Boolean>,
    chatBaseViewModel: ChatBaseViewModel,
    entity: MessageEntity?
) {
    // Nothing is composed while the flag is false, so clearing it from any handler is enough to
    // hide the dialog.
    if (openConfirmationDialog.value) {
        // onDismissRequest clears the flag on back press or an outside tap. dismissButton is empty
        // because both choices live in the confirmButton row.
        AlertDialog(
            onDismissRequest = {
                openConfirmationDialog.value = false
            },
            confirmButton = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimensionResource(id = R.dimen.dimen_16dp)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // weight(1f) on each of the two buttons splits the row width equally. "No"
                    // only clears the flag.
                    vconsolButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(horizontal = dimensionResource(id = R.dimen.dimen_16dp)),
                        onClick = {
                            //cancel
                            openConfirmationDialog.value = false
                        },
                        buttonTitle = stringResource(id = R.string.no),
                        backGroundColour = AppTheme.colors.bgSecondary,
                        textColor = AppTheme.colors.txtPrimary,
                    )

                    // A join is attempted only when both meetingID and meetingPassword pass
                    // isNotNullOrEmpty. The flag is cleared either way, so a meeting missing
                    // either value just closes the dialog.
                    vconsolButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(horizontal = dimensionResource(id = R.dimen.dimen_16dp)),
                        onClick = {
                            // Join the ongoing meeting when its id and password are known
                            val meeting = KotlinUtlis.getMeetingMetaDataFromJson(entity?.meeting)
                            val callData = KotlinUtlis.getCallMetaDataFromJson(entity?.callMetadata)
                            if (KotlinUtlis.isNotNullOrEmpty(meeting?.meetingID) && KotlinUtlis.isNotNullOrEmpty(meeting?.meetingPassword)) {
                                // The empty-string fallbacks only satisfy the non-null parameters
                                // after the check above. The call type falls back to AUDIO when
                                // the call metadata or its initialCallType is null. If
                                // applicationActivityViewModel is null, the safe call skips the
                                // join without any signal.
                                chatBaseViewModel.applicationActivityViewModel?.joinMeeting(
                                    meeting?.meetingID ?: "",
                                    meeting?.meetingPassword ?: "",
                                    callData?.initialCallType
                                        ?: ConversationCallTypes.AUDIO
                                )
                            }
                            openConfirmationDialog.value = false
                        },
                        buttonTitle = stringResource(id = R.string.yes),
                        backGroundColour = AppTheme.colors.bgBrandPrimary,
                        textColor = Color.White,
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
            dismissButton = {},
            title = {
                Text(text = stringResource(id = R.string.call_in_progress))
            },
            backgroundColor = AppTheme.colors.bgPrimary
        )
    }
}
