/*
 * Shows a join badge for a group call in the conversation held by viewModel. It reads the first
 * entry of the call list and parses that call's meeting JSON and call-type JSON through
 * KotlinUtlis. The row is drawn only when calls are enabled, the notification window is still open
 * and both values parse. The button passes the meeting ID, password and call type to joinMeeting.
 */
package com.jalronex.jetpackui.screens.call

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
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallWithConversation
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis


// Shows a join badge for a group call that is still within its notification window.
@Composable
fun joinOngoingCall(callEnabled: Boolean, callWithConversationList: List<CallWithConversation>) {
    // A null conversation makes the group check false, so nothing is drawn.
    val currentConversation = viewModel.currentConversation?.conversation
    if (currentConversation?.group == true) {
        if (callEnabled) {
            // first() throws NoSuchElementException on an empty list, so callers must pass at
            // least one entry whenever callEnabled is true.
            val call: CallEntity = callWithConversationList.first().call
            val meetingMetaData = KotlinUtlis.getMeetingMetaDataFromJson(
                call.meeting
            )
            val callType = KotlinUtlis.getCallTypeFromJsonString(
                call.callMetadata
            )
            // Index 0 is the same entry used for call above. If any of the three checks fails, the
            // composable emits no UI.
            if (KotlinUtlis.isNotificationTimeNotOver(
                    callWithConversationList[0].call.createdAt
                ) && (meetingMetaData != null) && (callType != null)
            ) {
                Row(
                    modifier = Modifier
                        .height(dimensionResource(id = R.dimen.ongoing_call_badge_height))
                        .fillMaxWidth()
                        .background(AppTheme.colors.bgSuccess),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    vconsolTextview(
                        text = stringResource(id = R.string.pending_call),
                        fontSize = 14.sp,
                    )
                    // The !! operators throw NullPointerException at click time if the ID or
                    // password is null. If applicationActivityViewModel is null, the ?. call skips
                    // the join.
                    CustomButton(
                        text = stringResource(id = R.string.pending_call_join),
                        onClick = {
                            viewModel.applicationActivityViewModel?.joinMeeting(
                                meetingMetaData.meetingID!!,
                                meetingMetaData.meetingPassword!!,
                                callType
                            )
                        }
                    )
                }
            }
        }
    }
}
