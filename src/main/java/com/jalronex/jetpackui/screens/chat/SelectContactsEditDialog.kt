package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.livedata.observeAsState
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.chatinfo.ChatInfoFragment
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.Utilities
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch


/**
 * A Composable function for displaying a dialog to select contacts for editing in a chat conversation.
 * If `openSelectContactEditDialog.value` is true, it creates a Dialog with properties based on whether the device is a tablet.
 * Within the Dialog, it uses a Scaffold with certain modifications for tablet view and sets the content of the Scaffold to be the result of `SelectContactsGroupEditContent`.
 *
 * @param openSelectContactEditDialog A MutableState of Boolean indicating whether the dialog should be open or not. Setting it to false will close the dialog.
 * @param viewModel1 A reference to the [ChatBaseViewModel] instance for the current chat conversation.
 * @param fragment The current Fragment that holds this Composable.
 */
@Composable
fun SelectContactsEditDialog(
    openSelectContactEditDialog: MutableState<Boolean>,
    viewModel1: ChatBaseViewModel,
    fragment: ChatInfoFragment
) {
    // This is assigned before the dialog content is composed, so SelectContactsGroupEditContent
    // always reads the view model passed in on this pass.
    chatBaseViewModel = viewModel1
    if (openSelectContactEditDialog.value) {
        // On phones the platform default width is turned off so the dialog can be wider than the
        // standard dialog width. Tablets keep the platform width.
        val dialogProperties = DialogProperties(
            usePlatformDefaultWidth = chatBaseViewModel.isTablet
        )
        Dialog(
            onDismissRequest = {
                openSelectContactEditDialog.value = false
            },
            properties = dialogProperties
        ) {
            Scaffold(
                modifier = if (chatBaseViewModel.isTablet) {
                    // Rounded corners are clipped only in the tablet case, where the dialog keeps
                    // the platform width.
                    Modifier.clip(RoundedCornerShape(20.dp))
                } else Modifier,
                content = { _ ->
                    SelectContactsGroupEditContent(openSelectContactEditDialog)
                },
                backgroundColor = AppTheme.colors.bgPrimary
            )
        }
    }
}


/**
 * A Composable function for rendering the content of the Dialog used for selecting contacts.
 * It contains a Column with padding and sets the content based on the search text and the selected participants.
 * If there are matching contacts or selected participants, it shows the contact list.
 * If not, it shows a loading indicator or a background message.
 *
 * @param openSelectContactDialog A MutableState of Boolean indicating whether the dialog should be open or not. Setting it to false will close the dialog.
 */
@Composable
fun SelectContactsGroupEditContent(openSelectContactDialog: MutableState<Boolean>) {
    // The query starts empty, so the first LaunchedEffect run searches with an empty string.
    val searchText = remember { mutableStateOf(TextFieldValue("")) }
    val searchTextValue = searchText.value.text
    val contactList = chatBaseViewModel.chatPartcipantsLiveData.observeAsState()
    val participantsInGroup = chatBaseViewModel.activeParticipantsForActiveConversationLiveData.observeAsState(emptyList())

    // Each active participant is wrapped in ChatParticipant so its id can be compared with contact
    // ids below. If this list is null, the `?: false` in the filter rejects every contact, so
    // filteredContact ends up empty rather than unfiltered.
    val participantsInGroupEntityList = participantsInGroup.value?.let {
        it.map {
            ChatParticipant(it)
        }
    }

    // contacts other than the current user that are not yet in the group
    val filteredContact = contactList.value?.filter { contactEntity ->
        contactEntity.id != Constants.userId && (participantsInGroupEntityList?.none {
            it.id == contactEntity.id
        } ?: false)
    }

    // The selection survives recomposition but starts empty again each time the dialog is
    // reopened, because the content leaves composition when it closes.
    val selectedParticipants = remember {
        mutableStateOf<List<ChatParticipant>>(emptyList())
    }

    val coroutineScope = rememberCoroutineScope()
    val searchJob: MutableState<Job?> = remember { mutableStateOf<Job?>(null) }
    val isLoading = remember { mutableStateOf(false) }

    // Restarts on every change of the query text, including the initial empty string.
    // searchTextValue is a non-null String, so the let block always runs. The previous search is
    // cancelled and isLoading is raised before the new one is launched.
    LaunchedEffect(searchTextValue) {
        searchTextValue?.let { query ->
            searchJob.value?.cancel()
            isLoading.value = true

            // Launched in the remembered composition scope rather than the effect's own scope, so
            // changing the query does not cancel it by itself. The explicit cancel above does
            // that. The job is still cancelled when this content leaves composition.
            searchJob.value = coroutineScope.launch {
                searchContacts(query, isLoading)
            }
        }
    }

    Column(
        modifier = Modifier
            .padding(
                dimensionResource(id = R.dimen.dimen_16dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.dimen_16dp)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Closing here drops the current selection without passing it to the view model.
            vconsolTextview(text = stringResource(id = R.string.cancel),
                modifier = Modifier.clickable {
                    //closing select contact dialog
                    openSelectContactDialog.value = false
                })

            vconsolTextview(
                text = stringResource(R.string.txt_select_contacts),
                fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp
            )

            vconsolTextview(text = stringResource(id = R.string.txt_add_select_contact),
                modifier = Modifier.clickable {
                    // Adding needs at least one selected participant. The selection is handed to
                    // the view model before addParticipantsToExistingGroup is called, and the
                    // dialog closes only on this path.
                    if (ChatUtilities.isNotNullOrEmpty(selectedParticipants.value)) {
                        //transfer the selected participants to the ChatBaseViewModel
                        chatBaseViewModel.selectedGroupParticipants = selectedParticipants.value
                        chatBaseViewModel.addParticipantsToExistingGroup()
                        openSelectContactDialog.value = false
                        // Returning here skips the validation toast below.
                        return@clickable
                    }
                    Utilities.showToast(
                        Utilities.applicationActivity,
                        Utilities.applicationActivity
                            .getString(R.string.validation_contact_list_for_group)
                    )
                })

        }

        vconsoleSearchView(
            searchText,
            stringResource(R.string.txt_search_for_name_or_email)
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The list area appears when there are candidates or a selection. With an empty query
            // it shows the selected participants; with a non-empty query it shows filteredContact.
            // filteredContact is not narrowed by the query in this function. When nothing is
            // available and the query is empty, the initial prompt is shown instead.
            if (ChatUtilities.isNotNullOrEmpty(filteredContact) || ChatUtilities.isNotNullOrEmpty(
                    selectedParticipants.value
                )
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (searchTextValue.isEmpty() && ChatUtilities.isNotNullOrEmpty(
                            selectedParticipants.value
                        )
                    ) {
                        LazyColumn(
                            content = {
                                items(selectedParticipants.value.size, itemContent = { index ->
                                    ParticipantContactItem(
                                        contact = selectedParticipants.value[index],
                                        viewType = Constants.SELECT_PARTICIAPANT_VIEW,
                                        selectedParticipantsList = selectedParticipants
                                    )
                                })

                            },

                            )
                    } else if (searchTextValue.isNotEmpty() && ChatUtilities.isNotNullOrEmpty(
                            filteredContact
                        )
                    ) {
                        LazyColumn(
                            content = {
                                items(filteredContact!!.size, itemContent = {
                                    ParticipantContactItem(
                                        contact = filteredContact[it],
                                        viewType = Constants.SELECT_PARTICIAPANT_VIEW,
                                        selectedParticipantsList = selectedParticipants
                                    )
                                })

                            },

                            )
                    } else {
                        // Reached when there are candidates or a selection but nothing to list for
                        // the current query. This happens with an empty query and no selection, or
                        // a non-empty query and no filtered contacts.
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            BackgroundMessage(
                                stringResource(if (searchTextValue.isEmpty()) R.string.txt_edit_group_contact_selection_initial_ui_heading else R.string.no_search_msg),
                                stringResource(if (searchTextValue.isEmpty()) R.string.txt_edit_group_contact_selection_initial_ui__sub_heading else R.string.no_search_sub_msg),
                                painterResource(R.drawable.ic_person)
                            )
                        }

                    }
                }
            } else if (searchTextValue.isNotEmpty()) {
                // While a search is running the loading indicator replaces the no-result message.
                if (isLoading.value) {
                    searchLoading()
                } else {
                    //If the searchText is not null and there is no result after searching then we are showing the no result ui
                    BackgroundMessage(
                        stringResource(R.string.no_search_msg),
                        stringResource(R.string.no_search_sub_msg),
                        painterResource(R.drawable.ic_person)
                    )
                }

            } else BackgroundMessage(
                stringResource(R.string.txt_edit_group_contact_selection_initial_ui_heading),
                stringResource(R.string.txt_edit_group_contact_selection_initial_ui__sub_heading),
                painterResource(R.drawable.ic_person)
            )
        }

    }
}

/**
 * A Composable function for displaying a section in case no contacts are selected.
 * It displays a placeholder image for contacts, followed by introductory text and its subheadings.
 */
@Composable
private fun SelectContactsInitialUi(
    headingText: String = stringResource(R.string.txt_edit_group_contact_selection_initial_ui_heading),
    subheadingTextRes: String = stringResource(R.string.txt_edit_group_contact_selection_initial_ui__sub_heading)
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_person),
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.no_data_image_size)),
            colorFilter = ColorFilter.tint(AppTheme.colors.bgQuinary)
        )
        vconsolTextview(
            text = headingText,
            fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
            fontWeight = FontWeight.Bold
        )
        vconsolTextview(
            text = subheadingTextRes,
            fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            color = AppTheme.colors.txtSecondary
        )

    }

}
