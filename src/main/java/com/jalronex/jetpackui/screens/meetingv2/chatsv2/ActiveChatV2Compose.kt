/*
 * Renders a meeting's active-chat tab as a scrolling list of messages above an input bar with
 * attachment and send buttons. ActiveChatV2Compose stores both view models in file-level
 * variables, copies the meeting's active chats into a new list, clears the chat notification, and
 * passes the list to ActiveChatsList inside a Scaffold whose bottom bar is ActiveChatPageBottom.
 * The list items and the input bar get the chats view model from those variables, not from
 * parameters. So ActiveChatV2Compose must compose first; until then the bar's clicks do nothing,
 * because every call on the model is a safe call.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.jalronex.jetpackui.screens.SingleChatCompose
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.chatv2.ChatsV2ViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import vc.lib.entity.Chat

/**
 * Read by the list items and by ActiveChatPageBottom. It is overwritten on each composition of
 * ActiveChatV2Compose, so it holds whichever model was passed in last, null included.
 */
internal var currentChatsViewModel: ChatsV2ViewModel? = null
private var currentMeetingViewModel: SfuMeetingViewModel? = null

@Composable
fun ActiveChatV2Compose(
    meetingViewModel: SfuMeetingViewModel?, chatsViewModel: ChatsV2ViewModel?, modifier: Modifier,
    bottomSheetState: BottomSheetState, scope: CoroutineScope
) {
    // These assignments run during composition, so each recomposition replaces the shared
    // references before the children read them.
    currentMeetingViewModel = meetingViewModel
    currentChatsViewModel = chatsViewModel
    // A fresh copy is built on every composition. If activeChatMutable is null, the list stays
    // empty and ActiveChatsList shows the no-chats message.
    val activeChatList = ArrayList<Chat>()
    currentMeetingViewModel?.activeChatMutable?.let {
        activeChatList.addAll(it)
        // This runs each time the screen composes with a non-null chat list, so showing the tab
        // clears the pending chat notification.
        currentMeetingViewModel?.clearChatNotification()
    }
    val bgPrimary = AppTheme.colors.bgPrimary
    Scaffold(modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .background(bgPrimary), topBar = {
    }, bottomBar = {
        ActiveChatPageBottom()
    }, backgroundColor = bgPrimary) {
        // The bottom padding from the Scaffold stops the input bar from covering the last
        // messages.
        ActiveChatsList(
            activeChatList,
            modifier.padding(bottom = it.calculateBottomPadding()), bottomSheetState, scope
        )
    }
}

@Composable
private fun ActiveChatsList(
    chats: List<Chat>?,
    modifier: Modifier,
    bottomSheetState: BottomSheetState,
    scope: CoroutineScope
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null or empty list shows the placeholder, with weight(1f) so it fills the column's
        // remaining height.
        if (chats == null || chats.size == 0) {
            NoDataFoundCompose(messege = stringResource(R.string.no_chats), modifier = Modifier.weight(1f))
        } else {
            val scroller = rememberCoroutineScope()
            val listState = rememberLazyListState()
            // layoutInfo holds the result of the most recent layout pass, so this shows what was
            // visible before the newest item was laid out.
            val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            // True when the last visible row is the one just before the newest message. For
            // example, if the list grows from 9 to 10 chats while index 8 was the last one
            // visible, 8 equals 10 - 2, so the list follows the new message. If the user had
            // scrolled up so that index 5 was last, the list does not move.
            val isScrolledToEndOfData =
                (lastVisibleItem != null && lastVisibleItem.index == chats.size - 2)
            val dataSize = chats.size - 1
            // scrolling to bottom when new chat added.
            LaunchedEffect(isScrolledToEndOfData, dataSize) {
                if (isScrolledToEndOfData) {
                    // The scroll runs in a separate remembered scope, so restarting this effect
                    // does not cancel an animation already in progress.
                    scroller.launch {
                        listState.animateScrollToItem(dataSize)
                    }
                }
            }
            LazyColumn(state = listState) {
                // Every row is rendered as an active-chat item and gets the shared view model and
                // the bottom sheet controls, so a row can act on the sheet.
                itemsIndexed(chats) { _, chat ->
                    SingleChatCompose(
                        chat = chat,
                        chatType = "active-chat",
                        state = bottomSheetState,
                        scope = scope,
                        model = currentChatsViewModel
                    )
                }
            }
        }
    }
}

@Composable
fun ActiveChatPageBottom() {
    val chatText = stringResource(R.string.blank_message)
    // Remembered so the typed text survives recomposition. This state is local to the input bar
    // and is not stored in any view model.
    val chatState = remember { mutableStateOf("") }
    val keyboardService = LocalSoftwareKeyboardController.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().background(color = AppTheme.colors.bgSecondary),
            contentAlignment = Alignment.TopStart
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_attachments),
                    contentDescription = "chat sent",
                    modifier = Modifier
                        .size(40.dp)
                        .padding(5.dp)
                        .clickable(onClick = {
                            currentChatsViewModel?.chatType = "active-chat"
                            currentChatsViewModel?.openFilePicker()
                        }),
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(
                        color = AppTheme.colors.bgBrandPrimary
                    )
                )
                TextField(
                    chatState.value,
                    onValueChange = {
                        chatState.value = it
                    },
                    modifier = Modifier
                        .background(AppTheme.colors.bgSecondary)
                        .weight(1f)
                        .fillMaxWidth(),
                    placeholder = {
                        Text(
                            text = chatText,
                            color =  AppTheme.colors.txtPrimary
                        )
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        keyboardService?.hide()
                    }),
                    singleLine = true,
                    maxLines = 1,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = AppTheme.colors.txtPrimary,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )
                // A click sends the trimmed text, so "  hi " goes out as "hi". The field is then
                // cleared, even when no chats model has been set.
                Image(
                    painter = painterResource(R.drawable.ic_sent),
                    contentDescription = "chat sent",
                    modifier = Modifier
                        .size(50.dp)
                        .padding(5.dp)
                        .clickable(onClick = {
                            currentChatsViewModel?.sentChatData(
                                data = chatState.value.trim(),
                                chattype = "active-chat"
                            )
                            chatState.value = ""
                        }),
                    colorFilter = ColorFilter.tint(
                        color = AppTheme.colors.bgBrandPrimary
                    )
                )
            }
        }
    }
}
