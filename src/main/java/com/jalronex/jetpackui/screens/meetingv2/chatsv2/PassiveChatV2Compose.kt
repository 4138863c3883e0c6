/*
 * Renders a meeting's passive chat screen: a scrollable list of chat messages above an input bar
 * with attachment and send buttons. PassiveChatV2Compose copies the meeting model's
 * passiveChatMutable into a new list on each composition, clears the chat notification and places
 * the list and input bar in a Scaffold. The two file-level model fields are written there and
 * later read by the list items and by the input bar's click handlers, so those handlers act on
 * whichever models the last composition passed in. Sends and attachment picks go to the chats
 * model tagged "passive-chat".
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.chatv2.ChatsV2ViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.jetpackui.screens.SingleChatCompose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import vc.lib.entity.Chat

/**
 * Shared by every composable in this file; overwritten on each composition of PassiveChatV2Compose
 * and stays null if null is passed, in which case the calls made through it below do nothing.
 */
private var passiveChatsViewModel : ChatsV2ViewModel? = null
private var passiveMeetingViewModel : SfuMeetingViewModel? = null

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PassiveChatV2Compose(meetingViewModel: SfuMeetingViewModel?,
                         chatsViewModel: ChatsV2ViewModel?,
                         modifier: Modifier,
                         bottomSheetState: BottomSheetState,
                         scope: CoroutineScope
) {

    // Assigned before the Scaffold is built, so the items and the bottom bar composed inside it
    // read the models passed in this time.
    passiveMeetingViewModel = meetingViewModel
    passiveChatsViewModel = chatsViewModel

    // Rebuilt on every recomposition as a snapshot of passiveChatMutable, so later changes to that
    // collection show up only after the next recomposition.
    val passiveChatList = arrayListOf<Chat>()
    // When the meeting model or its list is null, the list stays empty and the notification is not
    // cleared.
    if (meetingViewModel?.passiveChatMutable != null){
        meetingViewModel?.passiveChatMutable?.let { passiveChatList.addAll(it) }

        meetingViewModel!!.clearChatNotification()
    }
    // The Scaffold's bottom padding is passed to the list so the last messages are not hidden
    // behind the input bar.
    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(AppTheme.colors.bgPrimary),
        backgroundColor = AppTheme.colors.bgPrimary,
        topBar = { },
        bottomBar = { PassiveChatPageBottom() },
        content = {
            PassiveChatsList(passiveChatList, modifier = Modifier.padding(bottom = it.calculateBottomPadding()),
                bottomSheetState, scope )
        }
    )
}


@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun PassiveChatsList(list: List<Chat>?, modifier: Modifier, state:BottomSheetState, scope: CoroutineScope) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {

        // A null list and an empty list both show the no-chats placeholder, which uses weight(1f)
        // to fill the column.
        if (!list.isNullOrEmpty()) {
            val composableScope = rememberCoroutineScope()
            val listState = rememberLazyListState()

            // Follow new messages only while the user is already looking at the end of the list
            val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            // The last visible index equals size - 2 when the user was viewing the previous newest
            // message and one more has arrived; for example, with 10 messages and item 8 last on
            // screen this is true and the effect scrolls to index 9, while with item 5 last on
            // screen it is false and the position is kept.
            val scrollToBottom = if (lastVisibleItem != null) {
                lastVisibleItem.index == list.size - 2
            } else
                false

            val lastItemIndex = list.lastIndex

            // Restarts whenever the flag or the last index changes, so a new message arriving
            // while the flag is true triggers a fresh scroll.
            LaunchedEffect(key1 = scrollToBottom, key2 = lastItemIndex) {
                if (scrollToBottom) {
                    // The scroll runs in the remembered composable scope, not the effect's own
                    // scope, so a restart of the effect does not cancel an animation already in
                    // progress.
                    composableScope.launch {
                        listState.animateScrollToItem(lastItemIndex)
                    }
                }
            }

            LazyColumn(state = listState) {
                // Each message receives the bottom sheet state and scope from the caller and the
                // shared chats model, with the type fixed to "passive-chat".
                itemsIndexed(list) { _, item ->
                    SingleChatCompose(
                        chat = item,
                        chatType = "passive-chat",
                        state = state,
                        scope = scope,
                        model = passiveChatsViewModel
                    )
                }
            }

        } else {
            NoDataFoundCompose(messege = stringResource(id = R.string.no_chats), modifier = Modifier.weight(1f))
        }
        }
}

@Composable
fun PassiveChatPageBottom() {
    val placeHolderTxt = stringResource(id = R.string.blank_message)
    // The draft text is remembered across recompositions but lost when the bar leaves the
    // composition.
    var chatText by remember { mutableStateOf("") }

    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgSecondary), contentAlignment = Alignment.TopStart) {

            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {

                Image(painter = painterResource(id = R.drawable.ic_attachments),
                    contentDescription = "chat sent",
                    modifier = Modifier
                        .size(40.dp)
                        .padding(5.dp)
                        .clickable {
                            // The chat type is set before the picker opens; both calls are skipped
                            // when the shared model is null.
                            passiveChatsViewModel?.chatType = "passive-chat"
                            passiveChatsViewModel?.openFilePicker()
                        },
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
                )

                // The weight(1f) makes the field take the width left between the attachment and
                // send icons.
                TextField(
                    value = chatText,
                    onValueChange = { chatText = it },
                    modifier = Modifier
                        .background(AppTheme.colors.bgSecondary)
                        .weight(1f)
                        .fillMaxWidth(),
                    placeholder = {
                        Text(placeHolderTxt, color = AppTheme.colors.txtPrimary)
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                        }
                    ),
                    singleLine = true,
                    maxLines = 1,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = AppTheme.colors.txtPrimary,
                        disabledIndicatorColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,

                        )
                )

                // send
                Image(painter = painterResource(id = R.drawable.ic_sent),
                    contentDescription = "chat sent",
                    modifier = Modifier
                        .size(50.dp)
                        .padding(5.dp)
                        .clickable {
                            // The text is trimmed before sending, and the field is cleared
                            // afterwards even when the shared model is null and nothing was sent.
                            passiveChatsViewModel?.sentChatData(chatText.trim(), "passive-chat")
                            chatText = ""
                        },
                    colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
                )
            }
        }
    }
}
