/*
 * Presents a dialog for picking contacts for a new group chat, with a name-or-email search and a
 * handoff to the group-creation dialog. SelectContactScreenDialog stores the passed view model in
 * the shared chatBaseViewModel. SelectContactsContent reads that shared value instead of taking a
 * parameter, so the outer function must compose first. Each change to the search text launches
 * searchContacts in a cancellable coroutine, and the content observes chatPartcipantsLiveData,
 * drops the current user and lists rows with checkboxes whose picks collect in local state. Next
 * copies the picks into selectedGroupParticipants and raises the state that shows
 * CreateGroupScreenDialog, while Cancel clears the search and lowers openSelectContactsDialog.
 */
package com.jalronex.jetpackui.screens.chat

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.preferedWidthAndHeightOfFullScreenDialog
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch


/**
 * Hosts the picker and, once Next raises isCreateGroupDialogOpen, the group-creation dialog as
 * well; openSelectContactsDialog and onDismiss are passed through to CreateGroupScreenDialog
 * unchanged.
 */
@Composable
fun SelectContactScreenDialog(
    viewModel1: ChatBaseViewModel,
    onDismiss: () -> Unit,
    openSelectContactsDialog: MutableState<Boolean>
) {
    // Must run before SelectContactsContent composes, because that function reads the shared
    // chatBaseViewModel rather than receiving a view model of its own.
    chatBaseViewModel = viewModel1
    val preferedWidthAndHeight = preferedWidthAndHeightOfFullScreenDialog()
    // Owned here rather than in the content so the create-group dialog can be composed in this
    // Dialog; remembered so the open flag survives recomposition, and raised only by the Next
    // button.
    val isCreateGroupDialogOpen = remember {
        mutableStateOf(false)
    }
    /*Following are the properties which will later be applied to a dialog.
    * On the basis of whether its a tablet or not, width of the dialog is decided.
    * */
    val viewModel = chatBaseViewModel
    // On tablets the platform default width keeps the dialog narrower than the screen; on phones
    // turning it off lets the content set its own width, up to the full screen.
    val properties = DialogProperties(
        usePlatformDefaultWidth = viewModel.isTablet
    )
    Dialog(onDismissRequest = { onDismiss() }, properties = properties) {
        Scaffold(
            modifier = if (chatBaseViewModel.isTablet) {
                Modifier.clip(RoundedCornerShape(20.dp))
            } else {
                Modifier
            },
            backgroundColor = AppTheme.colors.bgPrimary
        ) {
            SelectContactsContent(
                isCreateGroupDialogOpen,
                openSelectContactsDialog
            )
        }
        // Composed inside the same Dialog content after the Scaffold, so it appears while the
        // picker stays composed beneath it.
        if (isCreateGroupDialogOpen.value) {
            CreateGroupScreenDialog(
                chatBaseViewModel,
                isCreateGroupDialogOpen,
                openSelectContactsDialog,
                onDismiss
            )
        }
    }
}

/**
 * Renders the header, search bar and result area, and picks between the selection list, the search
 * results, a spinner or a placeholder from four inputs: search text, observed contacts, current
 * picks and the progress flag.
 */
@Composable
fun SelectContactsContent(
    openCreateGroupDialog: MutableState<Boolean>,
    openSelectContactsDialog: MutableState<Boolean>
) {
    val focusManager = LocalFocusManager.current
    // Sums the vertical drag distance, in pixels, while the result area is dragged.
    val selectContactsContentDragOffsetState = remember {
        mutableStateOf(0f)
    }
    // Holds the whole TextFieldValue edited by the search view; only its text is read, and that
    // text is the key of the search effect below.
    val searchBarOffsetState = remember {
        mutableStateOf(TextFieldValue(""))
    }
    val searchText = searchBarOffsetState.value.text
    // A null value, posted when the search is cleared or cancelled, means there is nothing to list
    // and leads the branches below to a placeholder.
    val contacts by chatBaseViewModel.chatPartcipantsLiveData.observeAsState()

    //filter out the current user from the contact list, so that current user don't get added into group
    val filteredContacts = contacts?.filter {
        it.id != Constants.userId
    }

    // Picks live here, not in the LiveData, so they survive new searches; contains and minus use
    // ChatParticipant equality, so a later search result shows as checked when it equals an
    // earlier pick.
    val selectedChatParticipants = remember {
        mutableStateOf(emptyList<ChatParticipant>())
    }
    // The search runs in this composition-bound scope, not the LaunchedEffect's own, so a change
    // of text does not cancel it by itself; it is only cancelled automatically when this
    // composable leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Keeps the running search so it can be cancelled by hand before the next search starts, when
    // the field is cleared, or on Cancel.
    val searchJob = remember {
        mutableStateOf<Job?>(null)
    }
    val showProgressBar = remember {
        mutableStateOf(false)
    }

    // Reruns on each change of the text. Example: typing "ab" after "a" cancels the search for "a"
    // and starts one for "ab" with the spinner on; clearing the field cancels any search, hides
    // the spinner and posts null so old results disappear.
    LaunchedEffect(searchText) {
        if (KotlinUtlis.isNotNullOrEmpty(searchText)) {
            searchJob.value?.cancel()
            showProgressBar.value = true
            searchJob.value = coroutineScope.launch {
                searchContacts(searchText, showProgressBar)
            }
        } else {
            searchJob.value?.cancel()
            showProgressBar.value = false
            chatBaseViewModel.chatPartcipantsLiveData.postValue(null)
        }
        if (searchText.isEmpty()) {
            chatBaseViewModel.chatPartcipantsLiveData.postValue(null)
        }
    }

    Column(
        modifier = Modifier.padding(dimensionResource(id = R.dimen.dimen_16dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.dimen_16dp)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Stops any running search and empties the shared results before closing, so the
            // picker does not reopen showing stale results.
            vconsolTextview(text = stringResource(id = R.string.cancel),
                modifier = Modifier.clickable {
                    searchJob.value?.cancel()
                    showProgressBar.value = false
                    chatBaseViewModel.chatPartcipantsLiveData.postValue(null)
                    openSelectContactsDialog.value = false
                })

            vconsolTextview(text = stringResource(id = R.string.txt_select_contacts),
                fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp
            )

            // Requires at least one pick; the list is stored on the view model before the
            // create-group dialog is raised, otherwise a toast states the rule.
            vconsolTextview(text = stringResource(id = R.string.action_next),
                modifier = Modifier.clickable {
                    if (selectedChatParticipants.value.isNotEmpty()) {
                        chatBaseViewModel.selectedGroupParticipants = selectedChatParticipants.value
                        openCreateGroupDialog.value = true
                    } else {
                        // The toast takes both its context and its string from
                        // Utilities.applicationActivity, cast to Context here.
                        val context = Utilities.applicationActivity as Context
                        Utilities.showToast(
                            context, Utilities.applicationActivity.getString(
                                R.string.validation_contact_list_for_group
                            )
                        )
                    }
                }
            )
        }

        vconsoleSearchView(
            searchBarOffsetState, stringResource(id = R.string.txt_search_for_name_or_email)
        )

        // Clearing focus on drag takes focus from the search field, so the keyboard goes away as
        // soon as the user starts scrolling the results.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    detectVerticalDragGestures(
                        onVerticalDrag = { _, dragAmount ->
                            // track the drag offset and hide the keyboard while scrolling
                            selectContactsContentDragOffsetState.value =
                                selectContactsContentDragOffsetState.value + dragAmount
                            focusManager.clearFocus()
                        }
                    )
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Nothing to list and nothing picked: with search text the spinner shows while
            // showProgressBar is true, then the no-results message; with an empty field the
            // initial create-group prompt is shown.
            if (!KotlinUtlis.isNotNullOrEmpty(filteredContacts) && !KotlinUtlis.isNotNullOrEmpty(selectedChatParticipants.value)) {
                //when select contact dialog opens first time and contacts are null.
                //when after selecting some contacts, user start typing something on search box.
                //when there are no any contacts in the database.
                if (searchText.isNotEmpty()) {
                    if (showProgressBar.value) {
                        searchLoading()
                    } else {
                        BackgroundMessage(
                            stringResource(id = R.string.no_search_msg),
                            stringResource(id = R.string.no_search_sub_msg),
                            painterResource(id = R.drawable.ic_chat)
                        )
                    }
                } else {
                    BackgroundMessage(
                        stringResource(id = R.string.txt_create_new_group),
                        stringResource(id = R.string.select_contact_initial_ui_sub_text),
                        painterResource(id = R.drawable.ic_chat)
                    )
                }
            } else {
                //when contacts are exist.
                if (searchText.isEmpty() && !selectedChatParticipants.value.isNullOrEmpty()) {
                    // With the field empty only the picks are listed, so clearing the search
                    // reviews the selection. Example: pick A and B, clear the search, uncheck B,
                    // and the list shrinks to just A.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        selectedChatParticipants.value.forEach {

                            val profilePicotoUrl = it.profilePic
                            // A missing URL only sets imageAvailable to false; a painter is still
                            // created with the null model.
                            val participantProfilePic = profilePicotoUrl != null

                            ChatSingleParticipantWithCheckbox(
                                participantsItem = it,
                                imageAvailable = participantProfilePic,
                                imageUrl = rememberAsyncImagePainter(
                                    profilePicotoUrl
                                ), onClick = { isChecked ->
                                    if (isChecked) {
                                        selectedChatParticipants.value =
                                            selectedChatParticipants.value + it
                                    } else {
                                        // minus drops the first element equal to this participant,
                                        // so removal also works for an equal object from a
                                        // different search.
                                        selectedChatParticipants.value =
                                            selectedChatParticipants.value - it
                                    }
                                },
                                selected = selectedChatParticipants.value.contains(it),
                                showStatus = true,
                                model = chatBaseViewModel
                            )
                        }
                    }
                }

                else {
                    // While text is typed the search results replace the selection list; picks are
                    // kept and each row shows checked when it is already selected.
                    if (searchText.isNotEmpty() && !filteredContacts.isNullOrEmpty()) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            filteredContacts.forEach {

                                val profilePicotoUrl = it.profilePic
                                val participantProfilePic = profilePicotoUrl != null

                                ChatSingleParticipantWithCheckbox(
                                    participantsItem = it,
                                    imageAvailable = participantProfilePic,
                                    imageUrl = rememberAsyncImagePainter(
                                        profilePicotoUrl
                                    ), onClick = { isChecked ->
                                        if (isChecked) {
                                            selectedChatParticipants.value =
                                                selectedChatParticipants.value + it
                                        } else {
                                            selectedChatParticipants.value =
                                                selectedChatParticipants.value - it
                                        }
                                    },
                                    selected = selectedChatParticipants.value.contains(it),
                                    showStatus = true,
                                    model = chatBaseViewModel
                                )
                            }
                        }
                    } else {
                        // While a selection is held and a search has not returned yet, the
                        // spinner appears here; otherwise the no-results message is shown.
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            if (showProgressBar.value) {
                                searchLoading()
                            } else {
                                BackgroundMessage(
                                    stringResource(id = R.string.no_search_msg),
                                    stringResource(id = R.string.no_search_sub_msg),
                                    painterResource(id = R.drawable.ic_chat)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Centred placeholder built from the chat icon at the no-data size tinted with bgQuinary, a bold
 * heading and a secondary-coloured sub text; its default strings match the initial create-group
 * prompt shown above.
 */
@Composable
private fun SelectContactsInitialUi(
    text: String = stringResource(
        id = R.string.txt_create_new_group
    ),
    subText: String = stringResource(
        id = R.string.select_contact_initial_ui_sub_text
    )
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_chat),
            contentDescription = "",
            modifier = Modifier.size(dimensionResource(id = R.dimen.no_data_image_size)),
            colorFilter = ColorFilter.tint(AppTheme.colors.bgQuinary)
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
