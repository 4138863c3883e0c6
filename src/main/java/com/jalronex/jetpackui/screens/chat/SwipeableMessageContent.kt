package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.utils.KotlinUtlis

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref

// Content shown inside the swipeable actions box of a single chat message
class SwipeableMessageContent(
    private val message: MessageWithFiles,
    private val chatParticipants: Ref.ObjectRef<List<ChatParticipant>?>,
    private val messagesWithFiles: State<List<MessageWithFiles>>,
    private val index: Int,
    private val selectedMessages: State<List<MessageWithFiles>>,
    private val allUsers: State<List<UserEntity>>,
    private val searchText: State<String>,
    private val conversationWithDetailsItem: State<ConversationWithDetailsEntity?>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val focusedIndex: MutableState<Int>,
    private val shouldClearFocus: MutableState<Boolean>
) {
    @Composable
    fun invoke(boxScope: BoxScope) {
        // Starts with a null element, which is passed on unchanged when no parent is resolved.
        val parentMessage: Ref.ObjectRef<MessageWithFiles?> = Ref.ObjectRef()
        // Fetch the parent message if the message is being replied to
        val editedAt: String? =
            message.messageEntity?.editedAt
        // A parent is looked up only for unedited messages with a non-empty parentID. Edited
        // messages always render without a parent.
        if ((editedAt.isNullOrEmpty() && KotlinUtlis.isNotNullOrEmpty(message.messageEntity.parentID))) {
            // Try to find the parent message within the list of messages
            parentMessage.element = (messagesWithFiles.value.find {
                // Only a message already in the loaded list can match. Otherwise find returns null
                // and the element stays null.
                it.messageEntity.id == message.messageEntity.parentID
            })
        }


        // chatParticipants.element must be set before composition, or the !! throws. The gesture
        // lambdas read .value when they fire, so they see the current list. allUsers and
        // searchText are read once, during composition. A tap on the quoted parent scrolls to it.
        SingleChatComponent(
            message = message,
            participants = chatParticipants.element!!,
            viewModel = chatViewModel,
            viewModel2 = chatBaseViewModel,
            parentMessage = parentMessage.element,
            onParentMessageClick = SelectedMessageClickAction(parentMessage, coroutineScope, index, selectedMessages, messagesWithFiles, listState, focusedIndex, shouldClearFocus),
            textMessageOnClick = { handleMessageOnLongClick(messagesWithFiles.value, index) },
            textMessageOnLongClick = { handleMessageOnLongClick(messagesWithFiles.value, index) },
            nonTextMessagesOnClick = { handleNonTextMessagesOnClick(selectedMessages.value, messagesWithFiles.value, index) },
            nonTextMessagesOnLongClick = { handleMessageOnLongClick(messagesWithFiles.value, index) },
            onParentMessageLongClick = { handleMessageOnLongClick(messagesWithFiles.value, index) },
            allUsers = allUsers.value,
            retryOnClick = { handleNonTextErrorMessagesOnClick(selectedMessages.value, messagesWithFiles.value, index,message) },
            retryOnLongClick = { handleMessageOnLongClick(messagesWithFiles.value, index) },
            searchText = searchText.value,
            group = conversationWithDetailsItem?.value?.conversationEntity?.group ?: false,
            joinButtonOnClick = JoinButtonAction(index, message, messagesWithFiles),
            joinButtonOnLongClick = { handleMessageOnLongClick(messagesWithFiles.value, index) }

        )
    }
}
