/*
 * Renders a screen for choosing users to add to a chat. AddMembersCompose stores its fragment and
 * view models in file-level properties, which AddMembersContent and the other helpers then read,
 * so it must compose before them. It also sends a non-admin user back out of the screen and draws
 * a top bar whose "Add" action appears once something is selected. AddMembersContent works out
 * which users can still be added, restarts a search each time the query changes, and shows either
 * a status message or a list. The selected users live in one MutableState list that both
 * composables and the item and action helpers share.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members.addmembers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.screens.chat.BackgroundMessage
import com.jalronex.jetpackui.screens.chat.searchLoading
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities.isNotNullOrEmpty
import com.jalronex.vconsol.ui.home.chat.chatinfo.members.addmembers.AddMembersFragment
import com.jalronex.vconsol.ui.home.chat.chatinfo.members.addmembers.AddMembersViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * These three are set again on every composition of AddMembersCompose; reading any of them before
 * the first composition throws UninitializedPropertyAccessException.
 */
internal lateinit var chatBaseViewModel: ChatBaseViewModel
internal lateinit var addMembersViewModel: AddMembersViewModel
internal lateinit var addMembersFragment: AddMembersFragment

@Composable
fun AddMembersCompose(
    fragment: AddMembersFragment,
    viewModel1: ChatBaseViewModel,
    viewModel2: AddMembersViewModel,
) {
    addMembersFragment = fragment
    chatBaseViewModel = viewModel1
    addMembersViewModel = viewModel2

    val conversationWithDetailsData =
        addMembersViewModel.conversationWithDetails.observeAsState()

    // Picks out the current user's entry by matching Constants.userId; it stays null while the
    // conversation has not loaded or the user is not listed.
    val meParticipant = conversationWithDetailsData.value?.participants?.firstOrNull {
        it.participantEntity.userID == Constants.userId
    }

    // Keyed on meParticipant, so the check runs again whenever that entry changes. Only an
    // explicit admin == false leaves the screen; a null entry (still loading) gives null == false,
    // which is false, so the user stays.
    LaunchedEffect(meParticipant) {
        // Check for any changes in the permissions
        if (meParticipant?.participantEntity?.admin == false) {
            addMembersFragment.findNavController().popBackStack()
        }
    }

    // Remember a mutable list to hold the selected participants
    val selectedParticipants = remember { mutableStateOf<List<ChatParticipant>>(emptyList()) }

    // Scaffold to provide material design layout structure with top bar and content area
    Scaffold(
        backgroundColor = AppTheme.colors.bgPrimary,
        topBar = {
            // Heading
            val headingText = stringResource(R.string.txt_add_members_heading)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.dimen_72dp))
                    .padding(
                        start = dimensionResource(R.dimen.component_default_margin),
                        top = dimensionResource(R.dimen.component_default_margin),
                        end = dimensionResource(R.dimen.component_default_margin)
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Both side boxes have weight 2f, so the space left over after the heading is
                // split evenly between them, which keeps the heading centred between the back
                // button and the "Add" slot.
                Box(modifier = Modifier.weight(2f)) {
                    BackButton {
                        addMembersFragment.findNavController().popBackStack()
                    }
                }
                vconsolTextview(
                    headingText,
                    dimensionResource(R.dimen.text_heading_size).value.sp,
                    TextAlign.Center
                )

                Box(modifier = Modifier.weight(2f), contentAlignment = Alignment.CenterEnd) {
                    // The action is drawn only when at least one participant is selected. With
                    // indication = null a tap shows no ripple, and a new MutableInteractionSource
                    // is made on every recomposition.
                    if (isNotNullOrEmpty(selectedParticipants.value))
                        vconsolTextview(
                            "Add",
                            dimensionResource(R.dimen.text_heading_size).value.sp,
                            TextAlign.Center,
                            color = AppTheme.colors.txtBrandPrimary,
                            modifier = Modifier.clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null
                            ) {
                                // AddParticipantsAction returns a function, which is called right
                                // away with the current selection and the observed conversation.
                                AddParticipantsAction(
                                    selectedParticipants,
                                    conversationWithDetailsData
                                ).invoke()
                            }
                        )
                }
            }
        },
        content = {
            AddMembersContent(selectedParticipants)
        }
    )
}

// Composable function to represent the content of adding members
@Composable
fun AddMembersContent(selectedParticipants: MutableState<List<ChatParticipant>>) {
    // Holds the search field's state, which vconsoleSearchView edits; searchQuery is read from it
    // on each recomposition and is a non-null String.
    val searchText = remember { mutableStateOf(TextFieldValue("")) }
    val searchQuery = searchText.value.text
    val chatParticipantsPrevious = chatBaseViewModel.chatPartcipantsLiveData.observeAsState()
    val activeParticipantsForConversation =
        chatBaseViewModel.activeParticipantsForActiveConversationLiveData.observeAsState(
            emptyList()
        )
    // Wraps the active members as ChatParticipant so that their ids can be compared with the
    // candidate list below.
    val participants = activeParticipantsForConversation.value?.map {
        ChatParticipant(it)
    }
    // Keep only other users that are not already active members of the conversation
    val chatParticipantsNow = chatParticipantsPrevious.value?.filter {
        // Example: candidates [me, A, B] and active members [me, A] give [B]. If participants were
        // null, `?: false` would drop every candidate; an empty member list keeps every candidate
        // except the current user.
        it.id != Constants.userId && (participants?.none { prevParticipant -> prevParticipant.id == it.id } ?: false)
    }
    // Effect to perform search
    val coroutineScope = rememberCoroutineScope()
    // searchJob keeps the running search so that a newer query can cancel it. isSearching drives
    // the loading indicator and is passed to the search so that it can be updated there.
    val searchJob = remember { mutableStateOf<Job?>(null) }
    val isSearching = remember { mutableStateOf(false) }
    // Launch effect to search participants
    LaunchedEffect(searchQuery) {
        if (searchQuery != null) {
            // The job runs in the composable's own coroutine scope and not in the effect's scope,
            // so restarting this effect does not cancel it. The earlier search has to be cancelled
            // here by hand before a new one starts.
            searchJob.value?.cancel()
            isSearching.value = true
            searchJob.value = coroutineScope.launch {
                searchParticipantsAfterDelay(searchQuery, isSearching)
            }
        }
    }

    // Column layout containing the search view and list of participants
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Spacer to add space
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_16dp)))

        // Vconsole search view to input search query
        vconsoleSearchView(
            searchText,
            stringResource(R.string.hint_txt_for_add_members_search_bar)
        )

        // Another spacer
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_16dp)))

        // A message takes the place of the lists only when there are no candidates and nothing is
        // selected. Example: query "ab" while a search is running shows the loader. The same query
        // after the search ends shows the no-results message. An empty query shows the starting
        // prompt.
        if (!isNotNullOrEmpty(chatParticipantsNow) && !isNotNullOrEmpty(selectedParticipants.value)) {
            // Show search state if there is a query, otherwise the initial message
            if (searchQuery.isNotEmpty()) {
                // Show loading indicator while searching
                if (isSearching.value)
                    searchLoading()
                else
                    BackgroundMessage(
                        stringResource(R.string.no_search_msg),
                        stringResource(R.string.no_search_sub_msg),
                        painterResource(id = R.drawable.ic_person)
                    )
            } else
                BackgroundMessage(
                    stringResource(R.string.txt_edit_group_contact_selection_initial_ui_heading),
                    stringResource(R.string.txt_edit_group_contact_selection_initial_ui__sub_heading),
                    painterResource(id = R.drawable.ic_person)
                )
        } else
        // Lazy column to display list of participants
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With no query, the current selection is listed. With a query and candidates, the
                // candidates are listed. Any other case falls through to the no-results message.
                if (searchQuery.isEmpty() && isNotNullOrEmpty(selectedParticipants.value)) {
                    LazyColumn {
                        // The item helper gets the whole list and returns a function that is
                        // called with the LazyItemScope receiver and the row index, so it picks
                        // its own row by index.
                        itemsIndexed(selectedParticipants.value) { index, participant ->
                            SelectedParticipantItemContent(selectedParticipants.value, selectedParticipants).invoke(this, index)
                        }
                    }
                } else if (searchQuery.isNotEmpty() && isNotNullOrEmpty(chatParticipantsNow)) {
                    // let turns the nullable list into a non-null one for itemsIndexed. The
                    // isNotNullOrEmpty check above has already ruled out null.
                    chatParticipantsNow?.let {
                        LazyColumn {
                            itemsIndexed(it) { index, participant ->
                                SearchResultParticipantItemContent(it, selectedParticipants).invoke(this, index)
                            }
                        }
                    }
                } else {
                    // Reached, for example, when something is selected, a query is typed and no
                    // candidates are left. It is also reached when the query is empty, candidates
                    // exist and nothing is selected.
                    Column(
                        Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        BackgroundMessage(
                            stringResource(R.string.no_search_msg),
                            stringResource(R.string.no_search_sub_msg),
                            painterResource(id = R.drawable.ic_person)
                        )
                    }
                }
            }

    }
}
