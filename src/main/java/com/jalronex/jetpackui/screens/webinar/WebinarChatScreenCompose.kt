/*
 * Builds a webinar chat screen in Compose: a header with a back button and title, a scrolling list
 * of chat messages, and an input bar with a send icon. WebinarChatScreenCompose stores the base
 * view model in a file-level variable and copies its chat collection into a fresh list. It then
 * hands that list to WebinarChatList inside a Scaffold whose bottom bar is WebinarChatPageBottom.
 * The bottom bar reads that same variable when sending, so the screen function must have composed
 * before any send click. Typed text lives only in the bottom bar's remembered state.
 */
package com.jalronex.jetpackui.screens.webinar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.screens.SingleChatCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.webinar.webinarview.WebinarBaseViewModel
import com.jalronex.vconsol.ui.webinar.webinarview.chat.WebinarChatViewModel

import java.util.ArrayList

import kotlinx.coroutines.launch

import vc.lib.entity.Chat

/**
 * Shared between WebinarChatScreenCompose, which assigns it on every composition, and the send
 * click in WebinarChatPageBottom. Reading it before the first assignment throws
 * UninitializedPropertyAccessException.
 */
private lateinit var webinarBaseViewModel: WebinarBaseViewModel

@Composable
fun WebinarChatScreenCompose(viewModel: WebinarChatViewModel, webinarBaseViewModels : WebinarBaseViewModel,
    modifier: Modifier) {

    // Assigned on each recomposition, so the send button always uses the most recently passed base
    // view model.
    webinarBaseViewModel = webinarBaseViewModels
    // A new list is built on every recomposition and holds whatever the base view model contains
    // at that moment. When the property is null the list stays empty and WebinarChatList draws
    // nothing.
    val chats: ArrayList<Chat> = arrayListOf()
    if (webinarBaseViewModel.chatMutableLivedata != null)
        chats.addAll(webinarBaseViewModel.chatMutableLivedata!!)

    // Runs on every composition of this function, not once per screen visit. postValue hands the
    // update to the main thread asynchronously.
    webinarBaseViewModels.webinarChatStartedMutableLiveData.postValue(false)
    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(AppTheme.colors.bgPrimary),
        topBar = {
            WebinarChatPageHeader(webinarChatBackClick(viewModel), stringResource(R.string.chat))
        },
        bottomBar = {
            WebinarChatPageBottom()
        },
        backgroundColor = AppTheme.colors.bgPrimary,
        content = { padding ->
            run {
                // Only the Scaffold's bottom inset is applied, so the last messages sit above the
                // input bar instead of under it.
                WebinarChatList(
                    chats = chats,modifier.padding(bottom = padding.calculateBottomPadding()) )

            }
        },
    )
}
@Composable
fun WebinarChatList(chats: ArrayList<Chat>,modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // With no chats the Column is left empty, and the list state and scope below are not
        // created until the first message arrives.
        if (chats.size != 0) {
            val coroutineScope = rememberCoroutineScope()
            val listState = rememberLazyListState()
            // Follow new messages only while the previous last message is the last one visible
            val isAtLatest =
                listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == chats.size - 2
            // Example: with 10 chats, if item 8 is the last one visible then isAtLatest is true
            // and lastItemIndex is 9, so the effect scrolls to the new message. If the user has
            // scrolled up to item 5, nothing moves.
            val lastItemIndex = chats.size - 1
            // Keyed on both values, so the effect restarts when a message is added or when the
            // visible end of the list changes.
            LaunchedEffect(isAtLatest, lastItemIndex) {
                if (isAtLatest) {
                    // Launching in the remembered scope instead of the effect's own means a key
                    // change that restarts the effect does not cancel a scroll already in
                    // progress.
                    coroutineScope.launch {
                        webinarChatScrollToItem(listState, lastItemIndex)
                    }
                }
            }
            LazyColumn(state = listState) {
                itemsIndexed(items = chats) { index, chat ->
                    SingleChatCompose(chat = chat, chatType = "webinar-chat", state = null, scope = null, model = null)
                }
            }

        }
    }
}


@Composable
fun WebinarChatPageHeader(backButtonOnClick: () -> Unit, title : String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.component_default_margin)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    )
    {
        // The Row has three children (back button, title, empty box). SpaceBetween pins the first
        // and last to the edges and leaves the title between them.
        BackButton(backButtonOnClick)
        // dimensionResource gives a Dp, and .value.sp reuses its number as sp. For example, 16dp
        // becomes 16.sp.
        vconsolTextview(text =title,
            textSize = dimensionResource(R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Center)

        // The empty fixed-width box is the right-hand counterpart to the back button. Without it,
        // SpaceBetween would push the title to the right edge.
        Box(modifier = Modifier.width(dimensionResource(R.dimen.dimen_24dp)))

    }
}

@Composable
fun WebinarChatPageBottom() {
    val placeHolderTxt = stringResource(R.string.blank_message)
    // The draft survives recomposition but is lost when this composable leaves the composition.
    var chatText by remember { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier.padding(dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Box(
            modifier = Modifier
                .wrapContentSize()
                .wrapContentHeight()
                .background(AppTheme.colors.bgSecondary),
            contentAlignment = Alignment.TopStart
        ) {



            // The TextField's weight(1f) takes all width left after the 50dp send icon, so the
            // icon never gets squeezed.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {
                val textValue = chatText
                // The Done key only hides the keyboard. Sending happens only through the icon's
                // click handler below.
                TextField(
                    value = textValue,
                    onValueChange = { chatText = it },
                    modifier = Modifier
                        .background(AppTheme.colors.bgSecondary)
                        .weight(1f)
                        .fillMaxWidth(),
                    placeholder = {
                        Text(
                            text = placeHolderTxt,
                            color = colorResource(id = R.color.text_quaternary),
                        )
                    },
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        keyboardController?.hide()
                    }),
                    singleLine = true,
                    maxLines = 1,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = AppTheme.colors.txtPrimary,
                        disabledIndicatorColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    )
                )
                Image(
                    painter = painterResource(R.drawable.ic_sent),
                    contentDescription = "chat sent",
                    modifier = Modifier
                        .size(50.dp)
                        .padding(5.dp)
                        .clickable {
                            // The current text is read before it is cleared. An empty field still
                            // calls sendChat with an empty string, because no check is made here.
                            webinarBaseViewModel.sendChat(chatText)
                            // Resetting the state clears the field for the next message after the
                            // send call has taken the text.
                            chatText = ""

                        })
            }
        }
    }
}
