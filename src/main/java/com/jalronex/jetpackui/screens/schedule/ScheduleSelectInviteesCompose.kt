/*
 * Builds a Compose screen for picking invitees, with a header, a two-tab row and a horizontal
 * pager that shows a contacts page and a groups page. The entry composable stores its view models
 * in top-level variables on every composition. The page composables read them from there rather
 * than from parameters, so the entry must compose before either page. The contacts page merges
 * stored contacts, the remembered orglist and search participants posted to a LiveData by a
 * coroutine search, then filters them by the typed query. The groups page filters stored groups by
 * their group text, and one pager state links tab selection with the shown page.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel
import com.jalronex.vconsol.ui.home.schedule.invite.selectinvitees.ScheduleSelectInviteesBaseFragment
import com.jalronex.vconsol.ui.home.schedule.invite.selectinvitees.ScheduleSelectInviteesBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds the view model last passed to ScheduleSelectInviteesCompose; while it is null, both pages
 * fall back to empty lists.
 */
internal var scheduleSelectInviteesBaseViewModel: ScheduleSelectInviteesBaseViewModel? = null
@ExperimentalPagerApi
@Composable
fun ScheduleSelectInviteesCompose(
    fragment: ScheduleSelectInviteesBaseFragment, viewModel: ScheduleSelectInviteesBaseViewModel, viewModel2: ScheduleViewModel, applicationActivityViewModels: ApplicationActivityViewModel?
) {
    // Reassigned on each recomposition, so the pages read the view models from the latest call of
    // this composable.
    scheduleSelectInviteesBaseViewModel = viewModel
    scheduleViewModel = viewModel2
    applicationActivityViewModel = applicationActivityViewModels

    // The header fills the top bar slot and the tabbed pager is the body; modifier and
    // backgroundColor both use bgPrimary, so the padded area and the body share one colour.
    androidx.compose.material.Scaffold(
        modifier = Modifier
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        backgroundColor = AppTheme.colors.bgPrimary,
        topBar = { SchduleSelectInviteHeader(fragment) },
        content = { ScheduleSelectInviteTabScreen() }
    )
}

@Composable
private fun SchduleSelectInviteHeader(scheduleSelectInviteesBaseFragment: ScheduleSelectInviteesBaseFragment) {
    // Weights 1, 4 and 1 add up to 6, so the title takes 4/6 (two thirds) of the width and the
    // back button and Done label take one sixth each.
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_56dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.weight(1F),
            contentAlignment = Alignment.TopStart
        ) {
            // Going back is delegated to the fragment's closeDialog.
            BackButton(
                onClick = {
                    scheduleSelectInviteesBaseFragment.closeDialog()
                }
            )
        }
        vconsolTextview(
            text = stringResource(id = R.string.heading_select_contacts),
            fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(4F)
        )
        // Done is a text label made clickable; SchduleSelectInviteHeaderDoneClick is passed as the
        // click handler itself, not called during composition.
        vconsolTextview(
            text = stringResource(id = R.string.done),
            color = AppTheme.colors.bgBrandPrimary,
            fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
            textAlign = TextAlign.End,
            modifier = Modifier
                .weight(1F)
                .clickable(onClick = SchduleSelectInviteHeaderDoneClick)
        )
    }
}
@ExperimentalPagerApi
@Composable
private fun ScheduleSelectInviteTabScreen(
    ) {
    // One pager state is shared by the tab row and the pager, so tapping a tab and swiping a page
    // both move the same currentPage.
    val pagerState = rememberPagerState()

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tabs are placed before the content so they sit above the pager in the column.
        ScheduleSelectInviteTabs(pagerState = pagerState, modifier = Modifier
            .padding(top = dimensionResource(R.dimen.dimen_16dp)))
        ScheduleSelectInviteTabsContent(pagerState = pagerState)
    }
}
@ExperimentalPagerApi
@Composable
fun ScheduleSelectInviteTabs(pagerState: PagerState, modifier: Modifier) {
    val focusManager = LocalFocusManager.current
    // Label order must match the page numbers in ScheduleSelectInviteTabsContent: index 0 is
    // contacts, index 1 is groups.
    val list = listOf(
        stringResource(id = R.string.contacts),
        stringResource(id = R.string.groups),
    )

    val scope = rememberCoroutineScope()
    // The indicator uses pagerTabIndicatorOffset, so it follows the pager's scroll position while
    // a swipe is in progress.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = modifier,
        backgroundColor = AppTheme.colors.bgPrimary,
        contentColor = AppTheme.colors.txtPrimary,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                height = 2.dp,
                color = AppTheme.colors.bgBrandPrimary
            )
        }
    ) {
        list.forEachIndexed { index, _ ->
            focusManager.clearFocus()
            // A tab is selected when the pager's current page equals its index; onClick receives
            // the lambda built by ScrollPagerOnLaunch from the remembered scope, the shared pager
            // state and this index.
            Tab(
                selected = pagerState.currentPage == index,
                onClick = ScrollPagerOnLaunch(scope, pagerState, index),
                text = { ScheduleSelectInviteTabLabel(list, index) }
            )
        }
    }
}

@ExperimentalPagerApi
@Composable
fun ScheduleSelectInviteTabsContent(pagerState: PagerState) {
    // The count is fixed at 2 to match the two tab labels, and the when branch maps page 0 to
    // contacts and page 1 to groups.
    HorizontalPager(count = 2, state = pagerState) { page ->
        when (page) {
            0 -> ScheduleContactsInvites()
            1 -> ScheduleGroupsInvites()
        }
    }
}


@Composable
fun ScheduleContactsInvites() {
    // Rebuilt on every recomposition from updatedContactListMutableLiveData, so it reflects the
    // view model's current contacts; it stays empty while the view model is unset.
    val contactsList = mutableListOf<Contact>()
    contactsList.addAll(scheduleSelectInviteesBaseViewModel?.updatedContactListMutableLiveData
        ?: emptyList())

    val searchText = remember { mutableStateOf(TextFieldValue("")) }
    val query = searchText.value.text
    // orglist survives recomposition and is handed to every ScheduleContactItem; it starts as an
    // empty list.
    val orglist = remember { mutableStateOf<List<Contact>?>(emptyList()) }
    val scope = rememberCoroutineScope()
    // Holds the running search job so that a new query can cancel it; the job runs in the
    // composable's scope rather than the effect's, so restarting the effect alone would not cancel
    // it.
    val coroutine = remember { mutableStateOf<Job?>(null) }
    val RefreshParticipantList = remember { mutableStateOf(false) }

    // Restarts whenever the query text changes. Non-empty text cancels the old search and starts a
    // new one; empty text cancels the search, clears the flag and posts null, so the participant
    // results go empty.
    LaunchedEffect(key1 = query) {
        if (query.isNotEmpty()) {
            coroutine.value?.cancel()
            // Set before the launch so the flag is already true when the search starts.
            RefreshParticipantList.value = true
            coroutine.value = scope.launch {
                scheduleContactsInvitesSearch(query, RefreshParticipantList)
            }
        } else {
            coroutine.value?.cancel()
            RefreshParticipantList.value = false
            applicationActivityViewModel?.searchParticipantsLiveData?.postValue(null)
        }
    }

    // A null contact value becomes an empty string, so a participant with no email matches any
    // contact whose contact is null and is left out.
    val contactsEmailList = contactsList.map { it.contact ?: "" }
    val orgEmailList = orglist.value?.map { it.contact ?: "" } ?: emptyList()

    val participantListLiveData = applicationActivityViewModel?.searchParticipantsLiveData?.observeAsState()
    val chatParticipants = participantListLiveData?.value?.toList() ?: emptyList()

    // Keeps only participants whose email appears in neither list, then wraps each one as an
    // unchecked Contact of type email, so entries already shown as contacts are not listed twice.
    val filteredParticipants = chatParticipants.filter { participant ->
        val email = participant.email ?: ""
        !contactsEmailList.contains(email) && !orgEmailList.contains(email)
    }.map { participant ->
        Contact(
            id = participant.id,
            type = "email",
            contact = participant.email,
            name = participant.name,
            group = null,
            checked = false,
            phone = participant.phone,
            userEntity = UserEntity(participant)
        )
    }

    // The order is stored contacts, then orglist, then the new search participants, and the rows
    // appear in that order.
    val mergedList = contactsList + (orglist.value ?: emptyList()) + filteredParticipants

    // Matches the query against name or contact, ignoring case; e.g. the query "ann" keeps a
    // contact named "Joanne". An empty query keeps every entry with a non-null name or contact,
    // because any string contains the empty string.
    val contactsListToDisplay = mergedList.filter { contact ->
        contact.name?.lowercase()?.contains(query.lowercase()) == true || contact.contact?.lowercase()?.contains(query.lowercase()) == true
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = dimensionResource(R.dimen.component_default_margin))
    ) {
        vconsoleSearchView(state = searchText)

        // An empty result shows the no-contacts placeholder below the search field, so the query
        // can still be edited.
        if (contactsListToDisplay.isEmpty())
            NoDataFoundCompose(
                painterResource(R.drawable.ic_contacts),
                stringResource(R.string.no_contacts)
            )
        else
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // Scrollable list of Contacts
                LazyColumn {
                    // Each row receives the whole display list plus filteredParticipants and
                    // orglist and finds its entry by index, so the list and the index must come
                    // from the same composition.
                    itemsIndexed(contactsListToDisplay) { index, item ->
                        ScheduleContactItem(contactsListToDisplay, filteredParticipants, orglist, index)
                    }
                }
            }
    }
}

@Composable
private fun ScheduleContactInvitessList(
    list: List<Contact>,
    searchText: MutableState<TextFieldValue>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = dimensionResource(R.dimen.component_default_margin))
    ) {
        vconsoleSearchView(state = searchText)
        LazyColumn {
            // Row content comes from a function built from the list, invoked with the item scope
            // as receiver and the row index.
            itemsIndexed(list) { index, _ ->
                ScheduleContactInvitessListItemContent(list).invoke(this, index)
            }
        }
    }
}

@Composable
fun ScheduleGroupsInvites() {
    val contactsList = mutableListOf<Contact>()
    // Rebuilt on every recomposition from updatedGroupListMutableLiveData; it stays empty while
    // the view model is unset.
    contactsList.addAll(scheduleSelectInviteesBaseViewModel?.updatedGroupListMutableLiveData
        ?: emptyList())

    // The search state is remembered here and passed down to the list, so typing in the search
    // view recomposes this function with the new text.
    val query = remember { mutableStateOf(TextFieldValue("")) }
    val searchedText = query.value.text

    // With no groups at all, the placeholder replaces the whole page, including the search field.
    if (contactsList.isEmpty()) {
        NoDataFoundCompose(
            painterResource(R.drawable.ic_contacts),
            stringResource(R.string.no_groups)
        )
    } else {
        // An empty query returns the full group list unchanged.
        val filteredList: List<Contact> = if (searchedText.isEmpty()) {
            contactsList
        } else {
            val resultList = mutableListOf<Contact>()
            for (rosterContact in contactsList) {
                // The group is read through a string template, so a null group is compared as the
                // text "null"; e.g. the query "Team" matches the group "design team" once both are
                // lowercased.
                if ("${rosterContact.group}".lowercase()
                        .contains(searchedText.lowercase())
                ) {
                    resultList.add(rosterContact)
                }
            }
            resultList
        }
        ScheduleGroupsInvitessList(filteredList, query)
    }
}

@Composable
private fun ScheduleGroupsInvitessList(
    list: List<Contact>,
    searchText: MutableState<TextFieldValue>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = dimensionResource(R.dimen.component_default_margin))
    ) {
        vconsoleSearchView(state = searchText)
        LazyColumn {
            // Rows get the index and the filtered list rather than the item, so the list passed
            // here must be the one currently shown.
            itemsIndexed(list) { index, _ ->
                ScheduleGroupsInvitesItem(index, list)
            }
        }
    }
}
