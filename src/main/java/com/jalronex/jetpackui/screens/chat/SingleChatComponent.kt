/*
 * Renders one entry of a conversation list as a Compose UI element, picking the layout from the
 * entry's event type. Each call first stores its view models and the group flag in package-level
 * state and sets thumbnail sizes, so the helpers it calls see this entry's context. It then works
 * out whether the current user sent the message and resolves the sender's user record and display
 * name. System events such as creation, renames, description and logo changes, and membership
 * changes become centred event text through ChatEventCompose. Chat messages go to updateChatIn or
 * updateChatOut depending on the sender, and calls go to CallCompose.
 */
package com.jalronex.jetpackui.screens.chat

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationMembershipTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.Utilities

/**
 * Package state shared by every call (the view models are the package's, the sizes are set by
 * setThumbNailImageSizes). Each call overwrites it before the helpers run, so it holds the values
 * of the entry composed most recently.
 */
internal var isGroup = false

// Renders a single chat entry, choosing the layout from the message's event type.
@Composable
fun SingleChatComponent(
    message: MessageWithFiles,
    participants: List<ChatParticipant>,
    viewModel: ChatViewModel,
    viewModel2: ChatBaseViewModel,
    parentMessage: MessageWithFiles? = null,
    onParentMessageClick: () -> Unit = {},
    textMessageOnClick: () -> Unit,
    textMessageOnLongClick: () -> Unit,
    nonTextMessagesOnClick: () -> Unit,
    nonTextMessagesOnLongClick: () -> Unit,
    onParentMessageLongClick: () -> Unit,
    allUsers: List<UserEntity>,
    retryOnClick: () -> Unit,
    retryOnLongClick: () -> Unit,
    searchText: String? = null,
    group: Boolean,
    joinButtonOnClick: () -> Unit,
    joinButtonOnLongClick: () -> Unit,
) {
    // These package-level values are written before any branch renders, so the helpers below, and
    // the chatViewModel call in the membership branch, use this call's view models rather than
    // those of an earlier entry.
    chatViewModel = viewModel
    chatBaseViewModel = viewModel2
    isGroup = group
    // This is called before the event-type dispatch, so the sizes are already set whichever layout
    // is chosen.
    setThumbNailImageSizes()
    // The entry counts as outgoing only when its sender ID equals the signed-in user's ID. This
    // flag picks between updateChatOut and updateChatIn and is passed to CallCompose.
    var isFromMe = message.messageEntity.senderID == Constants.userId
    // This is null when the sender is not in allUsers, and that null is passed on to the name
    // lookup and to every rendering helper; find returns the first matching ID.
    var userEntity = allUsers.find { it.id == message.messageEntity.senderID }
    // The name depends on the sender's record and the branding configuration, which is null when
    // there is no application activity.
    var name = ChatUtilities.getChatNameByUserEntity(
        userEntity, Utilities.applicationActivity?.brandingConfiguration
    )
    // There is no else branch, so an event type not listed here renders nothing.
    when (message.messageEntity.eventType) {
        ConversationEventTypes.CONVERSATION_CREATED -> {
            // A group creation shows the event text together with the conversation's description.
            if (isGroup) {
                val messageWithName = message.messageEntity.description
                ChatEventCompose(
                    ChatUtilities.getEventMessage(message, allUsers),
                    messageWithName
                )
            } else {
                // A one-to-one creation shows only the formatted creation time, falling back to an
                // empty string when getProperTimeForMessage returns null; the message and name
                // keys are left empty.
                val eventHashMap = hashMapOf(
                    "createdPerson" to (ChatUtilities.getProperTimeForMessage(message.messageEntity.createdAt) ?: ""),
                    "message" to "",
                    "name" to ""
                )
                ChatEventCompose(eventHashMap)
            }
        }

        // Membership events render only in group chats; in a one-to-one chat this branch draws
        // nothing.
        ConversationEventTypes.CONVERSATION_MEMBER -> {
            if (isGroup) {
                // Join and leave build the same participant from target and targetName and make
                // the same view-model call, which runs each time this entry is composed; only the
                // log line tells them apart.
                if (message.messageEntity.membership == ConversationMembershipTypes.MEMBERSHIP_JOIN) {
                    var participant = ChatParticipant(
                        message.messageEntity.target, message.messageEntity.targetName
                    )
                    chatViewModel.checkParticipantsAndUpdateList(participant)
                    ChatEventCompose(ChatUtilities.getEventMessage(message, allUsers))
                } else if (message.messageEntity.membership == ConversationMembershipTypes.MEMBERSHIP_LEAVE) {
                    Log.d(
                        "TAG",
                        "SingleChatComponent:MEMBERSHIP_LEAVE ${message.messageEntity}"
                    )
                    var participant = ChatParticipant(
                        message.messageEntity.target, message.messageEntity.targetName
                    )
                    chatViewModel.checkParticipantsAndUpdateList(participant)
                    ChatEventCompose(ChatUtilities.getEventMessage(message, allUsers))
                } else if (message.messageEntity.membership == ConversationMembershipTypes.MEMBERSHIP_ADMIN) {
                    // Admin grants are announced only to the user who received the role; for any
                    // other target nothing is drawn.
                    if (message.messageEntity.target == Constants.userId)
                        ChatEventCompose(stringResource(id = R.string.txt_admin_announce))
                } else if (message.messageEntity.membership == ConversationMembershipTypes.MEMBERSHIP_REVOKE_ADMIN) {
                    if (message.messageEntity.target == Constants.userId)
                        ChatEventCompose(stringResource(id = R.string.txt_admin_revoke_announce))
                }
            }
        }

        ConversationEventTypes.CONVERSATION_NAME -> {
            ChatEventCompose(ChatUtilities.getEventMessage(message, allUsers))
        }

        ConversationEventTypes.CONVERSATION_DESCRIPTION -> {
            ChatEventCompose(ChatUtilities.getEventMessage(message, allUsers))
        }

        ConversationEventTypes.CONVERSATION_MESSAGE -> {
            // Delivery and seen receipts return before any layout is chosen, so they never appear
            // as bubbles.
            if (message.messageEntity.contentType == ConversationContentTypes.CONTENT_MESSAGE_DELIVERED) return
            if (message.messageEntity.contentType == ConversationContentTypes.CONTENT_MESSAGE_SEEN) return
            // Both helpers receive identical arguments; only the side the bubble is drawn on
            // differs.
            if (!isFromMe) {
                updateChatIn(
                    message,
                    name,
                    parentMessage,
                    participants,
                    onParentMessageClick,
                    onParentMessageLongClick,
                    textMessageOnClick,
                    textMessageOnLongClick,
                    nonTextMessagesOnClick,
                    nonTextMessagesOnLongClick,
                    allUsers,
                    retryOnClick,
                    retryOnLongClick,
                    searchText,
                    joinButtonOnClick,
                    joinButtonOnLongClick,
                    userEntity
                )
            } else {
                updateChatOut(
                    message,
                    name,
                    parentMessage,
                    participants,
                    onParentMessageClick,
                    onParentMessageLongClick,
                    textMessageOnClick,
                    textMessageOnLongClick,
                    nonTextMessagesOnClick,
                    nonTextMessagesOnLongClick,
                    allUsers,
                    retryOnClick,
                    retryOnLongClick,
                    searchText,
                    joinButtonOnClick,
                    joinButtonOnLongClick,
                    userEntity
                )
            }
        }

        ConversationEventTypes.CONVERSATION_CALL -> {
            // Call entries carry the direction flag and the sender's name and record, so
            // CallCompose can label who placed the call.
            CallCompose(message, isFromMe, name, userEntity)
        }

        ConversationEventTypes.CONVERSATION_LOGO -> {
            // Logo changes and deletions use the same generic event text as the name and
            // description changes above.
            ChatEventCompose(ChatUtilities.getEventMessage(message, allUsers))
        }

        ConversationEventTypes.CONVERSATION_LOGO_DELETED -> {
            ChatEventCompose(ChatUtilities.getEventMessage(message, allUsers))
        }
    }
}
