/*
 * Builds one row of the chat list for a conversation, and a variant of that row used in group
 * lists. The main composable picks the subtitle in a fixed order: a live typing notice first, then
 * infoText, then a short form of the last message from lastMessageText. Typing is driven by a
 * LaunchedEffect that passes three remembered states to SingleConversationTypingListener through a
 * user lookup, then clears isTyping after TYPING_SHOWS_DELAY. getOnlineStatus reads a presence
 * map, while the row's badge uses the conversation's own online field.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.userOnlineStatusCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatConstants
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.TypingData
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.delay

/**
 * One conversation of the chat list: avatar with the online badge of a one-to-one chat, name, and
 * who is typing or else infoText or the last message; on the right the time of the last message and
 * the unread count. A tap opens it, a long press opens its options.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SingleConversationCompose(
    onChatClicked: () -> Unit,
    onChatPopupClicked: () -> Unit,
    imageAvailable: Boolean,
    imagePainter: Painter,
    chatViewModel: ChatBaseViewModel,
    chatTypingObject: TypingData?,
    chatConversation: ConversationWithDetailsEntity,
    infoText: String? = null
) {
    val conversation = chatConversation.conversationEntity
    // A null group flag counts as a one-to-one chat, which gets the initial avatar and the online
    // badge.
    val isGroup = conversation.group == true
    val chatName = ChatUtilities.getChatName(chatConversation, chatViewModel.brandingConfiguration)
    // These three states are remembered so they survive recomposition; the typing listener
    // receives all three.
    val typingText = remember { mutableStateOf("") }
    val lastUpdatedTime = remember { mutableLongStateOf(0L) }
    val isTyping = remember { mutableStateOf(false) }
    // The effect restarts whenever chatTypingObject changes, which cancels any pending delay, so
    // each new typing event gets a fresh display window.
    LaunchedEffect(chatTypingObject) {
        // Skips the user's own typing events and stale ones; an event exactly TYPING_SHOWS_DELAY
        // ms old fails the strict comparison and is ignored.
        if (chatTypingObject != null && chatTypingObject.senderId != Constants.userId &&
            System.currentTimeMillis() - chatTypingObject.timeInMills < ChatConstants.TYPING_SHOWS_DELAY
        ) {
            // With no chatManager the lookup is skipped, but the delay and the reset below still
            // run.
            chatViewModel.chatManager?.getUserById(
                chatTypingObject.senderId,
                SingleConversationTypingListener(chatTypingObject, typingText, lastUpdatedTime, isTyping)
            )
            // The delay counts from when the effect starts, not from timeInMills, so a partly aged
            // event is still shown for the full delay.
            delay(ChatConstants.TYPING_SHOWS_DELAY)
            isTyping.value = false
        }
    }
    // The second overload passes a null typing object, so for group lists the subtitle is always
    // infoText.
    val subtitle = when {
        isTyping.value -> "${typingText.value} ${stringResource(R.string.txt_typing)}"
        infoText != null -> infoText
        else -> lastMessageText(chatConversation.lastMessage)
    }
    // A null unread count is treated as 0; the count decides both the bold name and the badge.
    val unread = conversation.unreadCount ?: 0
    // The click modifier comes before the padding, so the padded margin of the row also takes taps
    // and long presses.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onClick = onChatClicked, onLongClick = onChatPopupClicked)
            .padding(
                horizontal = dimensionResource(R.dimen.dimen_16dp),
                vertical = dimensionResource(R.dimen.dimen_8dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp))
    ) {
        // BottomEnd alignment places the online badge over the avatar's bottom-end corner.
        Box(contentAlignment = Alignment.BottomEnd) {
            if (isGroup) {
                RoundedImageView(
                    painter = painterResource(R.drawable.ic_group),
                    colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
                )
            } else {
                // Uses the first character of chatName in upper case; an empty name gives an empty
                // initial.
                RoundedImageView(
                    text = chatName.take(1).uppercase(),
                    imageAvailable = imageAvailable,
                    imageUrl = imagePainter
                )
                if (conversation.online) userOnlineStatusCompose(true)
            }
        }
        // The weight gives this column all remaining width, so the time column keeps its size and
        // long names or subtitles are ellipsized.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = chatName,
                color = AppTheme.colors.txtPrimary,
                fontWeight = if (unread > 0) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = subtitle,
                color = AppTheme.colors.txtSecondary,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            // The time is drawn only when the last message has a createdAt, and it is empty if the
            // formatter returns null.
            chatConversation.lastMessage?.messageEntity?.createdAt?.let {
                Text(
                    text = ChatUtilities.getProperTimeForConversation(it).orEmpty(),
                    color = AppTheme.colors.txtSecondary,
                    fontSize = 12.sp
                )
            }
            // Only a positive count shows the badge, so zero or negative counts draw nothing.
            if (unread > 0) {
                Text(
                    text = unread.toString(),
                    color = Color.White,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(AppTheme.colors.bgBrandPrimary)
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                )
            }
        }
    }
}

/** The same row as a member of a list of groups, with infoText under the name. */
@Composable
fun SingleConversationCompose(
    conversationWithDetailsEntity: ConversationWithDetailsEntity,
    isImage: Boolean,
    painter: Painter,
    infoText: String,
    viewModel: ChatBaseViewModel,
    onItemSelected: () -> Unit
) {
    // Delegates with a no-op long press and no typing object, so this row never shows a typing
    // notice.
    SingleConversationCompose(
        onChatClicked = onItemSelected,
        onChatPopupClicked = {},
        imageAvailable = isImage,
        imagePainter = painter,
        chatViewModel = viewModel,
        chatTypingObject = null,
        chatConversation = conversationWithDetailsEntity,
        infoText = infoText
    )
}

/** A short text for the last message: deleted, call, media kind or the text itself. */
@Composable
private fun lastMessageText(lastMessage: MessageWithFiles?): String {
    // With no last message, or no entity inside it, the subtitle is empty.
    val message = lastMessage?.messageEntity ?: return ""
    // Branch order matters: a deleted message shows the deleted text even if it was a call or
    // media, and calls are checked before content types.
    return when {
        message.deleted -> stringResource(R.string.dltd_msg)
        // Passes whether the user placed the call, the call type parsed from the metadata JSON
        // (null if that parse gives null), and whether the call was missed.
        message.eventType == ConversationEventTypes.CONVERSATION_CALL -> getProperCallMessage(
            message.senderID == Constants.userId,
            KotlinUtlis.getCallMetaDataFromJson(message.callMetadata)?.initialCallType,
            KotlinUtlis.isMissedCall(message.senderID, message.callStatus)
        )
        message.contentType == ConversationContentTypes.CONTENT_IMAGE -> stringResource(R.string.image)
        message.contentType == ConversationContentTypes.CONTENT_VIDEO -> stringResource(R.string.video)
        message.contentType == ConversationContentTypes.CONTENT_AUDIO ||
            message.contentType == ConversationContentTypes.CONTENT_AUDIO_RECORD -> stringResource(R.string.audio)
        // Files and documents show only the body, with no fallback to comment; all other types
        // fall back to comment when body is null.
        message.contentType == ConversationContentTypes.CONTENT_FILE ||
            message.contentType == ConversationContentTypes.CONTENT_DOCUMENT -> message.body.orEmpty()
        else -> message.body ?: message.comment.orEmpty()
    }
}

/** Whether the other user of a one-to-one conversation is online; a group is never online. */
fun getOnlineStatus(viewModel: ChatBaseViewModel, conversationWithDetailsEntity: ConversationWithDetailsEntity): Boolean {
    val conversation = conversationWithDetailsEntity.conversationEntity
    // A group with group == true returns false without consulting presence.
    if (conversation.group == true) return false
    // Presence is keyed by conversation id; a missing view model, map or entry yields false.
    return viewModel.applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(conversation.id) ?: false
}
