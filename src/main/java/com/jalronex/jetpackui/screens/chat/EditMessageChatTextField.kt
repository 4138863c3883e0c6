/*
 * Shows the message being edited in a bordered banner with a close icon, and below it a text field
 * and a tick icon that sends the edited text. The message comes from the view model's LiveData,
 * observed as Compose state. The text field starts from that message's text. A LaunchedEffect
 * recomputes whether the tick is enabled each time the typed text or the observed message changes.
 * An enabled tick sends the edit through chatBaseViewModel.chatManager, clears the local text and
 * posts null to the LiveData. The close icon ends editing through chatViewModel.clearEditMessage.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.BorderSide
import com.jalronex.jetpackui.utils.drawOneSideBorder
import com.jalronex.jetpackui.utils.quarterOfSizeOfScreenHeight
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatFragment
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.theming.AppTheme

private const val TAG = "EditMessageChatTextFiel"
@Composable
fun EditMessageChatTextField(chatViewModel: ChatViewModel, chatBaseViewModel: ChatBaseViewModel,focusRequester: FocusRequester, fragment: ChatFragment) {

    // observeAsState is given no initial value, so this is null until the LiveData holds a value;
    // getEditMessage turns null into an empty string.
    val observeEditMessage by chatViewModel.editedMessageMutableLiveData.observeAsState()

    // The remember has no keys, so the field is seeded from the edited message only on first
    // composition. If the observed message changes later while this composable stays on screen,
    // the field keeps its old text.
    val text = remember {
        mutableStateOf(getEditMessage(observeEditMessage))
    }

    // Shared by the LaunchedEffect, the tick's click handler and its tint. It starts false, so the
    // tick is disabled until the effect first runs.
    var enableEditButton = remember {
        mutableStateOf(false)
    }

    val blankMessage = stringResource(id = R.string.blank_message)

    // The banner colour depends on whether the system is in dark theme.
    val bgColor = ChatUtilities.getBackgroundColorForParentMessage(isSystemInDarkTheme())
    // Editing is allowed only for non-blank text that differs from the original message
    LaunchedEffect(key1 = text.value, key2 = observeEditMessage, block = {
        enableEditButton.value = text.value.trim().isNotEmpty() && text.value.trim() != getEditMessage(observeEditMessage).trim()
    })
    // Stacks the banner that previews the original message above the input row, with no gap
    // between them.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.Start, ) {

        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
            .clip(RoundedCornerShape(5.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The background and the 3dp left border are applied before the 16dp padding, so both
            // cover the padded area as well.
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(bgColor)
                    .drawOneSideBorder(3.dp, AppTheme.colors.bgBrandPrimary, BorderSide.LEFT)
                    .padding(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the text column all the width the close icon does not take,
                    // so the icon keeps its size next to long text.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start,
                        ) {
                        vconsolTextview(
                            stringResource(R.string.edit),
                            textcolor = AppTheme.colors.txtBrandPrimary,
                            typeface = FontWeight.Bold
                        )

                        // The preview is capped at a quarter of the screen height; longer messages
                        // scroll inside this column.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(max = quarterOfSizeOfScreenHeight())
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Unlike the text field, the preview reads the observed message on
                            // every recomposition, so it always follows the current LiveData
                            // value.
                            vconsolTextview(
                                getEditMessage(observeEditMessage),
                            )
                        }
                    }

                    Column(
                        modifier = Modifier.padding(start = 4.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        ) {

                        vconsolIcon(icon = painterResource(id = R.drawable.ic_close),
                            modifier = Modifier.clickable {
                                // Ends edit mode through the view model without sending anything.
                                chatViewModel.clearEditMessage()
                            }, colorFilter = ColorFilter.tint(colorResource(id = R.color.icon_color))
                        )

                    }
                }
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            // Controlled field: each keystroke writes to text, which recomposes the field and
            // retriggers the enable check.
            TextField(
                value = text.value,
                onValueChange = {
                    text.value = it
                },
                modifier = Modifier.focusRequester(focusRequester = focusRequester).background(AppTheme.colors.bgSecondary).weight(1f)
                    .fillMaxWidth()
                    .heightIn(
                        max = quarterOfSizeOfScreenHeight()
                    ),
                placeholder = {
                    ChatUIThemeVconsol {
                        // The placeholder appears only while the field is empty.
                        Text(
                            text = stringResource(id = R.string.type_your_message),
                            fontSize = 14.sp,
                            color = ChatUITheme.colors.textLowEmphasis
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default),
                keyboardActions = KeyboardActions(onAny = {
                    text.value = text.value + "\n"
                }),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = AppTheme.colors.txtPrimary,
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )

            // The column is as tall as a single-line TextField, and the row aligns to the bottom.
            // The tick therefore stays level with the last line as the field grows.
            Column(
                modifier = Modifier
                    .height(height = TextFieldDefaults.MinHeight )
                    .padding(end = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {

                Image(
                    painter = painterResource(id = R.drawable.ic_tick),
                    contentDescription = "chat sent",
                    modifier = Modifier
                        .size(24.dp)
                        .clickable {
                           // A disabled tick does nothing on click. For example, with an original
                           // of "hello", typing " hello " trims to "hello" and stays disabled,
                           // while "hello!" enables it.
                           if(enableEditButton.value){
                               // The trimmed text is sent with the id, content type, conversation
                               // and creation time of the message being edited. If chatManager
                               // is null, nothing is sent, but the two lines below still run.
                               chatBaseViewModel.chatManager?.sendEditMessage(text.value.trim(), parentMessageId = observeEditMessage?.messageEntity?.id, contentType = observeEditMessage?.messageEntity?.contentType, conversationID = observeEditMessage?.messageEntity?.conversationID, createdAt = observeEditMessage?.messageEntity?.createdAt

                               )
                               // Clears the typed text so the field is empty for the next use.
                               text.value = ""
                               // postValue delivers null to the LiveData asynchronously on the
                               // main thread. Once it arrives, the observed message becomes null,
                               // the preview shows an empty string and the enable check turns
                               // false.
                               chatViewModel.editedMessageMutableLiveData.postValue(null)
                           }

                        },
                    colorFilter = ColorFilter.tint(if (enableEditButton.value) AppTheme.colors.bgBrandPrimary else AppTheme.colors.bgQuinary)
                )
            }
        }
    }
}

/**
 * Picks the text to edit. It returns the body for CONTENT_MESSAGE content and the comment for any
 * other content type, so a message of another type with comment "nice" gives "nice". A null
 * message, entity or field gives an empty string.
 */
fun getEditMessage(editMessage: MessageWithFiles?): String {

    // When editMessage or its entity is null, the content type is null, this comparison is false,
    // and the function falls through to the comment branch, which then returns an empty string.
    if(editMessage?.messageEntity?.contentType==ConversationContentTypes.CONTENT_MESSAGE){
        return editMessage?.messageEntity?.body?:""
    }
    return editMessage?.messageEntity?.comment?:""
}
