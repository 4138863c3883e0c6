/*
 * Routes taps and long presses on chat message rows and draws a simple chat bubble. While
 * chatViewModel.selectedMessagesMutableLiveData holds a non-empty selection, taps on message and
 * call events go to handleChatSelectionNewImplementation instead of their normal action. With no
 * selection, non-text messages are downloaded or opened, call events run a caller-supplied
 * confirmation, and the join button opens the message body as a URL. Downloads are tracked by
 * adding message ids to chatBaseViewModel.downloadProgressList.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.utils.KotlinUtlis


/**
 * A null selection list fails the isEmpty() == true check, so it takes the same path as a
 * non-empty selection and is handed to handleMessageOnClick.
 */
fun handleNonTextMessagesOnClick(
    selectedMessages: List<MessageWithFiles>?,
    messagesWithFiles: List<MessageWithFiles>,
    index: Int
) {
    val messageWithFiles = messagesWithFiles[index]
    KotlinUtlis.getFileMetaDataFromJson(messageWithFiles.messageEntity.fileMetadata)
    if (selectedMessages?.isEmpty() == true) {
        // Plain text messages and deleted messages get no download or open action.
        if (messageWithFiles.messageEntity.contentType != ConversationContentTypes.CONTENT_MESSAGE && !messageWithFiles.messageEntity.deleted) {
            // A progress entry is added only when no local file path exists yet. If the list's
            // current value is null, the safe call yields null and null is posted. postValue
            // delivers the change to the main thread later, not synchronously.
            if (messageWithFiles.filesEntity?.filePath == null) {
                // Mark this message as downloading before the download starts
                val tmpProgressList = chatBaseViewModel.downloadProgressList.value?.plus(messageWithFiles.messageEntity.id)
                chatBaseViewModel.downloadProgressList.postValue(tmpProgressList)
            }
            chatViewModel.downloadOrOpenFile(messageWithFiles)
        }
        if (messageWithFiles.messageEntity.eventType == ConversationEventTypes.CONVERSATION_CALL) {
        }
    } else {
        handleMessageOnClick(messagesWithFiles, index)
    }
}

/**
 * The selection is observed as state, so rows recompose when it changes. Matching uses
 * messageEntity.id rather than object identity, and a null selection counts as not selected.
 */
@Composable
fun isMessageIsSelected(messageWithFiles: MessageWithFiles): Boolean {
    val selectedMessages by chatViewModel.selectedMessagesMutableLiveData.observeAsState()

    return selectedMessages?.any { it.messageEntity.id == messageWithFiles.messageEntity.id } ?: false
}

/**
 * The event type is read from messagesWithFiles[index], but the URL comes from the separate
 * message argument. A null body opens an empty string.
 */
fun joinButtonOnClick(
    messagesWithFiles: List<MessageWithFiles>, index: Int, message: MessageWithFiles,
    ) {
    val selectedMessages = chatViewModel.selectedMessagesMutableLiveData.value

    if (messagesWithFiles[index].messageEntity.eventType == ConversationEventTypes.CONVERSATION_MESSAGE ||
        messagesWithFiles[index].messageEntity.eventType == ConversationEventTypes.CONVERSATION_CALL) {
        if (KotlinUtlis.isNotNullOrEmpty(selectedMessages)) {
            chatViewModel.handleChatSelectionNewImplementation (messagesWithFiles[index])
        } else {
                KotlinUtlis.openUrlInBrowser(message.messageEntity?.body ?: "")
        }
    }
}

/**
 * With no active selection, a plain message event does nothing. A call event only invokes
 * triggerCallConfirmation, and does nothing when it is null.
 */
fun handleMessageOnClick(
    messagesWithFiles: List<MessageWithFiles>,
    index: Int,
    triggerCallConfirmation: (() -> Unit)? = null
) {
    val selectedMessages = chatViewModel.selectedMessagesMutableLiveData.value
    if (messagesWithFiles[index].messageEntity.eventType == ConversationEventTypes.CONVERSATION_MESSAGE ||
        messagesWithFiles[index].messageEntity.eventType == ConversationEventTypes.CONVERSATION_CALL) {
        if (KotlinUtlis.isNotNullOrEmpty(selectedMessages)) {
            chatViewModel.handleChatSelectionNewImplementation(messagesWithFiles[index])
        } else {
            if (messagesWithFiles[index].messageEntity.eventType == ConversationEventTypes.CONVERSATION_CALL) {
                triggerCallConfirmation?.invoke()
            }
        }

    }
}

/**
 * A long press starts or toggles selection without checking the current selection. Other event
 * types are ignored.
 */
fun handleMessageOnLongClick(messagesWithFiles: List<MessageWithFiles>, index: Int) {
    if (messagesWithFiles[index].messageEntity.eventType == ConversationEventTypes.CONVERSATION_MESSAGE ||
        messagesWithFiles[index].messageEntity.eventType == ConversationEventTypes.CONVERSATION_CALL)
        chatViewModel.handleChatSelectionNewImplementation ( messagesWithFiles[index])
}

/**
 * Sent messages sit at the end of the row in a blue card with white text. Received messages sit at
 * the start in a light gray card with black text.
 */
@Composable
fun ChatMessage(message: String, isSentByMe: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = if (isSentByMe) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Card(
            shape = RoundedCornerShape(8.dp),
            backgroundColor = if (isSentByMe) Color.Blue else Color.LightGray,
            elevation = 4.dp
        ) {
            Text(
                text = message,
                modifier = Modifier.padding(8.dp),
                color = if (isSentByMe) Color.White else Color.Black
            )
        }
    }
}
