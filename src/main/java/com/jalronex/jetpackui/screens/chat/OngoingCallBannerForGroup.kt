/*
 * Shows a pending-call banner whose join button reads meeting and call metadata from the last call
 * and asks the app-level view model to join, and routes taps on non-text messages either to a
 * resend or to the normal message tap handling. Both functions act through the shared
 * chatBaseViewModel.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.CustomButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis


/**
 * The outer row fills the width at the badge height on the success colour, and the inner row keeps
 * the label and the join button centred together.
 */
@Composable
fun showOngoingCallBannerForGroup(
    lastCallDetails: CallEntity,
    currentTime: String
) {
    Row(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.ongoing_call_badge_height))
            .fillMaxWidth()
            .background(AppTheme.colors.bgSuccess),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            vconsolTextview(
                textVal = stringResource(id = R.string.pending_call),
                textSize = 14.sp,
                textColor = AppTheme.colors.txtTertiary
            )
            // The metadata JSON is parsed only when the button is tapped, and the safe calls turn
            // a failed parse into null values for the checks below.
            CustomButton(
                onClick = {
                    val meetingMetaData = KotlinUtlis.getMeetingMetaDataFromJson(lastCallDetails.meeting)
                    val callMetaData = KotlinUtlis.getCallMetaDataFromJson(lastCallDetails.callMetadata)

                    // Joining needs both the meeting id and its password
                    if (KotlinUtlis.isNotNullOrEmpty(meetingMetaData?.meetingID) &&
                        KotlinUtlis.isNotNullOrEmpty(meetingMetaData?.meetingPassword)
                    ) {
                        // If applicationActivityViewModel is null, the tap does nothing; the call
                        // type falls back to AUDIO when the call metadata has no initial type.
                        chatBaseViewModel.applicationActivityViewModel?.joinMeeting(meetingMetaData?.meetingID ?: "",
                            meetingMetaData?.meetingPassword ?: "",
                            callMetaData?.initialCallType ?: ConversationCallTypes.AUDIO)
                    }
                },
                textId = stringResource(id = R.string.pending_call_join),
                background = AppTheme.colors.bgSecondary,
                textColor = AppTheme.colors.txtPrimary
            )
        }
    }
}

fun handleNonTextErrorMessagesOnClick(selectedMessages: List<MessageWithFiles>?,
                                      messagesWithFiles: List<MessageWithFiles>,
                                      index: Int,
                                      message: MessageWithFiles) {
    // Only a non-null empty selection resends: emptyList() resends the message, while null or a
    // list holding one selected message goes to handleMessageOnClick with the tapped index.
    if(selectedMessages != null && selectedMessages.size == 0) {
        chatBaseViewModel.chatManager?.reSendMessage(message)
    }else {
        handleMessageOnClick(messagesWithFiles, index)
    }
}
