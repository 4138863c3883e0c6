/*
 * Shows a full-screen private chat with one meeting participant, drawn only while the meeting view
 * model's showPrivateChatScreen holds true. PrivateChatCompose stores both view models in
 * file-level variables, which the header, message list and input bar read instead of taking them
 * as parameters, so it must run first in each composition. It finds the chat entry whose
 * participant requestID matches the selected participant, sorts its messages by timestamp and
 * passes them newest-first to a reverse-layout list. The back press and the back button post false
 * to hide the screen, and the input bar sends text or opens a file picker through the chats view
 * model, tagged "private-chat".
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.screens.SingleChatCompose
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.chatv2.ChatsV2ViewModel
import com.jalronex.vconsol.ui.meetingv2.entity.ChatTypeData
import com.jalronex.vconsol.ui.theming.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vc.lib.entity.Chat

/**
 * Reassigned on every recomposition of PrivateChatCompose, so the other composables here always
 * see the view models from its latest call.
 */
private var privateMeetingViewModel: SfuMeetingViewModel? = null
private var privateChatsViewModel: ChatsV2ViewModel? = null

@Composable
fun PrivateChatCompose(
    meetingViewModel: SfuMeetingViewModel?,
    chatsViewModel: ChatsV2ViewModel?,
    bottomSheetState: BottomSheetState,
    scope: CoroutineScope,
) {
    privateMeetingViewModel = meetingViewModel
    privateChatsViewModel = chatsViewModel
    // observeAsState yields null until the LiveData first emits, and null fails the == true check
    // below, so nothing is drawn until a value arrives.
    val screenState = meetingViewModel?.showPrivateChatScreen!!.observeAsState()
    val showChatScreen = screenState.value
    // Defaults used when no chat entry matches: an empty list, which shows the no-chats message,
    // and an available participant, so the input bar still appears.
    val privateChats = arrayListOf<Chat>()
    var isParticipantAvailable = true
    val item = privateMeetingViewModel?.privateChatMutableListLiveData?.firstOrNull {
        it.participant.requestID == privateMeetingViewModel?.privateChatParticipant?.requestID
    }
    item?.let {
        privateChats.clear()
        privateChats.addAll(it.chats)
        // Controls whether the Scaffold gets an input bar at all; an unavailable participant
        // leaves a read-only chat.
        isParticipantAvailable = item.available
    }
    // Sorting ascending and then reversing puts the newest first. For example, timestamps 30, 10,
    // 20 sort to 10, 20, 30 and reverse to 30, 20, 10. The reverse-layout list then draws index 0
    // (30) at the bottom. Messages with equal timestamps keep their relative order in the sort and
    // are swapped by the reverse.
    privateChats.sortWith(compareBy({ it.timestamp }))
    privateChats.reverse()
    if (showChatScreen == true) {
        // Only registered while the screen is shown, so back presses elsewhere are not
        // intercepted.
        BackHandler(true) {
            privateMeetingViewModel?.showPrivateChatScreen?.postValue(
                false
            )
        }
        val modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin))

        // The list is padded by the Scaffold's bottom padding so the last messages are not hidden
        // under the input bar; with no bottom bar that padding is zero.
        Scaffold(
            modifier = modifier,
            topBar = {
                ChatBaseHeader()
            },
            bottomBar = {
                if (isParticipantAvailable)
                    PrivateChatPageBottom()
            },
            backgroundColor = AppTheme.colors.bgPrimary
        ) { paddingValues ->

            PrivateChatsList(
                privateChats,
                Modifier.padding(
                    bottom = paddingValues.calculateBottomPadding()
                ),
                bottomSheetState,
                scope
            )
        }
    }
}


/**
 * Falls back to the R.string.chat title when no participant is selected or the participant has no
 * name.
 */
@Composable
private fun ChatBaseHeader() {

    Row(
        Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_56dp)),
        Arrangement.SpaceBetween,
        Alignment.CenterVertically
    ) {
        BackButton {
            privateMeetingViewModel?.showPrivateChatScreen?.postValue(false)
        }
        vconsolTextview(
            privateMeetingViewModel?.privateChatParticipant?.name ?: stringResource(R.string.chat),
            dimensionResource(R.dimen.normal_text_size).value.sp,
            TextAlign.Center
        )
        val arrayList = arrayListOf<ChatTypeData>()
        privateMeetingViewModel?.chatTypesList?.let {
            arrayList.addAll(privateMeetingViewModel?.chatTypesList!!)
        }
        // Empty spacer at the right end of the SpaceBetween row, giving the title an item on each
        // side so it sits between the back button and this box.
        Box(
            modifier = Modifier
                .width(dimensionResource(R.dimen.dimen_24dp))
        )

    }

}


/**
 * Renders the messages in a bottom-anchored list, or a no-chats placeholder when the list is null
 * or empty.
 */
@Composable
private fun PrivateChatsList(
    list: List<Chat>?,
    modifier: Modifier,
    bottomSheetState: BottomSheetState,
    scope: CoroutineScope
) {
    Column(modifier, Arrangement.SpaceBetween, horizontalAlignment = Alignment.Start) {
        if (!list.isNullOrEmpty()) {
            val scrollScope = rememberCoroutineScope()
            val listState = rememberLazyListState()

            // Compute the condition to check if near the end
            val isNearEnd = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == list.size - 2 // 2 items before end

            // If near end, scroll to the last item
            val lastItemIndex = list.size - 1
            // Restarts when isNearEnd flips or the message count changes. When true, it scrolls to
            // the last index, which is the oldest message at the top of the reversed list.
            LaunchedEffect(isNearEnd, lastItemIndex) {
                if (isNearEnd) {
                    // The scroll runs in scrollScope, not in the effect's own coroutine, so a restart
                    // of the effect does not cancel an animation already running.
                    scrollScope.launch {
                        listState.animateScrollToItem(lastItemIndex)
                    }
                }
            }

            LazyColumn(
                state = listState,
                reverseLayout = true,
            ) {

                // Every message is drawn by SingleChatCompose with the private-chat tag and the
                // shared chats view model.
                itemsIndexed(list) { _, it ->
                    SingleChatCompose(
                        it,
                        "private-chat",
                        bottomSheetState,
                        scope,
                        privateChatsViewModel
                    )
                }
            }
        } else {
            // weight(1f) makes the placeholder take the Column's remaining height, so it fills the
            // area below the header.
            NoDataFoundCompose(
                null,
                stringResource(R.string.no_chats),
                "",
                Modifier.weight(1f)
            )
        }
    }

}


/**
 * Holds the draft text in remembered state local to this composable; the text is cleared after
 * each send.
 */
@Composable
fun PrivateChatPageBottom() {

    val placeHolderTxt = stringResource(id = R.string.blank_message)
    val chatText = remember {
        mutableStateOf("")
    }


    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 5f.dp),
        Arrangement.Top,
        Alignment.Start
    ) {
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
                Image(
                    painter = painterResource(R.drawable.ic_attachments),
                    contentDescription = "chat sent",
                    modifier = Modifier
                        .size(40.dp)
                        .padding(5f.dp)
                        .clickable {
                            // chatType is set first so it already holds the private tag when
                            // openFilePicker runs.
                            privateChatsViewModel?.chatType = "private-chat"
                            privateChatsViewModel?.openFilePicker()
                        },
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
                )

                TextField(
                    value = chatText.value,
                    onValueChange = remember(chatText) { { chatText.value = it } },
                    modifier = Modifier
                        .background(AppTheme.colors.bgSecondary)
                        .weight(1f)
                        .fillMaxWidth(),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = AppTheme.colors.txtPrimary,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    ),
                    placeholder = {
                        Text(text = placeHolderTxt, color = AppTheme.colors.txtPrimary)
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = remember(keyboardController) {
                        // Done only hides the keyboard; sending happens only through the send
                        // icon.
                        KeyboardActions(
                            onDone = {
                                keyboardController?.hide()
                            }
                        )
                    },
                    singleLine = true,
                    maxLines = 1
                )

                Image(
                    painter = painterResource(R.drawable.ic_sent),
                    contentDescription = "chat sent",
                    modifier = Modifier
                        .size(50.dp)
                        .padding(5f.dp)
                        .clickable(onClick = remember(chatText) {
                            {
                                // The text is trimmed before sending, and a blank field is still
                                // passed on as an empty string. The field is then cleared either
                                // way.
                                privateChatsViewModel?.sentChatData(
                                    chatText.value.trim(),
                                    "private-chat"
                                )
                                chatText.value = ""
                            }
                        }),
                    colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
                )
            }
        }
    }
}
