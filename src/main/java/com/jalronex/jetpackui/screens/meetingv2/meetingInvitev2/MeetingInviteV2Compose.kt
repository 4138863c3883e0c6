/*
 * Builds a Compose screen for inviting meeting participants: a header with a title and an invite
 * action, above a two-tab pager that lists contacts and groups, each with its own search box. The
 * entry composable stores the view model in a file-level lateinit, which the contact, group, group
 * no-data and header composables read, so MeetingInviteV2Compose must run before any of them. One
 * PagerState is shared by the tab row and the pager, so tapping a tab scrolls the pager and
 * swiping moves the tab indicator. The contacts tab merges selected contacts, known contacts,
 * remote search results and the typed text into one list.
 */
package com.jalronex.jetpackui.screens.meetingv2.meetingInvitev2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.NoSearchResultsCompose
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.meetingv2.meetingInvitev2.MeetingInviteViewModelV2
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val TAG = "MeetingInviteV2Compose"

/**
 * Shared by the composables below; reading it before MeetingInviteV2Compose assigns it throws
 * UninitializedPropertyAccessException.
 */
internal lateinit var viewModel: MeetingInviteViewModelV2

@Composable

fun MeetingInviteV2Compose(meetingInviteViewModel: MeetingInviteViewModelV2) {
    // Assigned on every recomposition and before the Scaffold runs its slots, because the header
    // and list slots read this field.
    viewModel=meetingInviteViewModel
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        topBar = {
            MeetingInviteHeaderScreen()
        },
        backgroundColor = AppTheme.colors.bgPrimary,
        content = {
            MeetingContactListScreen(
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_left),
                        vertical = dimensionResource(R.dimen.margin_top)
                    )
            )
        }
    )
}

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun MeetingContactListScreen(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MeetingInviteTabScreen()
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun MeetingInviteTabScreen(
) {

    // Created here and passed to both the tab row and the pager so they show the same page: page 0
    // is contacts and page 1 is groups.
    val pagerState = rememberPagerState()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Tabs(pagerState, Modifier.fillMaxWidth())
    }
    TabsContent(state = pagerState)
}


@OptIn(ExperimentalPagerApi::class)
@Composable
private fun TabsContent(state: PagerState) {
    // The count of 2 must match the two titles built in Tabs; page 0 shows contacts and any other
    // index shows groups.
    HorizontalPager(
        count = 2,
        state = state,
        content = { page ->
            if (page == 0) {
                MeetingContactsScreen()

            } else {
                MeetingGroupScreen()
            }

        })
}

@Composable
internal fun MeetingGroupScreen() {
        // observeAsState yields null until the LiveData emits, so groups stays null and nothing is
        // listed until the first value arrives.
        val groupsData=viewModel.listenFilterdGroups().observeAsState()
        val groups: List<Contact>? = groupsData.value?.contacts
        // Search text lives only in this composable, so it resets when the group page leaves
        // composition.
        val SearchView = remember { mutableStateOf(TextFieldValue("")) }
        val query = SearchView.value.text.trim()
        // Case-insensitive substring match on the group name; an empty query keeps every group
        // whose name is non-null, because contains("") is true.
        val filteredGroups: List<Contact?>? =
            groups?.filter { it.group?.lowercase()?.contains(query.lowercase()) == true }
        val selectedGroups=viewModel.selectedGroupsMutableLiveData
        // Selection is matched by id here, while the contacts tab matches by lowercased contact
        // value.
        val selectedgroupIds=selectedGroups.map {  (it.id)}

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    vertical = dimensionResource(R.dimen.component_default_margin)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            vconsoleSearchView(SearchView)

            // If groups has not loaded, filteredGroups is null and both flags passed below are
            // false, so no message is shown. With no groups and an empty query, the no-groups
            // message appears; with groups loaded and the query "xyz" matching none, the
            // no-search-results view appears.
            if (filteredGroups.isNullOrEmpty()) {
                GroupNoDataMessege(
                    filteredGroups?.isEmpty() == true,
                    groups?.isEmpty() == true,
                      query
                )
            }

            filteredGroups?.let {
                LazyColumn() {
                    itemsIndexed(it) { index, item ->

                        val isSelected = if (selectedgroupIds.contains(item?.id)) true else false
                    }
                }
            }
        }
    }

@Composable
private fun GroupNoDataMessege(
    emptySearch: Boolean,
    noDataFound: Boolean,
    searchText: String
) {
    // The contacts list is read only to choose between the two NoDataFoundCompose calls below;
    // both show the no_groups title.
    val contactsData=viewModel.listenFilterdContacts().observeAsState()
    val contactsList=contactsData.value?.contacts
    when {
        // Branch order matters: an empty group list with an empty query shows the no-data view
        // rather than the search message.
        noDataFound && searchText.isEmpty() -> {
            // A loaded, empty contacts list takes the call with empty strings and a no-op button;
            // a null or non-empty list takes the call with needButton = false.
            if (contactsList != null && contactsList
                    .isEmpty()) {
                val isTablet = false
                val image = painterResource(R.drawable.ic_contacts)
                val title = stringResource(R.string.no_groups)
                NoDataFoundCompose(
                    image,
                    title,
                    "",
                    isTablet,
                    "",
                    btnOnClick = {}
                )
            }
            else
                NoDataFoundCompose(
                    painterResource(R.drawable.ic_contacts),
                    stringResource(R.string.no_groups),
                    needButton = false
                )
        }
        emptySearch -> NoSearchResultsCompose()
    }
}


@Composable
internal fun MeetingContactsScreen() {
    val selectedContacts = viewModel.selectedcontactsMutableLiveData
    // Lowercased so the selection checks below ignore case; a null contact maps to null.
    val selectedContactIds = selectedContacts.map { it.contact?.lowercase() }
    val contacs=viewModel.listenFilterdContacts().observeAsState()
    val contactsList: List<Contact>? = contacs.value?.contacts
    // The observed value is only passed through to each row renderer.
    val applicationViewModel=viewModel.meetingViewModel.secureMutableLiveData.observeAsState()
    val searchText = remember { mutableStateOf(TextFieldValue("")) }
    val query = searchText.value.text.trim()
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the running search job and loading flag survive recomposition.
    var _searchJob= remember { mutableStateOf<Job?>(null) }
    var isLoading= remember { mutableStateOf(false) }

    // Restarts whenever the trimmed query changes. The job runs in the composable's own scope, not
    // the effect scope, so restarting the effect does not stop it; the explicit cancel keeps only
    // the latest query's search running. Clearing the query also posts null, which empties the
    // remote results.
    LaunchedEffect(query) {
        if (query.isNotEmpty() ) {
            _searchJob.value?.cancel()
            isLoading.value = true
            _searchJob.value = coroutineScope.launch(block = SearchContactsJob(query, isLoading))
        } else {
            _searchJob.value?.cancel()
            isLoading.value = false
            viewModel.meetingViewModel?.applicationActivityViewModel?.searchParticipantsLiveData?.postValue(null)
        }
    }
    
   val meetinParticipantContact = Contact()
    // Lowercased ids of known contacts, with null contacts mapped to "", used to drop duplicates
    // from other sources.
    val allContactIds = contactsList?.map { (it.contact ?: "").lowercase() } ?: emptyList()
    val participants = viewModel.meetingViewModel?.applicationActivityViewModel?.searchParticipantsLiveData?.observeAsState()?.value
    // Search results that are not already known contacts become ad hoc email contacts
    val filteredAdHocList = participants?.toList() ?.filter { user -> allContactIds.none { contactId -> contactId == (user.email ?: "").lowercase() } }?.map {
            // Each remote user not already a known contact becomes a Contact of type "email" built
            // from its id, email and name; the phone is kept only when non-empty.
            user -> Contact(
                    user.id,
                    "email",
                    user.email, user.name, null, false,
                    if (KotlinUtlis.isNotNullOrEmpty(user.phone)) user.phone else null,
                    UserEntity(
                        user
                    )
                )
    } ?: emptyList()
    val filteredSelectedList = selectedContacts
        .filterNot { contact ->
            val contactId = (contact.contact ?: "").lowercase()
            allContactIds.contains(contactId)
        }
        .filter { contact ->
            contact.name?.lowercase()?.contains(query.lowercase()) == true || contact.contact?.lowercase()?.contains(query.lowercase()) == true
        }
    // Known contacts whose name or contact contains the query, ignoring case; an empty query keeps
    // every contact with a non-null name or contact.
    val filteredList=  contactsList?.filter { contact -> contact.name?.lowercase()?.contains(query.lowercase()) == true || contact.contact?.lowercase()?.contains(query.lowercase()) == true }
    // Drops remote results that are already known or already selected, so an address never appears
    // twice.
    val filteredAdHocListMatchingSearch= filteredAdHocList.filterNot { contact ->
        val contactId = (contact.contact ?: "").lowercase()
        allContactIds.contains(contactId) || selectedContactIds.contains(contactId)
    }
        .filter { contact ->

            contact.name?.lowercase()?.contains(query.lowercase()) == true || contact.contact?.lowercase()?.contains(query.lowercase()) == true
        }
    // Order of the merged list: ad hoc selections, then known contacts, then remote matches.
    val filtered = ArrayList<Contact>().apply {
        addAll(filteredSelectedList)
        filteredList?.let { addAll(it) }
        addAll(filteredAdHocListMatchingSearch)
    }
    // Offer the typed text as a new email contact when no entry matches it exactly
    val selectedFilteredcontact=if (KotlinUtlis.isNotNullOrEmpty(query.trim())&& !filtered.any { it.contact?.trim()?.lowercase() == query.trim().lowercase() }){
        Contact(
            System.currentTimeMillis().toString(),
            "email",
            query,
            query,
            null,
            false,
            null,
            null,
            true
        )
    }
    else
        null
    if (selectedFilteredcontact!=null)
        filtered.add(0,selectedFilteredcontact)
                Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        vertical = dimensionResource(R.dimen.component_default_margin)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                vconsoleSearchView(searchText)
                // With a non-empty query, the typed entry is added whenever nothing matches it
                // exactly, so the list can be empty here only while the query is empty.
                if (filtered.isEmpty()) {
                ContactNoDataMessege(
                filtered.isEmpty(),
                contactsList?.isEmpty() == true,
                query,
                contactsList
                )
                }
                LazyColumn() {
                itemsIndexed(filtered) { index, item ->
                var isSelected = false
                isSelected = selectedContactIds.contains(item.contact?.lowercase())
                // IndexedContactItem is called with the merged list, a mutable copy of the
                // selected ids without nulls, the secure state and the search field. The function
                // it returns is then invoked with this item scope and the row index.
                IndexedContactItem(filtered, selectedContactIds.filterNotNull().toMutableList(), applicationViewModel, searchText)(this, index)
                }
                }
                }
}


    @Composable
    private fun ContactNoDataMessege(
        emptySearch: Boolean,
        noDataFound: Boolean,
        searchText: String,
        mutableList: List<Contact>?

    ) {
        // The no-data branch is checked first, so an empty contact list with no query shows the
        // no-contacts view rather than the search message.
        when {
            noDataFound && searchText.isEmpty() -> {

                val isTablet = false
                val image = painterResource(R.drawable.ic_contacts)
                val title = stringResource(R.string.no_contacts)
                NoDataFoundCompose(
                    image,
                    title,
                    needButton = isTablet
                    )
            }

            emptySearch -> NoSearchResultsCompose()
        }
    }
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun Tabs(state: PagerState, modifier: Modifier) {

    // Focus is cleared each time the tabs slot composes, once per tab, which drops the keyboard
    // from either search field when the tab row redraws.
    val focusManager=LocalFocusManager.current
    val list = listOf(
        stringResource(id = R.string.contact_tab_item_1),
        stringResource(id = R.string.contacts_tab_item_2)
    )
    val coroutineScope = rememberCoroutineScope()
    // The selected index follows the pager, so swiping also moves the indicator.
    TabRow(
        selectedTabIndex = state.currentPage,
        modifier = modifier.height(dimensionResource(R.dimen.dimen_56dp)),
        backgroundColor = AppTheme.colors.bgPrimary,
        contentColor = AppTheme.colors.txtPrimary,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier.pagerTabIndicatorOffset(state, tabPositions),
                height = 2.dp,
                color = AppTheme.colors.bgBrandPrimary
            )
        },
        tabs = {
            list.forEachIndexed { index, title ->
                focusManager.clearFocus()
                Tab(
                    selected = state.currentPage == index,
                    onClick = {
                        coroutineScope.launch {
                            // animateScrollToPage suspends, so it is launched in the remembered
                            // scope from the click handler.
                            state.animateScrollToPage(index)
                        }
                    },
                    text = { Text(list[index]) },
                )
            }
        }
    )
}

@Composable
internal fun MeetingInviteHeaderScreen() {
    val isActivity = viewModel.isActive
    // The title depends on the view model's isActive flag: active_participant when true,
    // passive_participant otherwise.
    val titleText = if (isActivity) stringResource(R.string.active_participant) else stringResource(R.string.passive_participant)

    val rowModifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(id = R.dimen.dimen_56dp))
        .padding(top = dimensionResource(id = R.dimen.margin_top))

    Row(rowModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // The weights 1, 4 and 1 split the row so the title takes four sixths of its width and
        // each side item one sixth.
        val backButtonModifier = Modifier.weight(1f)
        val backAlignment = Alignment.TopStart
        Box(modifier = backButtonModifier, contentAlignment = backAlignment) {
            BackButton { }
        }

        val titleModifier = Modifier.weight(4f)
        // The numeric value of the dimension resource is reused as an sp size.
        val titleTextSize = dimensionResource(id = R.dimen.normal_text_size).value.sp
        val titleTextAlign = TextAlign.Center
        vconsolTextview(text = titleText, size = titleTextSize, align = titleTextAlign, modifier = titleModifier)

        // Tapping the invite text calls inviteParticipants on the shared view model.
        val inviteButtonModifier = Modifier
            .clickable { viewModel.inviteParticipants() }
            .weight(1f)

        val inviteButtonTextSize = dimensionResource(id = R.dimen.normal_text_size).value.sp
        val inviteButtonText = stringResource(R.string.invite)
        val inviteButtonTextAlign = TextAlign.End
        vconsolTextview(text = inviteButtonText, size = inviteButtonTextSize, align = inviteButtonTextAlign, modifier = inviteButtonModifier)
    }
}
