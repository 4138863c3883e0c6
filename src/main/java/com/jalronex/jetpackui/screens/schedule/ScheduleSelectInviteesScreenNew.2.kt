/*
 * Builds the Compose screen for choosing schedule invitees, with a header, an Active/Passive tab
 * row and a two-page pager. The entry composable copies its view models into package-level
 * properties, which the header, getInitialPage and both tab pages then read instead of taking them
 * as parameters. Each page merges three sources into one list: the contacts already selected for
 * that tab, the shared contacts-and-groups list, and participant search results. A typed query
 * that matches no listed contact is offered as a new email row at the top.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import com.jalronex.jetpackui.screens.addinvitees.ContactNoDataMessege
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel
import com.jalronex.vconsol.ui.home.schedule.invite.selectinvitees.ScheduleSelectInviteesBaseFragment
import com.jalronex.vconsol.ui.home.schedule.invite.selectinvitees.ScheduleSelectInviteesBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shared holder for the invitee view model; it stays null until ScheduleSelectInviteesScreenNew
 * has been composed, and every reader below falls back to an empty list, a zero count or page 0 in
 * that case.
 */
internal var viewModel: ScheduleSelectInviteesBaseViewModel? = null

@Composable
fun ScheduleSelectInviteesScreenNew(
    fragment: ScheduleSelectInviteesBaseFragment,
    scheduleSelectInviteesBaseViewModel: ScheduleSelectInviteesBaseViewModel,
    viewModel2: ScheduleViewModel,
    applicationActivityViewModel: ApplicationActivityViewModel?
) {
    // These assignments run on every composition, so the package-level properties always point at
    // the most recently passed view models before the header and tabs read them.
    viewModel = scheduleSelectInviteesBaseViewModel
    scheduleViewModel = viewModel2
    // The fully qualified name is needed because the parameter of the same name shadows the
    // package-level property; a bare name would assign the parameter to itself.
    com.jalronex.jetpackui.screens.schedule.applicationActivityViewModel = applicationActivityViewModel
    Scaffold(
        modifier = Modifier
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        topBar = { SchduleSelectInviteHeader(fragment) },
        backgroundColor = AppTheme.colors.bgPrimary
    ) {
        ScheduleSelectInviteTabScreen()
    }
}

@Composable
private fun SchduleSelectInviteHeader(
    fragment: ScheduleSelectInviteesBaseFragment
) {
    // The count adds the active and passive selections, so the Add action appears as soon as
    // either tab holds at least one invitee.
    var totalInvitees = viewModel?.selectedActiveContactsMutableLiveData?.size ?: 0
    totalInvitees = totalInvitees + (viewModel?.selectedPassiveContactsMutableLiveData?.size ?: 0)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_56dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Widths are fractions of whatever space is left when each child is measured in order, not
        // of the whole row, so the three boxes do not need to sum to one.
        Box (modifier = Modifier.fillMaxWidth(0.1f)) {
            BackButton(onClick = {
                fragment.closeDialog()
            })
        }
        vconsolTextview(
            text = stringResource(R.string.add_invitees),
            fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
            modifier = Modifier.fillMaxWidth(0.6f),
            alignment = TextAlign.Center
        )
        // The Add label is drawn only when totalInvitees is above zero; clicking it runs
        // HeaderDoneClick.
        Box(modifier = Modifier.fillMaxWidth(0.4f), contentAlignment = Alignment.CenterEnd) {
            if (totalInvitees > 0) {
                vconsolTextview(
                    text = stringResource(id = R.string.add),
                    fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                    alignment = TextAlign.End,
                    modifier = Modifier.clickable(
                        onClick = HeaderDoneClick
                    ),
                    colorId = AppTheme.colors.bgBrandPrimary
                )
            }
        }
    }

}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun ScheduleSelectInviteTabScreen() {
    // The pager state is remembered, so getInitialPage decides the opening tab only on the first
    // composition.
    val pagerState = rememberPagerState(
        initialPage = getInitialPage(),
    )
    Column(modifier = Modifier.fillMaxWidth()) {
        AddInviteesTabs(
            pagerState, modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.dimen_16dp))
        )
        AddInviteesTabsContent(pagerState = pagerState)
    }
}

// Opens on the passive tab only when the view model is present and not active.
fun getInitialPage() : Int{
    // Trace: with no view model the inner value is 1 and 1 xor 1 gives page 0 (Active); if
    // isActive is true, 1 xor 1 gives 0; if false, 0 xor 1 gives page 1 (Passive).
    return (if (viewModel != null) {
        if (viewModel!!.isActive) {
            1
        } else {
            0
        }
    } else {
        1
    }) xor 1
}

@ExperimentalPagerApi
@Composable
private fun AddInviteesTabs(pagerState: PagerState, modifier: Modifier) {
    val focusManager = LocalFocusManager.current
    // The title order fixes the page mapping: index 0 is Active and index 1 is Passive, matching
    // the pager's when branches.
    val abTitles = listOf(
        stringResource(id = R.string.active),
        stringResource(id = R.string.passive)
    )
    val coroutineScope = rememberCoroutineScope()
    // The selected tab and the indicator both follow pagerState, so a swipe or a tab click updates
    // them the same way.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = modifier, backgroundColor = AppTheme.colors.bgPrimary,
        contentColor = AppTheme.colors.txtPrimary,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                height = 2.dp,
                color = AppTheme.colors.bgBrandPrimary
            )
        },
        tabs = {
            abTitles.forEachIndexed { index, _ ->
                focusManager.clearFocus()

                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        coroutineScope.launch {
                            // animateScrollToPage is a suspend function, so it runs in the
                            // composition-bound scope, which is cancelled if the tab row leaves
                            // composition.
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    text = { Text(text = abTitles[index]) },
                )
            }
        })
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun AddInviteesTabsContent(pagerState: PagerState) {
    // The count of 2 must stay in step with the two tab titles; any page other than 0 renders the
    // passive list.
    HorizontalPager(
        count = 2,
        state = pagerState,
    ) { page ->
        when (page) {
            0 ->
                SelectActiveInvitees()
            else ->
                SelectPassiveInvitees()
        }
    }
}

@Composable
private fun SelectActiveInvitees() {
    // Selected contacts split into non-group contact values (exclude_group_id_list) and group
    // names (exclude_group_name_list), both lowercased; null fields become null entries.
    val filteredContactsSelected = viewModel?.selectedActiveContactsMutableLiveData ?: emptyList()
    val exclude_group_id_list = filteredContactsSelected.filter { KotlinUtlis.isNotGroupContact(it) }
        .map { it.contact?.lowercase() }
    val exclude_group_name_list =
        filteredContactsSelected.filter { KotlinUtlis.isGroupContact(it) }
            .map { it.group?.lowercase() }
    val filteredContacts =
        applicationActivityViewModel?.filteredContactsAndGroupsMutableLiveData?.observeAsState()
    val filteredContactsList = filteredContacts?.value?.filterNotNull() ?: emptyList()

    // The search text is remembered for each page, so the active and passive tabs keep separate
    // queries.
    val searchText = remember { mutableStateOf(TextFieldValue("")) }
    val user_types = stringResource(id = R.string.already_invited)
    val query = searchText.value.text.trim()
    val coroutineScope = rememberCoroutineScope()
    val searchJob = remember { mutableStateOf<Job?>(null) }
    val isLoading = remember { mutableStateOf(false) }

    // The effect restarts whenever the trimmed query changes. The search itself is launched in the
    // composition scope and tracked in searchJob so that a newer query can cancel it explicitly.
    LaunchedEffect(query) {
        if (query.length > 0) {
            searchJob.value?.cancel()
            isLoading.value = true
            searchJob.value = coroutineScope.launch {
                SearchParticipantsDelayed(query, isLoading).search()
            }
        } else {
            searchJob.value?.cancel()
            isLoading.value = false
            // When the query is cleared, the shared search results are reset to null, so stale
            // results stop feeding into the list.
            applicationActivityViewModel?.searchParticipantsLiveData?.postValue(null)
        }
    }

    Contact()
    val existingEmails =
        filteredContactsList.map { it.contact?.lowercase().orEmpty() }
    val existingEmailsNotGroup =
        filteredContactsList.filter { KotlinUtlis.isNotGroupContact(it) }
            .map { it.contact?.lowercase().orEmpty() }

    val result =
        applicationActivityViewModel?.searchParticipantsLiveData?.observeAsState()?.value?.toList()
            ?: emptyList()

    // Search hits whose email already appears anywhere in the contacts list are dropped. Each
    // remaining hit becomes an "email" Contact, and its phone is kept only when it is non-empty.
    val filteredResults =
        result.filter { !existingEmails.contains(it.email?.lowercase().orEmpty()) }
    val filteredSearchResults = filteredResults.map { searchParti ->
        Contact(
            searchParti.id, "email", searchParti?.email, searchParti?.name, null,
            false,
            if (KotlinUtlis.isNotNullOrEmpty(searchParti?.phone)) searchParti?.phone else null,
            UserEntity(searchParti)
        )
    }

    // Keeps selected non-group contacts that are not already in the shared list and whose name or
    // contact value contains the query. With an empty query, contains("") is true, so every such
    // contact passes.
    val filteredContactsData = filteredContactsSelected.filter { contact ->
        KotlinUtlis.isNotGroupContact(contact) && !existingEmailsNotGroup.contains(
            contact.contact?.lowercase().orEmpty()
        ) && (KotlinUtlis.getProperContactName(contact)
            .lowercase()
            .contains(query.lowercase()) ||
                KotlinUtlis.isNotGroupContact(contact) && contact.contact?.lowercase()
                    ?.contains(query.lowercase()) == true)
    }
    // Every entry in the shared list, groups included, passes when its display name contains the
    // query. A non-group entry also passes when its contact value does; for example, "ann" matches
    // "Joanne".
    val filteredGroupData = filteredContactsList.filter { contact ->
        KotlinUtlis.getProperContactName(contact)
            .lowercase()
            .contains(query.lowercase()) ||
                KotlinUtlis.isNotGroupContact(contact) && contact.contact?.lowercase()
                    ?.contains(query.lowercase()) == true
    }
    // Search hits must also be absent from the current selection, so a person who is already
    // selected through search does not appear twice.
    val filteredInternetSearchData = filteredSearchResults.filter { contact ->
        !existingEmailsNotGroup.contains(contact.contact?.lowercase().orEmpty()) &&
                !exclude_group_id_list.contains(contact.contact?.lowercase().orEmpty()) &&
                (KotlinUtlis.getProperContactName(contact).lowercase().contains(query.lowercase())
                        || KotlinUtlis.isNotGroupContact(contact) && contact.contact?.lowercase()
                    ?.contains(query.lowercase()) == true)
    }

    // Order of rows: selected extras first, then the shared list, then search hits; a custom email
    // row may still be inserted ahead of all of them.
    val filteredMutableDataList = ArrayList<Contact>()
    filteredMutableDataList.addAll(filteredContactsData)
    filteredMutableDataList.addAll(filteredGroupData)
    filteredMutableDataList.addAll(filteredInternetSearchData)

    // Offer the typed text as a new email invitee when no listed contact matches it
    if (KotlinUtlis.isNotNullOrEmpty(query)) {
        val value = query.trim().lowercase()
        if (filteredMutableDataList.none { it.contact?.trim()?.lowercase() == value }) {
            val newContact = Contact(
                id = System.currentTimeMillis().toString(),
                type = "email",
                contact = query,
                name = query,
                group = null,
                checked = false,
                phone = null,
                userEntity = null,
                customEmail = true
            )
            // The custom row is inserted at index 0 with customEmail set and an id taken from the
            // current time in milliseconds, so it shows above every matched contact.
            filteredMutableDataList.add(0, newContact)
        }

    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                vertical = dimensionResource(id = R.dimen.component_default_margin)
            )
    ) {

        vconsoleSearchView(searchText)
        // The no-data message is shown in addition to the search field, and it is passed the query
        // and the shared list so it can choose its wording.
        if (filteredMutableDataList.isEmpty()) {
            ContactNoDataMessege(
                filteredMutableDataList.isEmpty(),
                filteredContactsList.isEmpty(), query, filteredContactsList
            )
        }

        // Each row receives both exclusion lists and the shared searchText state, so it can tell
        // which contacts or groups are already selected and can act on the query.
        LazyColumn {
            itemsIndexed(filteredMutableDataList) { _, contact ->
                ContactListItem(
                    contact,
                    exclude_group_name_list,
                    exclude_group_id_list,
                    true,
                    searchText
                )
            }
        }
    }
}

@Composable
private fun SelectPassiveInvitees() {
    // Same pipeline as the active tab, but it works on the passive selection and runs
    // selectPassiveInviteesSearch.
    val filteredContactsSelected = viewModel?.selectedPassiveContactsMutableLiveData ?: emptyList()
    // Exclusions are built from the passive selection only, so a contact selected on the active
    // tab is not excluded here.
    val exclude_group_id_list = filteredContactsSelected.filter { KotlinUtlis.isNotGroupContact(it) }
        .map { it.contact?.lowercase() }
    val exclude_group_name_list =
        filteredContactsSelected.filter { KotlinUtlis.isGroupContact(it) }
            .map { it.group?.lowercase() }
    val filteredContacts =
        applicationActivityViewModel?.filteredContactsAndGroupsMutableLiveData?.observeAsState()
    val filteredContactsList = filteredContacts?.value?.filterNotNull() ?: emptyList()

    val searchText = remember { mutableStateOf(TextFieldValue("")) }
    val user_types = stringResource(id = R.string.already_invited)
    val query = searchText.value.text.trim()
    val coroutineScope = rememberCoroutineScope()
    val searchJob = remember { mutableStateOf<Job?>(null) }
    val isLoading = remember { mutableStateOf(false) }

    // Same cancel-and-relaunch pattern as the active tab, but it calls
    // selectPassiveInviteesSearch; both tabs post to and clear the same
    // searchParticipantsLiveData.
    LaunchedEffect(query) {
        if (query.length > 0) {
            searchJob.value?.cancel()
            isLoading.value = true
            searchJob.value = coroutineScope.launch {
                selectPassiveInviteesSearch(query, isLoading)
            }
        } else {
            searchJob.value?.cancel()
            isLoading.value = false
            applicationActivityViewModel?.searchParticipantsLiveData?.postValue(null)
        }
    }

    Contact()
    val existingEmails =
        filteredContactsList.map { it.contact?.lowercase().orEmpty() }
    val existingEmailsNotGroup =
        filteredContactsList.filter { KotlinUtlis.isNotGroupContact(it) }
            .map { it.contact?.lowercase().orEmpty() }

    // Results come from the same shared search LiveData the active tab uses, so whichever tab
    // searched last supplies the rows shown here.
    val result =
        applicationActivityViewModel?.searchParticipantsLiveData?.observeAsState()?.value?.toList()
            ?: emptyList()

    val filteredResults =
        result.filter { !existingEmails.contains(it.email?.lowercase().orEmpty()) }
    val filteredSearchResults = filteredResults.map { searchParti ->
        Contact(
            searchParti.id, "email", searchParti?.email, searchParti?.name, null,
            false,
            if (KotlinUtlis.isNotNullOrEmpty(searchParti?.phone)) searchParti?.phone else null,
            UserEntity(searchParti)
        )
    }

    // Same filters as the active tab, applied to the passive selection: selected non-group
    // contacts not in the shared list, then shared-list matches, then search hits.
    val filteredContactsData = filteredContactsSelected.filter { contact ->
        KotlinUtlis.isNotGroupContact(contact) && !existingEmailsNotGroup.contains(
            contact.contact?.lowercase().orEmpty()
        ) && (KotlinUtlis.getProperContactName(contact)
            .lowercase()
            .contains(query.lowercase()) ||
                KotlinUtlis.isNotGroupContact(contact) && contact.contact?.lowercase()
                    ?.contains(query.lowercase()) == true)
    }
    val filteredGroupData = filteredContactsList.filter { contact ->
        KotlinUtlis.getProperContactName(contact)
            .lowercase()
            .contains(query.lowercase()) ||
                KotlinUtlis.isNotGroupContact(contact) && contact.contact?.lowercase()
                    ?.contains(query.lowercase()) == true
    }
    val filteredInternetSearchData = filteredSearchResults.filter { contact ->
        !existingEmailsNotGroup.contains(contact.contact?.lowercase().orEmpty()) &&
                !exclude_group_id_list.contains(contact.contact?.lowercase().orEmpty()) &&
                (KotlinUtlis.getProperContactName(contact).lowercase().contains(query.lowercase())
                        || KotlinUtlis.isNotGroupContact(contact) && contact.contact?.lowercase()
                    ?.contains(query.lowercase()) == true)
    }

    val filteredMutableDataList = ArrayList<Contact>()
    filteredMutableDataList.addAll(filteredContactsData)
    filteredMutableDataList.addAll(filteredGroupData)
    filteredMutableDataList.addAll(filteredInternetSearchData)

    // Offer the typed text as a new email invitee when no listed contact matches it
    if (KotlinUtlis.isNotNullOrEmpty(query)) {
        val value = query.trim().lowercase()
        // Unlike the active tab, only non-group rows are compared, so a group whose contact value
        // equals the query does not stop the custom email row from being added.
        if (filteredMutableDataList.none { KotlinUtlis.isNotGroupContact(it) && it.contact?.trim()?.lowercase() == value }) {
            val newContact = Contact(
                id = System.currentTimeMillis().toString(),
                type = "email",
                contact = query,
                name = query,
                group = null,
                checked = false,
                phone = null,
                userEntity = null,
                customEmail = true
            )
            filteredMutableDataList.add(0, newContact)
        }

    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                vertical = dimensionResource(id = R.dimen.component_default_margin)
            )
    ) {

        vconsoleSearchView(searchText)
        // The empty check runs after the custom row may have been added, so a non-empty query that
        // added that row never shows the message.
        if (filteredMutableDataList.isEmpty()) {
            ContactNoDataMessege(
                filteredMutableDataList.isEmpty(),
                filteredContactsList.isEmpty(), query, filteredContactsList
            )
        }

        // Rows are built like the active tab's, but active = false tells ContactListItem that it
        // belongs to the passive list.
        LazyColumn {
            itemsIndexed(filteredMutableDataList) { _, contact ->
                ContactListItem(
                    contact,
                    exclude_group_name_list,
                    exclude_group_id_list,
                    true,
                    searchText,
                    active = false
                )
            }
        }
    }
}
