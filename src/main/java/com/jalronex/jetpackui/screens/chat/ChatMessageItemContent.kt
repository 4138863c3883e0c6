/*
 * Renders one row of the chat message list as a reusable item renderer: the constructor captures
 * the shared list states, dialog flags and scroll objects once, and invoke is then called with
 * each row's index. invoke reads the row's message, works out whether it is highlighted, animates
 * its background and attaches click and long-click handlers built from that index. It then either
 * draws the message directly with SingleChatComponent or wraps it in a swipe-to-reply box that
 * delegates drawing to SwipeableMessageContent. State objects are passed down unchanged, so
 * handlers and children read and write the same selection, focus and dialog flags.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.jalronex.jetpackui.screens.chat.swipe.SwipeAction
import com.jalronex.jetpackui.screens.chat.swipe.SwipeableActionsBox
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.theming.AppTheme

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything a row needs besides its index; the Ref holders let the caller replace call
 * flags, dialog state or participants after construction without rebuilding this object.
 */
class ChatMessageItemContent(
    private val items: List<MessageWithFiles>,
    private val messagesWithFilesState: State<List<MessageWithFiles>>,
    private val focusedIndexState: MutableState<Int>,
    private val notBlocked: Boolean,
    private val callEnabled: Ref.BooleanRef,
    private val callInProgressMessageEntityState: MutableState<MessageEntity?>,
    private val showCallInProgresDialogState: MutableState<Boolean>,
    private val showCallConfirmationDialog: Ref.ObjectRef<MutableState<Boolean>>,
    private val showUnBlockDialogState: MutableState<Boolean>,
    private val allParticipantsWithDetailsState: State<List<ParticipantsWithDetailsEntity>>,
    private val conversationWithDetailsItemState: State<ConversationWithDetailsEntity?>,
    private val left: Boolean,
    private val chatParticipants: Ref.ObjectRef<List<ChatParticipant>?>,
    private val selectedMessagesState: State<List<MessageWithFiles>>,
    private val allUsersState: State<List<UserEntity>>,
    private val searchTextState: State<String>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val shouldClearFocusState: MutableState<Boolean>
)
{
    /**
     * Expects index to be valid both in items and in messagesWithFilesState.value, since both
     * lists are read by the same index.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The row's content comes from items, while highlighting and the handlers use
        // messagesWithFilesState, so the two lists are expected to be aligned by index.
        val messageWithFiles = items[index]

        // The row is highlighted while its message is selected or focused
        val notHighlighted = !isMessageIsSelected(messagesWithFilesState.value[index]) &&
                index != focusedIndexState.value

        // An unhighlighted row shows the list behind it, and a highlighted row is tinted with the
        // brand color at 40 % opacity.
        val backgroundColor = if (notHighlighted) {
            Color.Transparent
        } else {
            AppTheme.colors.bgBrandPrimary.copy(alpha = 0.4f)
        }

        // Appearing and clearing are asymmetric: if focus moves from row 3 to row 4, row 4
        // switches to the tint at once while row 3 fades back to transparent over one second.
        val animatedColor by animateColorAsState(
            targetValue = backgroundColor,
            animationSpec = if (notHighlighted) {
                tween(durationMillis = 1000)
            } else {
                snap()
            }
        )

        // Used together with indication = null, so taps on the row draw no ripple or press
        // feedback.
        val interactionSource = MutableInteractionSource()

        // The whole row width is the tap target for the row-level click and long-click, separate
        // from the per-part handlers given to the message component below.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = MessageClickAction(
                        index,
                        messagesWithFilesState,
                        notBlocked,
                        callEnabled,
                        callInProgressMessageEntityState,
                        showCallInProgresDialogState,
                        showCallConfirmationDialog,
                        showUnBlockDialogState,
                        allParticipantsWithDetailsState,
                        conversationWithDetailsItemState
                    ),
                    onLongClick = remember(messagesWithFilesState, index) {
                        // Wrapped in remember keyed on the list state and index, so the handler is
                        // rebuilt only when the row moves or the state object changes.
                        MessageLongClickAction(index, messagesWithFilesState)
                    }
                )
                .background(animatedColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only sent messages and calls of a conversation the user is still in can be swiped to reply
            if ((messageWithFiles.messageEntity.eventType != ConversationEventTypes.CONVERSATION_MESSAGE &&
                        messageWithFiles.messageEntity.eventType != ConversationEventTypes.CONVERSATION_CALL) ||
                messageWithFiles.messageEntity.status != MessageSentStatus.SEND ||
                messageWithFiles.messageEntity.deleted || left) {
                // Uses the non-null assertion on chatParticipants, so the holder must be filled
                // before any row takes this branch, or composition throws a NullPointerException.
                SingleChatComponent(
                    message = messageWithFiles,
                    participants = chatParticipants.element!!,
                    viewModel = chatViewModel,
                    viewModel2 = chatBaseViewModel,
                    textMessageOnClick = remember(messagesWithFilesState, index) {
                        // Each per-part handler is remembered with the keys it captures; the
                        // selection-dependent handler also keys on selectedMessagesState.
                        MessageOnClickAction(index, messagesWithFilesState)
                    },
                    textMessageOnLongClick = remember(messagesWithFilesState, index) {
                        TextMessageOnLongClickAction(index, messagesWithFilesState)
                    },
                    nonTextMessagesOnClick = remember(selectedMessagesState, messagesWithFilesState, index) {
                        NonTextMessagesOnClickAction(
                            index,
                            selectedMessagesState,
                            messagesWithFilesState
                        )
                    },
                    nonTextMessagesOnLongClick = remember(messagesWithFilesState, index) {
                        NonTextMessagesOnLongClickAction(index, messagesWithFilesState)
                    },
                    onParentMessageLongClick = remember(messagesWithFilesState, index) {
                        ParentMessageOnLongClickAction(index, messagesWithFilesState)
                    },
                    allUsers = allUsersState.value,
                    retryOnClick = NonTextErrorMessageOnClickAction(
                        index = index,
                        message = messageWithFiles,
                        selectedMessages = selectedMessagesState,
                        messagesWithFiles = messagesWithFilesState
                    ),
                    retryOnLongClick = remember(messagesWithFilesState, index) {
                        RetryOnLongClickAction(
                            index, messagesWithFilesState
                        )
                    },
                    searchText = searchTextState.value,
                    group = conversationWithDetailsItemState.value?.conversationEntity?.group == true,
                    joinButtonOnClick = JoinButtonAction(
                        index, messageWithFiles, messagesWithFilesState
                    ),
                    joinButtonOnLongClick = remember(messagesWithFilesState, index) {
                        JoinButtonOnLongClickAction(index, messagesWithFilesState)
                    }
                )
            } else {
                // Reached only for sent, undeleted messages or calls while the user is still in
                // the conversation; swiping from the end triggers the reply action.
                SwipeableActionsBox(
                    endActions = listOf(
                        SwipeAction(
                            onSwipe = ChatSwipeAction(messageWithFiles, conversationWithDetailsItemState),
                            icon = painterResource(R.drawable.ic_reply),
                            background = AppTheme.colors.bgPrimary,
                            iconTintColor = AppTheme.colors.bgBrandPrimary
                        )
                    ),
                    content = {
                        SwipeableMessageContent(
                            messageWithFiles,
                            chatParticipants,
                            messagesWithFilesState,
                            index,
                            selectedMessagesState,
                            allUsersState,
                            searchTextState,
                            conversationWithDetailsItemState,
                            coroutineScope,
                            listState,
                            focusedIndexState,
                            shouldClearFocusState
                        ).invoke(this)
                    }
                )
            }
        }
    }
}
