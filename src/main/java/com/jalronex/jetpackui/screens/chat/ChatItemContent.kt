/*
 * Adapts one lazy-list row to ChatMessageItemContent: each argument is turned into the holder type
 * it expects, and the content it returns is invoked in this item's scope with the row index.
 * Caller-owned MutableStates pass straight through, so focus, dialog and clear-focus changes made
 * in the row reach the caller.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * One row of the conversation's message list, drawn by ChatMessageItemContent. The values read by
 * its click actions are handed over as states, so a click sees the latest list.
 */
@Composable
internal fun LazyItemScope.chatItemContent(
    index: Int,
    messageWithFiles: MessageWithFiles,
    messagesWithFiles: List<MessageWithFiles>,
    focusedIndex: MutableState<Int>,
    notBlocked: Boolean,
    callEnabled: Boolean,
    callInProgressMessageEntity: MutableState<MessageEntity?>,
    showCallInProgresDialog: MutableState<Boolean>,
    showCallConfirmationDialog: MutableState<Boolean>,
    showUnBlockDialog: MutableState<Boolean>,
    allParticipantsWithDetails: List<ParticipantsWithDetailsEntity>?,
    conversationWithDetailsItem: ConversationWithDetailsEntity?,
    left: Boolean,
    chatParticipants: List<ChatParticipant>?,
    selectedMessages: List<MessageWithFiles>?,
    allUsers: List<UserEntity>?,
    searchText: String?,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    shouldClearFocus: MutableState<Boolean>
) {
    // rememberUpdatedState keeps one remembered State per call site and refreshes it with each
    // recomposition's value, while the Ref holders are created anew on every composition and hold
    // only the value given now. Null participant, selection and user lists become empty lists and
    // a null search text becomes an empty string, so the row never sees null there;
    // chatParticipants keeps null as is. notBlocked and left go over as plain values. items and
    // messagesWithFilesState carry the same list, one fixed for this composition and one updated.
    ChatMessageItemContent(
        items = messagesWithFiles,
        messagesWithFilesState = rememberUpdatedState(messagesWithFiles),
        focusedIndexState = focusedIndex,
        notBlocked = notBlocked,
        callEnabled = Ref.BooleanRef().apply { element = callEnabled },
        callInProgressMessageEntityState = callInProgressMessageEntity,
        showCallInProgresDialogState = showCallInProgresDialog,
        showCallConfirmationDialog = Ref.ObjectRef<MutableState<Boolean>>().apply { element = showCallConfirmationDialog },
        showUnBlockDialogState = showUnBlockDialog,
        allParticipantsWithDetailsState = rememberUpdatedState(allParticipantsWithDetails.orEmpty()),
        conversationWithDetailsItemState = rememberUpdatedState(conversationWithDetailsItem),
        left = left,
        chatParticipants = Ref.ObjectRef<List<ChatParticipant>?>().apply { element = chatParticipants },
        selectedMessagesState = rememberUpdatedState(selectedMessages.orEmpty()),
        allUsersState = rememberUpdatedState(allUsers.orEmpty()),
        searchTextState = rememberUpdatedState(searchText.orEmpty()),
        coroutineScope = coroutineScope,
        listState = listState,
        shouldClearFocusState = shouldClearFocus
    ).invoke(this, index)
}
