/*
 * Shows a "new chat" dialog in which the user searches for participants and starts a conversation
 * with one of them. The entry composable stores the view model in the shared chatBaseViewModel
 * property, which ParticipantSearchCompose and its callbacks read, so that assignment has to
 * happen before the search content composes. Typed text is debounced and then handed to the view
 * model's search call. The screen observes chatPartcipantsLiveData, drops the signed-in user from
 * the results, subscribes the remaining participants, and shows either a result list, a loading
 * indicator or an empty-state message. Tapping a result asks the view model to create a
 * conversation and closes the dialog when that call reports back.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.livedata.observeAsState
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseFragment
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatConstants
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch


@Composable
fun createChatDialogCompose(
    onDismiss: () -> Unit,
    viewModel: ChatBaseViewModel,
    chatBaseFragment: ChatBaseFragment
) {
    // The child composables read this shared property rather than a parameter, so it is set on
    // every composition of the dialog, before any of them runs.
    chatBaseViewModel = viewModel
    // When usePlatformDefaultWidth is false on phones, the dialog content is no longer held to the
    // platform's default dialog width.
    val properties: DialogProperties =
        DialogProperties(usePlatformDefaultWidth = viewModel.isTablet)

    // Remembering the lambda keyed on onDismiss keeps the same instance across recompositions.
    // Dismissing from outside the dialog or with back also posts false to both navigation flags.
    val dismissDialog = remember(onDismiss) {
        {
            onDismiss()
            chatBaseViewModel.moveToSelectContacts.postValue(false)
            chatBaseViewModel.moveToCreateGroup.postValue(false)
        }
    }

    Dialog(
        onDismissRequest = dismissDialog,
        properties = properties
    ) {
        // The rounded clip is applied only on tablets, where the dialog keeps the platform width.
        Scaffold(
            modifier = if (viewModel.isTablet) Modifier.clip(RoundedCornerShape(20.dp)) else Modifier,
            backgroundColor = AppTheme.colors.bgPrimary) {
            // The raw onDismiss is passed down, so the close icon and the conversation callback do
            // not reset moveToSelectContacts or moveToCreateGroup.
            ParticipantSearchCompose(onDismiss)
        }

    }
}

@Composable
private fun ParticipantSearchCompose(onDismiss: () -> Unit) {
    // The search view writes into this state holder, and searchText is read from it again on each
    // recomposition.
    var textFieldValue = remember {
        androidx.compose.runtime.mutableStateOf(TextFieldValue(""))
    }
    val searchText = textFieldValue.value.text
    val scope = rememberCoroutineScope()
    var searchJob by remember { mutableStateOf<Job?>(null) }
    var isLoading by remember { mutableStateOf(false) }

    // The job runs in rememberCoroutineScope, not in the effect's own scope, so restarting the
    // effect does not stop it; it is cancelled here instead. For example, typing "a" and then "ab"
    // within the debounce delay cancels the first job, and only "ab" reaches the API.
    LaunchedEffect(key1 = searchText) {
        if (searchText.isNotEmpty()) {
            searchJob?.cancel()
            isLoading = true
            // Debounce typing before calling the search API
            searchJob = scope.launch {
                delay(ChatConstants.SEARCH_DEBOUNCE_DELAY)
                chatBaseViewModel.callSearchParticipantsApi(searchText)
                // A cancelled job never gets here, so the next run of this effect resets the flag.
                isLoading = false
            }
        } else {
            searchJob?.cancel()
            isLoading = false
            // Posting null empties the observed results once the field is cleared.
            chatBaseViewModel.chatPartcipantsLiveData.postValue(null)
        }
    }

    // Search results without the current user
    val searchResults =
        chatBaseViewModel.chatPartcipantsLiveData.observeAsState().value?.filter { it.id != Constants.userId }

    // Runs again whenever the text or the filtered list changes, and subscribes only when both are
    // non-empty.
    LaunchedEffect(key1 = searchText, key2 = searchResults) {
        if (KotlinUtlis.isNotNullOrEmpty(searchText) && KotlinUtlis.isNotNullOrEmpty(searchResults)) {
            chatBaseViewModel.applicationActivityViewModel?.subscribeSearchedParticipants(searchResults ?: listOf()
            )
        }
    }

    Column(modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.dimen_16dp))) {
        /*Top Header*/
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.dimen_16dp)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This fixed spacer offsets the close icon under SpaceBetween, which keeps the title
            // roughly centred.
            Box(modifier = Modifier.width(20.dp))
            vconsolTextview(
                text = stringResource(R.string.new_chat),
                fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
            )
            vconsolIcon(
                icon = painterResource(id = R.drawable.ic_close),
                modifier = Modifier.clickable {
                    // Closing also stops any pending search and clears the results, so the dialog
                    // does not reopen with stale data.
                    onDismiss()
                    searchJob?.cancel()
                    isLoading = false
                    chatBaseViewModel.chatPartcipantsLiveData.postValue(null)
                },
                colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(AppTheme.colors.txtPrimary)
            )

        }
        /*Search Field*/
        Column(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.dimen_16dp))) {
            vconsoleSearchView(
                state = textFieldValue,
                hintText = stringResource(R.string.txt_search_for_name_or_email)
            )
        }
        /*Search results or empty-state message*/
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both conditions are checked, so stale results are not shown after the field is
            // cleared, even before the null posted above arrives.
            if (!searchResults.isNullOrEmpty() && searchText.isNotEmpty()) {
                Column(Modifier.fillMaxSize()) {
                    LazyColumn {
                        itemsIndexed(searchResults) { _, participent ->

                            val painterModel = participent.profilePicSmall
                            // The painter loads the small profile picture, and painterModel !=
                            // null tells the row whether a picture exists.
                            val painter = rememberAsyncImagePainter(painterModel)
                            ChatSingleParticipant(
                                onClick = {
                                    chatBaseViewModel.callCreateConversationApi(participent) {
                                        // The view model invokes this callback once conversation
                                        // creation reports back, and the callback closes the
                                        // dialog.
                                        onDismiss.invoke()
                                    }
                                },
                                participantsItem = participent, painterModel != null, painter,
                                viewModel = chatBaseViewModel, showStatus = true
                            )
                        }

                    }
                }
            } else {
                if (searchText.isNotEmpty()) {
                    // While the debounce is pending or the search call is still running, the
                    // loader takes the place of the "no results" message.
                    if (isLoading) searchLoading()
                    else BackgroundMessage(
                        stringResource(R.string.no_search_msg),
                        stringResource(R.string.no_search_sub_msg),
                        painterResource(R.drawable.ic_chat)
                    )
                } else
                    BackgroundMessage(
                        stringResource(R.string.create_chat_initial_ui_text),
                        stringResource(R.string.create_chat_initial_ui_sub_text),
                        painterResource(R.drawable.ic_chat)
                    )
            }
        }


    }

}

/**
 * Renders a centred empty-state block: a chat icon tinted with bgQuinary, a bold heading, and a
 * subheading in the secondary text colour. Both texts default to the initial "create chat"
 * strings.
 */
@Composable
private fun ChatInitialUi(
    text: String = stringResource(R.string.create_chat_initial_ui_text),
    subText: String = stringResource(R.string.create_chat_initial_ui_sub_text)
) {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_chat),
            contentDescription = "",
            colorFilter = ColorFilter.tint(color = AppTheme.colors.bgQuinary),
            modifier = Modifier.size(dimensionResource(id = R.dimen.no_data_image_size))
        )
        vconsolTextview(
            text = text,
            fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
            fontWeight = FontWeight.Bold
        )
        vconsolTextview(
            text = subText,
            fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            color = AppTheme.colors.txtSecondary
        )
    }
}
