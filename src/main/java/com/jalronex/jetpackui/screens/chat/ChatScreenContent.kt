/*
 * Renders the active conversation as a reversed lazy list of messages, built from LiveData on two
 * view models that are observed as Compose state. After the chat manager's initial load, unseen
 * messages from other senders are reported as seen on each composition, or, for a group the user
 * has left, handed to the repository instead. Search runs as a loop: the search text yields a
 * result list and a pointer to the current hit, the next and previous flags move that pointer, and
 * the position posted to currentSerchChatPosition comes back as state that scrolls the list and
 * sets the focused index. The focused index, the clear-focus flag and the call dialog flag are
 * passed as MutableState objects to every chatItemContent row, so the rows and this function read
 * and write the same values.
 */
package com.jalronex.jetpackui.screens.chat

import android.util.Log
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch


// Chat list with in-conversation search, the ongoing group call banner and the call confirmation dialog.
@Composable
fun ChatScreenContent(
    calculateBottomPadding: Dp, left: Boolean,
    listState: LazyListState, chatTitle: String,
    showCallInProgresDialog: MutableState<Boolean>, callInProgressMessageEntity: MutableState<MessageEntity?>,
    showUnBlockDialog: MutableState<Boolean>
) {
    Column(modifier = Modifier.fillMaxSize().padding(bottom = calculateBottomPadding)) {
        // Passed to every row and to CallConfirmationDialog, so they share one flag for opening
        // the new-call dialog.
        val showCallConfirmationDialog = remember { mutableStateOf(false) }
        val coroutineScope = rememberCoroutineScope()
        val participantsWithDetails by chatBaseViewModel.participantsForActiveConversationLiveData.observeAsState(listOf())
        val conversationWithDetailsItem by chatViewModel.conversationWithDetails.observeAsState()
        // The conversation counts as not blocked when blockedAt is null or empty, and this flag
        // goes to each row.
        val notBlocked = !KotlinUtlis.isNotNullOrEmpty(conversationWithDetailsItem?.conversationEntity?.blockedAt)
        val allUsers by chatBaseViewModel.allUsersLiveData!!.observeAsState(emptyList())
        val showOptionsMenu = remember { mutableStateOf(false) }
        val selectedMessages by chatViewModel.selectedMessagesMutableLiveData.observeAsState()
        val chatParticipants = participantsWithDetails?.map { ChatParticipant(it) }
        val searchText by chatViewModel.searchTextMutableLiveData.observeAsState()
        val searchNextClick by chatViewModel.searchNextClick.observeAsState()
        val searchPreviouseClick by chatViewModel.searchPreviousClick.observeAsState()
        val messagesWithFiles by chatViewModel.activeConversationMessagesWithFilesLiveData.observeAsState(listOf())
        // This block sits in composition rather than in an effect, so it is evaluated again on
        // every recomposition once the initial load reports completed.
        if (chatBaseViewModel.chatManager?.isInitialLoadCompleted() ?: false) {
            // Only messages from senders other than Constants.userId with seen false count. For
            // example, with one own unseen message, one seen message from another sender and one
            // unseen message from another sender, the result holds one entry.
            val unseenMessages = messagesWithFiles.filter { it.messageEntity.senderID != Constants.userId && !it.messageEntity.seen }
            val messages = unseenMessages.map { Message(it.messageEntity) }
            if (KotlinUtlis.isNotNullOrEmpty(messages) && messages.size > 0) {
                if (KotlinUtlis.isNotNullOrEmpty(conversationWithDetailsItem?.conversationEntity?.id)) {
                    // For a group the user has left, the raw unseen entities go to the repository
                    // call. Otherwise sendMessageSeenStatus gets the Message wrappers and the
                    // conversation id.
                    if (chatBaseViewModel.currentConversation?.conversation?.group == true && left) {
                        chatBaseViewModel.chatManager?.chatStoreRepo?.updateSeenDeliveryStatusForLeftedUser(unseenMessages)
                    } else {
                        // The empty-string fallback is not reached here, because the id was
                        // checked as non-empty just above.
                        chatBaseViewModel.sendMessageSeenStatus(messages, conversationWithDetailsItem?.conversationEntity?.id ?: "")
                    }
                }
            }
        }
        // Stays false when there is no current conversation; otherwise isCallEnabled decides from
        // the conversation and the active participant list.
        var callEnabled = false
        val allParticipantsWithDetails by chatBaseViewModel.activeParticipantsForActiveConversationLiveData.observeAsState(listOf())
        val liveParticipantList: List<ChatParticipant>? = allParticipantsWithDetails?.map { ChatParticipant(it) }
        liveParticipantList?.filter { !it.left && it.id != Constants.userId }
        chatBaseViewModel.currentConversation?.let {
            callEnabled = KotlinUtlis.isCallEnabled(it, liveParticipantList)
        }
        // The elapsed-time loop and the ongoing call banner exist only for group conversations
        // where calling is enabled.
        if (chatBaseViewModel.currentConversation?.conversation?.group == true && callEnabled) {
            val lastCallDetails = conversationWithDetailsItem?.lastInvite
            var currentTime by remember { mutableStateOf("") }
            // This loop refreshes the elapsed-time label once a second. Keyed on the last invite,
            // it restarts whenever a new invite arrives.
            LaunchedEffect(key1 = lastCallDetails) {
                while (true) {
                    currentTime = lastCallDetails?.createdAt?.let { KotlinUtlis.getFormattedTimeDifferenceHHMM(it) } ?: ""
                    delay(1000)
                }
            }
            // The banner shows only while isNotificationTimeNotOver holds for the invite's
            // creation time and the user has not left. Its label comes from the loop above and
            // starts as an empty string.
            if (lastCallDetails != null && KotlinUtlis.isNotificationTimeNotOver(lastCallDetails.createdAt) && !left) {
                lastCallDetails?.let { showOngoingCallBannerForGroup(it, currentTime) }
            }
        }
        // Holds the pending timer that resets shouldClearFocus. Each focus change cancels the
        // previous timer, so only the latest one runs.
        var focusClearJob by remember { mutableStateOf<Job?>(null) }

        if (messagesWithFiles != null && messagesWithFiles.size != 0) {
            // A value of -1 means no message is focused. The state object itself is passed to the
            // rows, so they see the same value that search navigation writes.
            val focusedIndexState = remember { mutableStateOf(-1) }
            var focusedIndex by focusedIndexState
            val shouldClearFocusState = remember { mutableStateOf(false) }
            var shouldClearFocus by shouldClearFocusState
            // Every change of focusedIndex restarts an 800 ms timer that sets shouldClearFocus
            // back to false. For example, if next is pressed twice 300 ms apart, the first timer
            // is cancelled and the flag clears 800 ms after the second press.
            LaunchedEffect(focusedIndex) {
                focusClearJob?.cancel()
                focusClearJob = CoroutineScope(Dispatchers.Main).launch {
                    delay(800)
                    shouldClearFocus = false
                }
            }
            messagesWithFiles?.let {
                // The results and the pointer are remembered, so they survive recomposition. They
                // are rebuilt only when searchText changes, not when messagesWithFiles alone
                // changes.
                var searchResultMessagesList by remember {
                    mutableStateOf(listOf<MessageWithFiles>())
                }
                val currentPosition by chatViewModel.currentSerchChatPosition.observeAsState()
                val scrollToBottom by chatViewModel.scrollToBottomInChat.observeAsState(false)
                var currentPointedMessage by remember {
                    mutableStateOf<MessageWithFiles?>(null)
                }
                // A hit is a non-deleted CONVERSATION_MESSAGE entry whose body contains the text,
                // ignoring case, when its content type is searchable, or whose comment contains
                // the text.
                LaunchedEffect(searchText) {
                    if (KotlinUtlis.isNotNullOrEmpty(searchText)) {
                        val searchResults = messagesWithFiles.filter { files ->
                            !files.messageEntity.deleted && files.messageEntity.eventType.equals(ConversationEventTypes.CONVERSATION_MESSAGE) &&
                                ((ChatUtilities.isSearchableContentType(files) && files.messageEntity.body?.contains(searchText ?: "", ignoreCase = true) == true) ||
                                    files.messageEntity.comment?.contains(searchText ?: "", ignoreCase = true) == true)
                        }
                        searchResultMessagesList = searchResults
                        Log.d("TAG", "searchResultMessagesList: ${searchResultMessagesList.size}")
                        searchResultMessagesList.forEach { files ->
                            Log.d("MY_SEARCH_RESULTS", "ChatScreenContent: ${files.messageEntity?.body}")
                        }
                        // The first hit is the one with the lowest index in messagesWithFiles,
                        // which the reversed layout places nearest the bottom. The counter is
                        // 1-based: hits at indexes 4 and 9 post position 4, total 2 and current 1.
                        if (searchResults.isNotEmpty()) {
                            currentPointedMessage = searchResults.first()
                            chatViewModel.currentSerchChatPosition.postValue(messagesWithFiles.indexOf(searchResults.first()))
                            chatViewModel.totalSerchCResultCount.postValue(searchResults.size)
                            chatViewModel.currentSerchCResultPosition.postValue(1)
                        } else {
                            currentPointedMessage = null
                            chatViewModel.currentSerchChatPosition.postValue(null)
                            chatViewModel.totalSerchCResultCount.postValue(0)
                            chatViewModel.currentSerchCResultPosition.postValue(0)
                        }
                    } else {
                        searchResultMessagesList = emptyList()
                        currentPointedMessage = null
                        chatViewModel.currentSerchChatPosition.postValue(null)
                        chatViewModel.totalSerchCResultCount.postValue(0)
                        chatViewModel.currentSerchCResultPosition.postValue(0)
                    }
                }

                // The flag is posted back to false at once, so a later true can fire the effect
                // again. The re-run with false then does nothing. Next stops at the last result:
                // with three hits and the pointer on the third, it stays there.
                LaunchedEffect(searchNextClick) {
                    if (searchNextClick == true) {
                        chatViewModel.searchNextClick.postValue(false)
                        if (currentPointedMessage != null) {
                            val currentIndex = searchResultMessagesList.indexOf(currentPointedMessage)
                            val nextIndex = if (currentIndex < searchResultMessagesList.size - 1) currentIndex + 1 else currentIndex
                            val nextMessage = searchResultMessagesList[nextIndex]
                            currentPointedMessage = nextMessage
                            chatViewModel.currentSerchChatPosition.postValue(messagesWithFiles.indexOf(nextMessage))
                            focusedIndex = messagesWithFiles.indexOf(nextMessage)
                            shouldClearFocus = true
                            Log.d("TAG", "ChatScreenContent: currentPosition Nxt ${currentPosition.toString()}")
                        }
                    }
                }

                // Mirrors the next handler, but moves toward the start of the result list and
                // stays on the first result when already there.
                LaunchedEffect(searchPreviouseClick) {
                    if (searchPreviouseClick == true) {
                        chatViewModel.searchPreviousClick.postValue(false)
                        if (currentPointedMessage != null) {
                            val currentIndex = searchResultMessagesList.indexOf(currentPointedMessage)
                            val nextIndex = if (currentIndex > 0) currentIndex - 1 else currentIndex
                            val nextMessage = searchResultMessagesList[nextIndex]
                            currentPointedMessage = nextMessage
                            chatViewModel.currentSerchChatPosition.postValue(messagesWithFiles.indexOf(nextMessage))
                            focusedIndex = messagesWithFiles.indexOf(nextMessage)
                            shouldClearFocus = true
                            Log.d("TAG", "ChatScreenContent: currentPosition Pre ${currentPosition.toString()}")
                        }
                    }
                }

                // The posted position returns through LiveData and drives the scroll, sets focus
                // on that message and raises the clear-focus flag. A null position, as posted when
                // a search is cleared, does nothing.
                LaunchedEffect(currentPosition) {
                    if (KotlinUtlis.isNotNullOrEmpty(searchResultMessagesList) && currentPosition != null) {
                        currentPosition?.let { position ->
                            Log.d("TAG", "searchResultMessagesList: ${searchResultMessagesList.size}")
                            listState.scrollToItem(position)
                            focusedIndex = position
                            shouldClearFocus = true
                        }
                    }
                }
                // The request is reset before scrolling, so a later request triggers the effect
                // again. Index 0 is the bottom of the reversed list.
                LaunchedEffect(scrollToBottom) {
                    if (scrollToBottom) {
                        chatViewModel.scrollToBottomInChat.postValue(false)
                        listState.scrollToItem(0)
                    }
                }

                // With reverseLayout, item 0 sits at the bottom and the list grows upward, so
                // indexes from messagesWithFiles can be passed straight to scrollToItem.
                LazyColumn(
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.dimen_16dp)), state = listState, reverseLayout = true
                ) {
                    // Each row gets the full message list along with its own index and item, plus
                    // the shared focus and dialog states.
                    itemsIndexed(it) { index, messageWithFiles ->
                        chatItemContent(
                            index, messageWithFiles, messagesWithFiles, focusedIndexState, notBlocked, callEnabled,
                            callInProgressMessageEntity, showCallInProgresDialog, showCallConfirmationDialog, showUnBlockDialog,
                            allParticipantsWithDetails, conversationWithDetailsItem, left, chatParticipants, selectedMessages,
                            allUsers, searchText, coroutineScope, listState, shouldClearFocusState
                        )
                    }
                }
            }
        } else NoDataFoundCompose(messege = stringResource(R.string.no_chats), modifier = Modifier.weight(1f))


        // The dialog sits outside the list branch, so it can open even when there are no messages.
        // Both buttons pass chatTitle to makeCall, with the audio or video type constant.
        CallConfirmationDialog(openConfirmationDialog = showCallConfirmationDialog, stringResource(R.string.txt_start_new_call), subHeading = stringResource(R.string.txt_start_call_sub), audioCallButtonClick = {
            chatBaseViewModel.makeCall(Constants.CALL_TYPE_AUDIO, chatTitle)
        }, videoCallButtonClick = {
            chatBaseViewModel.makeCall(Constants.CALL_TYPE_VIDEO, chatTitle)
        })
    }
}
