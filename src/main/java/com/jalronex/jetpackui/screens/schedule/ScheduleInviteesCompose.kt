/*
 * Builds the invitees screen of a schedule: a header with a back button and title, a floating add
 * button, and lists of active and, for passive-enabled brandings, passive invitees.
 * ScheduleInviteesCompose stores the fragment and view models in file-level properties on every
 * composition, and the nested composables read them from there instead of taking them as
 * parameters, so those composables must only run inside it. Each list filters its contacts by the
 * text of its own search field and shows an empty-state or no-results message above a lazy list.
 */
package com.jalronex.jetpackui.screens.schedule

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel
import com.jalronex.vconsol.ui.home.schedule.invite.showinvitees.ScheduleInviteesBaseFragment
import com.jalronex.vconsol.ui.home.schedule.invite.showinvitees.ScheduleInviteesBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import kotlinx.coroutines.launch

// Set by ScheduleInviteesCompose and read by the nested composables of this screen.
internal var applicationActivityViewModel: ApplicationActivityViewModel? = null
/**
 * Declared lateinit, so reading any of these before ScheduleInviteesCompose has run throws
 * UninitializedPropertyAccessException.
 */
private lateinit var scheduleInviteesBaseFragment: ScheduleInviteesBaseFragment
internal lateinit var scheduleInviteesBaseViewModel: ScheduleInviteesBaseViewModel
internal lateinit var scheduleViewModel: ScheduleViewModel

@ExperimentalPagerApi
@SuppressLint("UnrememberedMutableState", "MutableCollectionMutableState")
@Composable
fun ScheduleInviteesCompose(
    fragment: ScheduleInviteesBaseFragment,
    viewModel: ScheduleInviteesBaseViewModel,
    viewModel2: ScheduleViewModel,
    mainViewModel: ApplicationActivityViewModel?
) {
    // The shared properties are reassigned on every recomposition, so they always point at the
    // arguments of the most recent call.
    applicationActivityViewModel = mainViewModel
    scheduleInviteesBaseFragment = fragment
    scheduleInviteesBaseViewModel = viewModel
    scheduleViewModel = viewModel2
    Scaffold(modifier = Modifier
        .background(AppTheme.colors.bgPrimary)
        .padding(dimensionResource(id = R.dimen.dimen_16dp)),
        topBar = {
            ScheduleInviteHeaderScreen(fragment)
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { scheduleInviteesBaseViewModel.openInviteesOption() },
                backgroundColor = AppTheme.colors.bgBrandPrimary) {
                Icon(Icons.Filled.Add, "", tint = AppTheme.colors.bgPrimary)
            }
        },
        floatingActionButtonPosition = FabPosition.End,
        backgroundColor = AppTheme.colors.bgPrimary,
        content = {
            InviteesListScreen(
                fragment, modifier = Modifier
                    .fillMaxSize()
                    .padding(top = dimensionResource(id = R.dimen.component_default_margin))
            )
        }
    )
}

@ExperimentalPagerApi
@Composable
fun InviteesListScreen(fragment: ScheduleInviteesBaseFragment, modifier: Modifier = Modifier) {
    // The incoming modifier, which fills the screen and adds top margin, is applied to the column
    // that holds the tabs or the single list.
    Column(modifier=modifier) {
        ScheduleInviteTabScreen()
    }

}

@Composable
fun ScheduleInviteHeaderScreen(fragment: ScheduleInviteesBaseFragment) {
    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_56dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back button box and the trailing empty box both have weight 1 and the title has
        // weight 4, so the title gets two thirds of the row and stays centred between them.
        Box(modifier = Modifier.weight(1f)) {
            // Pressing back closes the fragment's dialog rather than navigating.
            BackButton { fragment.closeDialog() }
        }
        vconsolTextview(
            stringResource(id = R.string.invitees_text),
            dimensionResource(id = R.dimen.text_heading_size).value.sp,
            TextAlign.Center,
            Modifier
                .fillMaxWidth()
                .weight(4f)
        )
        Box(modifier = Modifier
            .width(dimensionResource(id = R.dimen.dimen_24dp))
            .weight(1f))
    }
}

@ExperimentalPagerApi
@Composable
fun ScheduleInviteTabScreen() {
    // A missing feature block or a null passive flag compares as not true, so such brandings fall
    // into the single active list without tabs.
    val isPassiveUser = scheduleInviteesBaseFragment.brandingConfiguration.feature?.passive == true
    if (isPassiveUser) {
        // One pager state is shared by the tab row and the pager, which keeps the selected tab and
        // the visible page in step in both directions.
        val state = rememberPagerState()
        ScheduleInviteTabs(pagerState = state, modifier = Modifier.fillMaxWidth())
        ScheduleInviteTabsContent(pagerState = state)
    } else {
        ScheduleActiveInvites()
    }
}

@ExperimentalPagerApi
@Composable
fun ScheduleInviteTabs(pagerState: PagerState, modifier: Modifier) {
    val focusManager = LocalFocusManager.current
    // This re-reads the same flag as ScheduleInviteTabScreen to decide whether the row shows one
    // title or two.
    val isPassiveUser = scheduleInviteesBaseFragment.brandingConfiguration.feature?.passive == true
    val titles = if (isPassiveUser) {
        listOf(stringResource(R.string.active), stringResource(R.string.passive))
    } else {
        listOf(stringResource(R.string.active))
    }
    val scope = rememberCoroutineScope()
    // The selected tab follows pagerState.currentPage, so swiping the pager also moves the
    // selection and the indicator.
    TabRow(selectedTabIndex = pagerState.currentPage, modifier = modifier,
        backgroundColor = AppTheme.colors.bgPrimary,
        contentColor = AppTheme.colors.txtPrimary,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.pagerTabIndicatorOffset(
                    pagerState = pagerState,
                    tabPositions = tabPositions
                ), height = 2.dp, color = AppTheme.colors.bgBrandPrimary
            )
        }, tabs = {
            titles.forEachIndexed { index, title ->
                focusManager.clearFocus()
                // Focus is cleared once per title each time the tab row composes, which drops
                // focus from whatever field holds it at that moment.
                Tab(selected = pagerState.currentPage == index,
                    onClick = {
                        scope.launch {
                            // animateScrollToPage suspends, so it runs in the coroutine scope
                            // remembered for this composable rather than directly in the click
                            // callback.
                            pagerState.animateScrollToPage(index)
                        }

                    }, text = {
                        Text(
                            text = title, fontSize = 10.sp

                            , modifier = Modifier.padding(
                            )
                        )
                    })
            }
        })
}

@ExperimentalPagerApi
@Composable
fun ScheduleInviteTabsContent(pagerState: PagerState) {
    // The page count is fixed at two no matter how many titles the tab row shows.
    HorizontalPager(count = 2, state = pagerState) { page ->
        when (page) {
            // Page 0 is the active list and every other page index falls through to the passive
            // list.
            0 -> {
                ScheduleActiveInvites()
            }
            else -> {
                SchedulePassiveInvites()
            }
        }
    }
}

@Composable
fun ScheduleActiveInvites() {
    // The elvis operator turns a null list into an empty one, so from here on contacts is never
    // null in practice and an absent list shows the no-data message.
    val contacts: List<Contact>? =
        scheduleInviteesBaseViewModel.selectedAllActiveInviteesMutableLiveData
            ?: emptyList()
    // The search text is remembered separately in the active and passive composables, so each tab
    // keeps its own query.
    val searchView = remember {
        mutableStateOf(TextFieldValue(""))
    }
    // Matching is a case-insensitive substring test on the name or the contact field; for example
    // the query "ANN" matches the name "Joanne". An empty query matches every contact that has a
    // non-null name or contact, while a contact with both null never appears.
    val list = contacts?.filter { contact ->
        contact.name?.lowercase()?.contains(searchView.value.text.lowercase()) == true ||
            contact.contact?.lowercase()?.contains(searchView.value.text.lowercase()) == true
    } ?: emptyList()
    ScheduleActiveInvitessList(contacts = contacts, filteredContacts = list, searchView = searchView)
}

@Composable
private fun ScheduleActiveInvitessList(
    contacts: List<Contact>?,
    filteredContacts: List<Contact>,
    searchView: MutableState<TextFieldValue>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = dimensionResource(id = R.dimen.component_default_margin))
    ) {
        vconsoleSearchView(searchView)
        // noDataFound looks at the unfiltered list and emptySearch at the filtered one, so the
        // message can tell an empty invitee list apart from a query that matched nothing.
        ContactNoDataMessage(
            emptySearch = (filteredContacts.isEmpty()),
            noDataFound = (contacts?.isEmpty() == true),
            searchText = searchView.value.text,
            contacts = contacts,
            message = stringResource(R.string.no_invitees),
            subMessage = stringResource(R.string.conference_add_new_invitees)
        )

        LazyColumn {
            // An item whose id is "-1" is drawn by ContactChoiceSelectedComposable, which receives
            // the entire filtered list rather than that one item; every other item becomes a
            // regular contact row.
            itemsIndexed(filteredContacts) { _, contactItem ->
                if (contactItem.id=="-1"){
                    ContactChoiceSelectedComposable(mList = filteredContacts)
                }else{
                    // The radio-button callback is empty, so tapping the radio button in this list
                    // changes nothing.
                    UserContactListItem(itemsData = contactItem,
                        onRadioButtonClick = {
                        })
                }

            }
        }

    }

}

@Composable
fun SchedulePassiveInvites() {
    // Mirrors ScheduleActiveInvites but reads the passive invitee list; a null list is likewise
    // replaced by an empty one.
    val contacts: List<Contact>? =
        scheduleInviteesBaseViewModel.selectedAllPassiveInviteesMutableLiveData
            ?: emptyList()
    val searchView = remember {
        mutableStateOf(TextFieldValue(""))
    }
    // Same case-insensitive name-or-contact filter as the active list, applied to passive invitees
    // with the passive tab's own query.
    val list = contacts?.filter { contact ->
        contact.name?.lowercase()?.contains(searchView.value.text.lowercase()) == true ||
            contact.contact?.lowercase()?.contains(searchView.value.text.lowercase()) == true
    } ?: emptyList()

    SchedulePassiveInvitessList(contacts = contacts, filteredContacts = list, searchView = searchView)
}

@Composable
private fun SchedulePassiveInvitessList(
    contacts: List<Contact>?,
    filteredContacts: List<Contact>,
    searchView: MutableState<TextFieldValue>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = dimensionResource(id = R.dimen.component_default_margin))
    ) {
        vconsoleSearchView(searchView)
        // Uses the same no-invitees texts as the active list, so both tabs show an identical empty
        // state.
        ContactNoDataMessage(
            emptySearch = (filteredContacts.isEmpty()),
            noDataFound = (contacts?.isEmpty() == true),
            searchText = searchView.value.text,
            contacts = contacts,
            message = stringResource(R.string.no_invitees),
            subMessage = stringResource(R.string.conference_add_new_invitees)
        )

        LazyColumn {
            itemsIndexed(filteredContacts) { _, contactItem ->
                if (contactItem.id=="-1"){
                    ContactChoiceSelectedComposable(mList = filteredContacts)
                }else{
                    UserContactListItem(itemsData = contactItem,
                        onRadioButtonClick = {
                        })
                }

            }
        }

    }
}

@Composable
private fun ContactNoDataMessage(
    emptySearch: Boolean,
    noDataFound: Boolean,
    searchText: String,
    contacts: List<Contact>?,
    message: String = stringResource(R.string.no_contacts),
    subMessage: String = stringResource(R.string.conference_add_new_participants)
) {
    // The no-data branch is checked first: with an empty list the filtered list is empty too, so
    // both flags are true, and the no-data view with its add button wins over the no-results view.
    // When the list has contacts and the filtered list does too, nothing is drawn here.
    if (noDataFound || contacts == null) {

        NoDataFoundCompose(
            painter = painterResource(id = R.drawable.ic_contacts),
            messege = message,
            subMessage = subMessage,
            needButton = true,
            btnText = stringResource(id = R.string.conference_add_participants),
            btnOnClick = {
                scheduleInviteesBaseViewModel.openInviteesOption()
            }
        )
    } else if (emptySearch) {
        // This is reached only when invitees exist but the current query filters all of them out.
        NoSearchResultsCompose()
    }
}
