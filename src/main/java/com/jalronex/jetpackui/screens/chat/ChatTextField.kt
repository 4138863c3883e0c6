/*
 * Renders the composer at the bottom of a chat screen and turns what the user types or taps into
 * calls on chatBaseViewModel and chatViewModel. Its state comes from LiveData on both view models,
 * observed as Compose state, plus a remembered local string that holds the draft text. What
 * appears above the input row is picked in priority order: an edited message first, then the
 * search footer, and otherwise either a file preview or a reply preview sitting on top of the
 * attachment, text and send row. The send button chooses between a plain text send and a send with
 * file upload, depending on whether chatBaseViewModel.contentUri is set.
 */
package com.jalronex.jetpackui.screens.chat

import android.widget.Toast
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.BottomSheetState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.jalronex.jetpackui.utils.quarterOfSizeOfScreenHeight
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatFragment
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch


/**
 * Chat input area: the edit or search footer, or the reply preview, the
 * attachment button, the text input with its keyboard actions and the send button.
 */
@OptIn(ExperimentalMaterialApi::class)
@ExperimentalFoundationApi
@ExperimentalAnimationApi
@Composable
fun ChatTextField(
    bottomSheetState: BottomSheetState,
    scope: CoroutineScope,
    focusRequester: FocusRequester
) {

    // Resolved here because stringResource can only run during composition, and the placeholder
    // uses it; the send click lambda runs outside composition, so its toast looks up the same
    // blank_message resource through the fragment's context instead.
    val blankMessage = stringResource(R.string.blank_message)
    // The draft text survives recomposition through remember, but it is not saved across a
    // configuration change; every completed send call below resets it to an empty string.
    val sendText = remember { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current

    // observeAsState without an initial value starts as null, so the checks further down compare
    // against true explicitly and treat a null value the same as false.
    val showFilePreviewState =
        chatBaseViewModel.showFilePreviewDialogMutableLiveData.observeAsState()
    val editedMessageState = chatViewModel.editedMessageMutableLiveData.observeAsState()
    val showSearchHeaderState = chatViewModel.showSearchHeaderMutableLiveData.observeAsState()
    val selectedMessagesState = chatViewModel.selectedMessagesMutableLiveData.observeAsState()
    // Seeded with an empty list, so participants is not null on the first frame; the null guard
    // before ReplyCompose covers the case where the LiveData itself later holds null.
    val participantsState = chatBaseViewModel.participantsForActiveConversationLiveData.observeAsState(listOf())
    // Each raw entry is wrapped in ChatParticipant for ReplyCompose; an empty source list yields
    // an empty list, not null.
    val participants = participantsState.value?.map {
        ChatParticipant(it)
    }
    val activeConversationState = chatBaseViewModel.activeConversationWithDetails.observeAsState()
    // Null while no conversation is loaded or while its entity is missing; the same id path is
    // used below as the replyMap key.
    val activeConversationId = activeConversationState.value?.conversationEntity?.id

    // Drop an edit that belongs to another conversation
    if (KotlinUtlis.isNotNullOrEmpty(activeConversationId)) {
        // This check runs only when an active conversation id exists, and only when the edited
        // message has an id of its own. For example, with conversation B now active and an edit
        // still pending on a message whose conversationID is A, the ids differ and the edit is
        // cleared.
        val editedMessageId = editedMessageState.value?.messageEntity?.id
        if (KotlinUtlis.isNotNullOrEmpty(editedMessageId)) {
            // The two ids are compared as they are, so an edited message whose conversationID is
            // null also counts as belonging elsewhere and is cleared. clearEditMessage is called
            // during composition, as a side effect of rendering rather than from an event handler.
            if (activeConversationState.value?.conversationEntity?.id != editedMessageState.value?.messageEntity?.conversationID) {
                chatViewModel.clearEditMessage()
            }
        }
    }

    // Column holding the chat input area
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = dimensionResource(id = R.dimen.dimen_8dp),
                horizontal = dimensionResource(id = R.dimen.dimen_16dp)
            )
            .clip(RoundedCornerShape(10.dp)),
    ) {

        // This Box gives one shared background to whichever of the three branches below is
        // rendered.
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgSecondary)
        ){

            // Editing takes precedence: while an edited message exists, neither the search footer
            // nor the normal input row is shown, and EditMessageChatTextField receives the focus
            // requester that this composable was given.
            if ( editedMessageState.value != null) {
                // Show edit message
                EditMessageChatTextField(
                    chatViewModel = chatViewModel,
                    chatBaseViewModel = chatBaseViewModel,
                    focusRequester = focusRequester,
                    fragment = fragment
                )
            }else if(showSearchHeaderState.value == true){
                // Reached only when no edit is pending and the search header flag is exactly true;
                // in that case the search footer replaces the whole input row.
                SearchResultBottomCompose(chatViewModel)
            } else{

                // Normal mode stacks an optional preview on top of the attachment, text and send
                // row.
                Column() {

                    // The file preview and the reply preview are mutually exclusive here; while
                    // the file preview is visible, a reply stored for this conversation is not
                    // shown.
                    if (showFilePreviewState.value == true) {
                        // Show file preview compose view
                        FilePreviewCompose(
                            onBackClick = {},
                            chatBaseViewModel = chatBaseViewModel,
                            fragment = fragment,
                            chatViewModel = chatViewModel
                        )
                    } else {
                        // Both conditions must hold: the key must be present and its value must be
                        // non-null. Because onDismiss writes null rather than removing the key, a
                        // dismissed reply keeps its entry in the map but fails the second check.
                        if (chatBaseViewModel.replyMap.containsKey(
                                activeConversationState.value?.conversationEntity?.id
                                    ?: ""
                            ) &&
                            chatBaseViewModel.replyMap[activeConversationState.value?.conversationEntity?.id
                                ?: ""] != null
                        ) {

                            // The entry is read a third time; let hands the reply to ReplyCompose
                            // as a non-null value.
                            chatBaseViewModel.replyMap[activeConversationState.value?.conversationEntity?.id
                                ?: ""]?.let {
                                // Display reply messages
                                if (participants != null) {
                                    // Dismissing sets the reply to null only for the currently
                                    // active conversation id, so replies stored under other
                                    // conversation ids stay in replyMap.
                                    ReplyCompose(
                                        // pass reply message object to compose
                                        message = it,
                                        // pass participants to compose
                                        participants = participants,
                                        // call back to clear reply message
                                        onDismiss = {
                                            chatBaseViewModel.replyMap[activeConversationState.value?.conversationEntity?.id
                                                ?: ""] = null
                                        },
                                    )
                                }
                            }
                        }
                    }
                    // Row to put attachment selector, text chat input and send button
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(horizontal = 20.dp),
                        verticalAlignment = Alignment.Bottom,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {

                        // Attachment selector column
                        Column(
                            modifier = Modifier.height(TextFieldDefaults.MinHeight),
                            verticalArrangement = Arrangement.Center
                        ) {

                            // The attachment icon opens the bottom sheet only when
                            // fragment.checkHardwarePermission() returns true; otherwise this
                            // handler does nothing with the tap.
                            Image(
                                painter = painterResource(id = R.drawable.ic_attachments),
                                contentDescription = "chat sent",
                                modifier = Modifier
                                    .size(24.dp)
                                    .clickable {
                                        if (fragment.checkHardwarePermission()) {
                                            // expand is a suspend function, so it has to run
                                            // inside the passed-in coroutine scope; any message
                                            // selection is emptied first, inside the same
                                            // coroutine.
                                            scope.launch {
                                                // A size of zero or a null list skips the post, so
                                                // observers are notified only when there was a
                                                // selection to clear. postValue delivers on the main
                                                // thread later, so the empty list may arrive after
                                                // expand has begun.
                                                if ((selectedMessagesState.value?.size
                                                        ?: 0) > 0
                                                ) chatViewModel.selectedMessagesMutableLiveData.postValue(
                                                    listOf()
                                                )
                                                bottomSheetState.expand()
                                            }
                                        }
                                    },
                                contentScale = ContentScale.Inside,
                                colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
                            )
                        }

                        // TextField to input chat message
                        TextField(
                            modifier = Modifier
                                .focusRequester(focusRequester)
                                .background(Color.Transparent)
                                .weight(1f)
                                .fillMaxWidth()
                                .heightIn(
                                    max = quarterOfSizeOfScreenHeight()
                                )
                                .onFocusChanged {
                                    // Only gaining focus clears the message selection; losing
                                    // focus leaves the selection untouched.
                                    if (it.isFocused) {
                                        // Same rule as the attachment path: a null or empty
                                        // selection posts nothing.
                                        if ((selectedMessagesState.value?.size
                                                ?: 0) > 0
                                        )chatViewModel.selectedMessagesMutableLiveData.postValue(
                                            listOf()
                                        )
                                    }
                                },
                            value = sendText.value,
                            onValueChange = {
                                sendText.value = it
                                checkIfTyping(it, activeConversationState.value)
                            },
                            placeholder = {
                                Text(
                                    text = (blankMessage),
                                    color = AppTheme.colors.txtPrimary
                                )
                            },
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default),
                            keyboardActions = KeyboardActions(
                                onAny = {
                                    //create a new line
                                    sendText.value = "${sendText.value}\n"

                                }, ),
                            colors = TextFieldDefaults.textFieldColors(
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                disabledIndicatorColor = Color.Transparent,
                                textColor = AppTheme.colors.txtPrimary,
                                backgroundColor = Color.Transparent
                            )
                        )

                        // Send button column
                        Column(
                            modifier = Modifier.height(TextFieldDefaults.MinHeight),
                            verticalArrangement = Arrangement.Center
                        ) {
                            // The send button handles both outgoing paths, plain text and file
                            // with caption.
                            Image(
                                painterResource(id = R.drawable.ic_sent),
                                contentDescription = "chat sent",
                                modifier = Modifier
                                    .size(32.dp)
                                    .clickable {
                                        // A null contentUri means a text-only send; any other
                                        // value means a file is attached, and the upload path then
                                        // runs even if the text is empty.
                                        if (chatBaseViewModel.contentUri == null) {
                                            // The selection is cleared before the text is checked,
                                            // so tapping send with blank text still empties the
                                            // selection.
                                            if ((selectedMessagesState.value?.size
                                                    ?: 0) > 0
                                            ) chatViewModel.selectedMessagesMutableLiveData.postValue(
                                                listOf()
                                            )
                                            // Trimming makes whitespace-only input such as "  \n"
                                            // count as empty; that case shows the toast, sends
                                            // nothing and leaves the draft as it is.
                                            val messageToSend = sendText.value.trim()
                                            if (messageToSend.isEmpty()) {
                                                // Shows the same blank_message text that the
                                                // placeholder displays.
                                                Toast.makeText(
                                                    fragment.context,
                                                    fragment.context?.resources?.getString(R.string.blank_message),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            } else {
                                                // The scroll request is posted before sendChat is
                                                // called, so chatViewModel.scrollToBottomInChat is
                                                // updated even before the message is handed off.
                                                chatViewModel.scrollToBottomInChat.postValue(true)
                                                // sendText is trimmed again here instead of reusing
                                                // messageToSend; the two values are equal, because
                                                // nothing changes the draft between these lines. The
                                                // conversation object is passed as observed, and it
                                                // may be null.
                                                chatBaseViewModel.sendChat(
                                                    sendText.value.trim(),
                                                    activeConversationState.value
                                                )
                                                // The draft is cleared only on this branch; the
                                                // blank-text branch keeps whatever the user typed.
                                                sendText.value = ""
                                            }
                                        } else {
                                            // The file preview is hidden before the upload call,
                                            // and no blank check guards this path.
                                            chatBaseViewModel.showFilePreviewDialogMutableLiveData.postValue(
                                                false
                                            )
                                            // As on the text path, the scroll request is posted
                                            // before the send call.
                                            chatViewModel.scrollToBottomInChat.postValue(true)
                                            // The caption may be an empty string after trimming;
                                            // the attached content is taken from the view model's
                                            // own state, not from anything passed in here.
                                            chatBaseViewModel.sendChatWithFileUpload(
                                                sendText.value.trim(),
                                                activeConversationState.value
                                            )
                                            // The draft is reset after the upload call, whatever
                                            // the caption was.
                                            sendText.value = ""
                                        }


                                    },
                                colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
                            )

                        }
                    }
                }
            }
        }

    }


}
