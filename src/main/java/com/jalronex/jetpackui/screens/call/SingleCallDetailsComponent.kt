/*
 * Renders one call-log row from a CallWithConversation record. SingleCallDetailsComponentNew first
 * derives three facts from the call: whether the current user placed it, whether it counts as
 * missed, and whether it was audio or video. Those facts set the icon's rotation and tint, the
 * wording and colour of the status label, and whether a group sender's name is added.
 * SingleCallDetailsComponent computes only the direction and passes the record to
 * CallDetailsCallCompose.
 */
package com.jalronex.jetpackui.screens.call

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallWithConversation
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import java.util.Locale

// Composables that draw a single call entry: its icon, its status label with the call
// kind and contact name, and its time. The wrapper composable delegates to the shared
// call layout.
@Composable
fun SingleCallDetailsComponentNew(
    callWithConversation: CallWithConversation
) {
    // A call counts as outgoing only when its sender is the signed-in user, whatever its status.
    val isOutgoing = callWithConversation.call.senderID == Constants.userId
    // Only the AUDIO value produces the voice label further down, so any other parsed call type is
    // labelled as a video call.
    val callType = KotlinUtlis.getCallTypeFromJsonString(callWithConversation.call.callMetadata)
    val isMissedCall = KotlinUtlis.isMissedCall(
        callWithConversation.call.senderID,
        callWithConversation.call.status
    )
    val conversation = callWithConversation.conversation
    // A null conversation is treated as a one-to-one chat, which suppresses the sender-name
    // suffix.
    val isGroup = conversation?.group == true
    Row(
        modifier = Modifier.padding(vertical = 16.dp),
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically

    ) {
        // Call icon
        vconsolIcon(
            res = painterResource(id = R.drawable.ic_back_btn),
            modifier = if (isOutgoing) {
                // Both branches rotate the same arrow drawable, and the two angles differ by 180
                // degrees, so outgoing and incoming arrows point in opposite directions.
                Modifier
                    .graphicsLayer(rotationZ = 135f)
                    .size(36.dp)
                    .padding(horizontal = 2.dp)
            } else {
                Modifier
                    .graphicsLayer(rotationZ = -45f)
                    .size(36.dp)
                    .padding(horizontal = 2.dp)
            },
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(
                if (isMissedCall) AppTheme.colors.bgError else AppTheme.colors.txtPrimary
            )
        )
        // Main call info
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Because outgoing is checked first, a call the user placed is labelled outgoing even
            // when isMissedCall is true.
            val callDirection = when {
                isOutgoing -> stringResource(R.string.txt_chat_outgoing)
                isMissedCall -> stringResource(R.string.txt_chat_missed)
                else -> stringResource(R.string.txt_chat_incoming)
            }
            vconsolTextview(
                text = buildString {
                    append(callDirection)
                    append(" ")
                    // The call kind is lowercased so it reads as one phrase after the direction,
                    // for example "Missed" plus "voice call".
                    append(
                        (if (callType == ConversationCallTypes.AUDIO)
                            stringResource(R.string.voice_call)
                        else
                            stringResource(R.string.video_call))
                            .lowercase(Locale.getDefault())
                    )
                    // The caller's name is added only for incoming group calls. The caller is
                    // found by matching a participant's user id to the sender id, and no match
                    // passes a null entity to getChatNameByUserEntity.
                    if (isGroup && !isOutgoing) {
                        val userEntity =
                            callWithConversation.participants?.find { it?.userEntity?.id == callWithConversation.call.senderID }?.userEntity
                        val chatName = ChatUtilities.getChatNameByUserEntity(
                            userEntity,
                            Utilities.applicationActivity?.brandingConfiguration
                        )
                        // An empty or missing name leaves the label with no trailing parentheses.
                        if (KotlinUtlis.isNotNullOrEmpty(chatName)) {
                            append(" (")
                            append(chatName)
                            append(")")
                        }
                    }

                },
                color = if (isMissedCall) AppTheme.colors.bgError else AppTheme.colors.txtPrimary
            )
            // When createdAt is null, the time line is not drawn at all. orEmpty turns a null
            // formatted time into an empty string before uppercasing.
            callWithConversation.call.createdAt?.let {
                vconsolTextview(
                    text = ChatUtilities.getProperTimeOnly(
                        it
                    ).orEmpty().uppercase(Locale.getDefault())
                )
            }

        }

    }
}

@Composable
fun SingleCallDetailsComponent(
    callWithConversation: CallWithConversation
) {
    // Here only the direction is computed, and CallDetailsCallCompose derives everything else from
    // the record itself.
    val isOutgoing = callWithConversation.call.senderID == Constants.userId
    CallDetailsCallCompose(callWithConversation, isOutgoing)

}
