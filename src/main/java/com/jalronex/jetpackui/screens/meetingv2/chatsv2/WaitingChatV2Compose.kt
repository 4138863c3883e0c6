/*
 * Renders a meeting's waiting-room chat panel: a scrolling list of chats above an input bar for
 * text and attachments. WaitingChatV2Compose stores both view models in file-level vars. It copies
 * the waiting-room chats into a new list, clears the chat notification, and passes the list to
 * WaitingChatsList. That list shows a placeholder when empty; otherwise it shows a LazyColumn that
 * follows new messages. WaitingChatPageBottom is added only when the waiting flag is false. The
 * rows and the bottom bar reach the chats view model through the stored var, so the assignment at
 * the top of WaitingChatV2Compose must run first in each composition.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.BottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.screens.SingleChatCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.chatv2.ChatsV2ViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import vc.lib.entity.Chat

// View models of the latest composition, shared with the nested composables below
private var waitingMeetingViewModel: SfuMeetingViewModel? = null
private var waitingChatsViewModel: ChatsV2ViewModel? = null

/**
 * Entry point for the panel. The caller's sheet state and scope are passed through unchanged to
 * every chat row.
 */
@Composable
fun WaitingChatV2Compose(
    meetingViewModel: SfuMeetingViewModel?,
    chatsViewModel: ChatsV2ViewModel?,
    modifier: Modifier,
    bottomSheetState: BottomSheetState, scope: CoroutineScope
) {
    // WaitingChatPageBottom sends through the stored waitingChatsViewModel, so this
    // assignment must run before it composes.
    waitingMeetingViewModel = meetingViewModel
    waitingChatsViewModel = chatsViewModel
    // Reads the LiveData's current value once per composition without observing it, so a later
    // change shows only when something else recomposes this function.
    val isWaiting = meetingViewModel?.modeWaitingLiveData?.value
    // A fresh list is built on every composition, so the rows show a copy of the view model's
    // chats at that moment.
    val waitingChats: MutableList<Chat> = ArrayList()
    // When the meeting view model or its chat list is null, the list stays empty and the no-chats
    // placeholder is shown.
    if (waitingMeetingViewModel?.waitingRoomChatMutable != null) {
        waitingChats.addAll(waitingMeetingViewModel?.waitingRoomChatMutable!!)
        // Runs on every composition where the chat list is non-null, even an empty one, so opening
        // this panel clears the notification.
        waitingMeetingViewModel!!.clearChatNotification()
    }

    WaitingChatsList(waitingChats, modifier, isWaiting, bottomSheetState, scope)
}

/**
 * Lays out either the placeholder or the chat list, then the optional input bar, inside a column
 * that spreads its children apart vertically.
 */
@Composable
private fun WaitingChatsList(
    waitingChats: MutableList<Chat>,
    modifier: Modifier,
    isWaiting: Boolean?,
    state: BottomSheetState,
    scope: CoroutineScope
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        if (waitingChats == null || waitingChats.size == 0)
            // weight(1f) lets the placeholder take the free height, so the input bar is still
            // pushed to the bottom.
            NoDataFoundCompose(
                null,
                stringResource(id = R.string.no_chats),
                "",
                modifier = Modifier.weight(1f)
            )
        else {
            val scrollScope = rememberCoroutineScope()
            val lazyListState = rememberLazyListState()
            // Follow new messages only while the second-to-last chat is the last visible item
            val isAtBottom = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == waitingChats.size - 2
            // For example, with 5 chats a last visible index of 3 makes isAtBottom true and
            // lastItemIndex 4, so the effect scrolls to the newest chat.
            val lastItemIndex = waitingChats.size - 1
            // Keyed on both values, the effect restarts when a new chat changes lastItemIndex or
            // when the user scrolls to or away from the bottom.
            LaunchedEffect(isAtBottom, lastItemIndex) {
                if (isAtBottom) {
                    scrollScope.launch {
                        lazyListState.animateScrollToItem(lastItemIndex)
                    }
                }
            }
            LazyColumn(modifier = modifier, state = lazyListState) {
                // Each row gets the caller's sheet state and scope, not scrollScope.
                itemsIndexed(waitingChats) { i, item ->
                    SingleChatCompose(
                        item,
                        "waiting-room-chat",
                        state,
                        scope,
                        waitingChatsViewModel
                    )
                }
            }
        }
        // The input bar appears only once isWaiting is false. A null isWaiting keeps it hidden.
        if (isWaiting == false)
            WaitingChatPageBottom()
    }
}

/**
 * Input bar for the waiting room. It holds its own text state and reaches the view model only
 * through the stored waitingChatsViewModel.
 */
@Composable
fun WaitingChatPageBottom() {
    val placeHolderTxt = stringResource(R.string.blank_message)

    // remember keeps the draft across recompositions until it is cleared after a send.
    var chatText by remember { mutableStateOf("") }
    // The controller can be null when no soft keyboard is available, hence the safe call in
    // onDone.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(bottom = 5.dp)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.bgSecondary)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = painterResource(id = R.drawable.ic_attachments),
                    contentDescription = "chat sent",
                    modifier = Modifier
                        .size(40.dp)
                        .padding(5.dp)
                        .clickable {
                            // chatType is set first, so the view model already carries the
                            // waiting-room tag when openFilePicker runs.
                            waitingChatsViewModel?.chatType = "waiting-room-chat"
                            waitingChatsViewModel?.openFilePicker()
                        },
                    colorFilter = ColorFilter.tint(color = AppTheme.colors.bgBrandPrimary),
                    contentScale = ContentScale.Inside
                )

                // Single-line field. The Done key only hides the keyboard and does not send;
                // sending happens only through the send icon.
                TextField(
                    value = chatText,
                    onValueChange = {
                        chatText = it
                    },
                    modifier = Modifier
                        .background(color = AppTheme.colors.bgSecondary)
                        .weight(1f)
                        .fillMaxWidth(),
                    placeholder = {
                        Text(
                            text = placeHolderTxt ,
                            color = colorResource(id = R.color.text_quaternary)
                        )
                    },


                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        keyboardController?.hide()
                    }),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = AppTheme.colors.txtPrimary,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                    ),
                    maxLines = 1
                )
                Image(painter = painterResource(id = R.drawable.ic_sent),
                    contentDescription = "chat sent",
                    modifier = Modifier
                        .size(50.dp)
                        .padding(5.dp)
                        .clickable {
                            // The text is trimmed before sending, so "  hi " is sent as "hi". A
                            // blank field still calls sentChatData, with an empty string.
                            waitingChatsViewModel?.sentChatData(chatText.trim(), "waiting-room-chat")
                            // The draft is cleared even when the view model is null and nothing
                            // was sent.
                            chatText = ""
                        },
                    colorFilter = ColorFilter.tint(color = AppTheme.colors.bgBrandPrimary)
                )
            }

        }
    }
}
