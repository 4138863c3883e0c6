/*
 * Builds the add-invitees screen in Compose: a top bar with back and invite actions sits above a
 * two-tab pager, and each page lists candidates for active or passive invitation.
 * AddInviteesCompose stores its two view models in file-level variables that the page composables
 * read, so it must compose before any page does. Each page merges three sources: the view model's
 * current selections, the shared contact-and-group list minus already-invited individuals, and
 * remote search results. It may then put the typed text at the top as a new email entry. Both
 * pages observe and reset the same searchParticipantsLiveData, and a search restarts whenever the
 * trimmed query changes.
 */
package com.jalronex.jetpackui.screens.addinvitees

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
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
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
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.NoSearchResultsCompose
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.userOnlineStatusCompose
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.conference.addMoreParticipants.AddInviteesFragment
import com.jalronex.vconsol.ui.home.conference.addMoreParticipants.AddInviteesViewModel
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val TAG = "AddInvitees"

/**
 * Set on every composition of AddInviteesCompose and read by both page composables. While it is
 * null, the pages fall back to empty selection and already-invited lists.
 */
internal var viewModel : AddInviteesViewModel? = null

/**
 * Also assigned by AddInviteesCompose. It supplies the contact-and-group list and the search
 * results that both tabs observe. While it is null, the pages list no contacts and no search
 * results.
 */
internal var applicationActivityViewModel : ApplicationActivityViewModel? = null

/**
 * Root composable of the screen. It publishes the given view models to the file-level variables,
 * then lays out a Scaffold whose top bar holds the back button, the title and a clickable invite
 * label, with the tabbed content as the body.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun AddInviteesCompose(
    addInviteesViewModel: AddInviteesViewModel?,
    mainViewModel : ApplicationActivityViewModel?,
    fragment: AddInviteesFragment
) {
    // Assigned before the Scaffold so that the pages composed inside its content lambda see the
    // current instances.
    viewModel = addInviteesViewModel
    applicationActivityViewModel = mainViewModel

    Scaffold(
        topBar = {
            val addInvitees = stringResource(id = R.string.add_invitees)
            val invite = stringResource(id = R.string.invite)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.dimen_72dp))
                    .padding(
                        dimensionResource(id = R.dimen.component_default_margin),
                        dimensionResource(id = R.dimen.component_default_margin),
                        dimensionResource(id = R.dimen.component_default_margin),
                        0.dp
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // SpaceBetween in the enclosing row puts the back button at the start, the title
                // in the middle and the invite label at the end. The row is padded by the default
                // margin on start, top and end, and not at the bottom.
                Box(contentAlignment = Alignment.TopStart) {
                    // AddInviteesComposeNavigateBack(fragment) is called here during composition,
                    // and the function it returns becomes the click handler.
                    BackButton(
                        onClick = AddInviteesComposeNavigateBack(fragment)
                    )
                }
                // The dimension's numeric value is reused as sp, so a heading size of 20dp becomes
                // 20sp and follows the user's font scale.
                vconsolTextview(
                    text = addInvitees,
                    fontSize = (dimensionResource(id = R.dimen.text_heading_size)).value.sp,
                    textAlign = TextAlign.Center
                )
                // AddInviteesComposeAddParticipants is passed as a function value, so it runs only
                // when the label is tapped. The label is drawn in the brand text colour.
                vconsolTextview(
                    text = invite,
                    fontSize = (dimensionResource(id = R.dimen.text_heading_size)).value.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.clickable(onClick = AddInviteesComposeAddParticipants),
                    color = AppTheme.colors.txtBrandPrimary
                )
            }

        },
        content = {
            AddInviteesContent()
        },
        backgroundColor = AppTheme.colors.bgPrimary


    )

}

/**
 * Creates one pager state shared by the tab row and the pager. Tapping a tab scrolls the pager,
 * and swiping moves the tab indicator. The pager starts on page 0, the active tab.
 */
@ExperimentalPagerApi
@Composable
internal fun AddInviteesContent() {
    val state = rememberPagerState(0)
    Column(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        // The tabs must come before the pager in the column so the pager fills the space below
        // them.
        AddInviteesTabs(pagerState = state, Modifier.padding(top = dimensionResource(id = R.dimen.dimen_16dp)))
        AddInviteesTabsContent(pagerState = state)
    }
}

@ExperimentalPagerApi
@Composable
private fun AddInviteesTabsContent(pagerState: PagerState) {
    // Page indices must follow the tab label order in AddInviteesTabs, where 0 is active and 1 is
    // passive. With count fixed at 2, the else branch is never reached.
    HorizontalPager(count = 2, state = pagerState) { page ->
        when (page) {
            0 -> SelectActiveInvitees()
            1 -> SelectPassiveInvitees()
            else -> Text("", modifier = Modifier)
        }

    }
}


/**
 * Passive-tab page. On every recomposition it rebuilds the visible list from selections, contacts
 * and search results. It runs the remote search as the query changes and renders the search field
 * over a lazy list.
 */
@Composable
internal fun SelectPassiveInvitees() {
    // The view model's selected passive contacts are read here as a plain list. A null view model
    // gives an empty selection.
    val selectedContacts = viewModel?.selectedPassiveContactsMutableLiveData ?: emptyList()

    val individualSelectedContacts = selectedContacts.filter {
        KotlinUtlis.isNotGroupContact(it)
    }

    // Lower-cased emails of the selected individuals. An entry with no email contributes null, and
    // null never equals the empty-string fallbacks used in the checks below.
    val individualSelectedContactsEmailList = individualSelectedContacts.map {
        it.contact?.lowercase(Locale.ROOT)
    }

    val groupSelectedMemberContacts = selectedContacts.filter {
        KotlinUtlis.isGroupContact(it)
    }

    // Selected groups are keyed by their group field instead of an email, lower-cased so that
    // comparisons ignore case.
    val groupSelectedContactsEmailList = groupSelectedMemberContacts.map {
        it.group?.lowercase(Locale.ROOT)
    }

    // This list is compared with contains against lower-cased emails below, so only its lower-case
    // entries exclude anyone.
    val alreadyInvitedContactsEmailList = viewModel?.alreadyInvitedPassiveContactsEmailList ?: emptyList()

    // filtering existing entries with invited entries ..
    val mContacts = applicationActivityViewModel?.filteredContactsAndGroupsMutableLiveData?.observeAsState()?.value?.filterNotNull()?.filter {
        // Groups always pass this filter. An individual is dropped when its lower-cased email is
        // in the already-invited list. observeAsState recomposes this page whenever the shared
        // list changes.
        KotlinUtlis.isNotNullOrEmpty(it.group) || !alreadyInvitedContactsEmailList.contains(it.contact?.lowercase(Locale.ROOT))
    } ?: emptyList()


    val secure: Boolean? = viewModel?.secured

    // Remembered so the typed query survives recomposition. The same state object is handed to the
    // search field and to every row.
    val searchView = remember {
        mutableStateOf(
            TextFieldValue(
                text = "",
            )
        )
    }

    // Trimmed so that leading or trailing spaces neither restart the search nor affect matching: "
    // ann " and "ann" give the same key.
    val mSearchKey = searchView.value.text.trim()

    // Searches run in this composition-bound scope, not in the LaunchedEffect's own scope, so
    // restarting the effect does not cancel a running job. The previous job is therefore cancelled
    // explicitly, and leaving the composition cancels the scope.
    val scope = rememberCoroutineScope()
    var job by remember { mutableStateOf<Job?>(null) }

    // Set true when a search starts, then updated by the search's callback. It is reset on failure
    // or on an empty query.
    var loading by remember {
        mutableStateOf(false)
    }

    val alreadyInvited = stringResource(R.string.already_invited)

    // Runs again each time the trimmed query changes, including the first composition with an
    // empty query. An empty query posts null to the shared results, which the other tab also
    // reads.
    LaunchedEffect(mSearchKey) {
        if (mSearchKey.isNotEmpty()) {
            // Cancel the previous job before starting a new one
            job?.cancel()

            // Raised before the launch so the flag is already true while the new job is being
            // scheduled.
            loading = true

            job = scope.launch {
                try {
                    // The callback lets the search report its own loading state back into this
                    // composable.
                    searchPassiveInvitees(mSearchKey) {
                        loading = it
                    }
                } catch (e: Exception) {
                    // Any exception, including the cancellation thrown into a job cancelled by a
                    // newer query, clears the loading flag.
                    loading = false
                }
            }
        } else {
            // Cancel the ongoing job when the search key is empty
            job?.cancel()
            // Update state to reflect that search is no longer running
            loading = false
            // Clear results when search key is empty
            applicationActivityViewModel?.searchParticipantsLiveData?.postValue(null)

        }
    }

    Contact()

    // Lower-cased emails of all listed contacts and of the individual ones only
    val contactsEmailList = mContacts.map { (it.contact ?: "").lowercase(Locale.ROOT) }
    // Only individual emails are kept here. This list decides whether a selected entry or a search
    // result is already in the contact list, so a group's contact field cannot count as a person.
    val individualContactsEmailList = mContacts.filter {
        KotlinUtlis.isNotGroupContact(it)
    }.map { (it.contact ?: "").lowercase(Locale.ROOT) }

    // PASSIVE MEMBERS SEARCH
    val searchedParticipants = (applicationActivityViewModel?.searchParticipantsLiveData?.observeAsState()?.value?.toList() ?: emptyList()).filterNot {
        // Results whose email is already listed are dropped. A missing email compares as the empty
        // string, so such a result is dropped whenever any listed entry also lacks a contact
        // value.
        contactsEmailList.contains((it.email ?: "").lowercase(Locale.ROOT))
    }.map {
        // Each remaining result becomes an email-type Contact wrapping a UserEntity built from it.
        // The phone is kept only when KotlinUtlis.isNotNullOrEmpty accepts it; otherwise it is
        // null.
        Contact(it.id, "email", it.email, it.name, null, false, it.phone.run {
            if (KotlinUtlis.isNotNullOrEmpty(this)) this else null
        },UserEntity(it))
    }

    // Selected individual contacts missing from the contact list that match the search
    val matchingSelectedContacts = selectedContacts.filter {
        // Matching is a case-insensitive substring test on the display name or the email. An empty
        // query is contained in every string, so all selected individuals outside the contact list
        // are shown; for example, a typed address selected earlier stays visible.
        KotlinUtlis.isNotGroupContact(it) &&
                !individualContactsEmailList.contains((it.contact ?: "").lowercase(Locale.ROOT)) &&
                (KotlinUtlis.getProperContactName(it).lowercase(Locale.ROOT).contains(mSearchKey.lowercase(Locale.ROOT)) ||
                        (KotlinUtlis.isNotGroupContact(it) && it.contact?.lowercase(Locale.ROOT)?.contains(mSearchKey.lowercase(Locale.ROOT)) == true))
    }

    // Applies the same substring test to the filtered contacts. Groups match on name only, and an
    // empty query shows the whole list.
    val matchingContacts = mContacts.filter {
        KotlinUtlis.getProperContactName(it).lowercase(Locale.ROOT).contains(mSearchKey.lowercase(Locale.ROOT)) ||
                (KotlinUtlis.isNotGroupContact(it) && it.contact?.lowercase(Locale.ROOT)?.contains(mSearchKey.lowercase(Locale.ROOT)) == true)
    }

    // mSearch participants result
    val matchingParticipants = searchedParticipants.filter {
        // Excludes results that are already in the contact list or already selected. Selected ones
        // appear through matchingSelectedContacts, so an address that is both selected and
        // returned by the search is listed once.
        !individualContactsEmailList.contains((it.contact ?: "").lowercase(Locale.ROOT)) &&
                !individualSelectedContactsEmailList.contains((it.contact ?: "").lowercase(Locale.ROOT)) &&
                (KotlinUtlis.getProperContactName(it).lowercase(Locale.ROOT).contains(mSearchKey.lowercase(Locale.ROOT)) ||
                        (KotlinUtlis.isNotGroupContact(it) && it.contact?.lowercase(Locale.ROOT)?.contains(mSearchKey.lowercase(Locale.ROOT)) == true))
    }

    // Sets the list order: selected entries outside the contact list first, then contacts, then
    // search results. The isNotEmpty checks do not change the result.
    val uIContent = ArrayList<Contact>().apply {
        if (matchingSelectedContacts.isNotEmpty()) addAll(matchingSelectedContacts)
        if (matchingContacts.isNotEmpty()) addAll(matchingContacts)
        if (matchingParticipants.isNotEmpty()) addAll(matchingParticipants)
    }

    // Offer the typed text as a new email entry when no contact matches it exactly
    if (KotlinUtlis.isNotNullOrEmpty(mSearchKey)){
        if (!uIContent.any { KotlinUtlis.isNotGroupContact(it) && it.contact?.trim()?.lowercase(Locale.ROOT) == mSearchKey.trim().lowercase(Locale.ROOT) }){
            // The id is taken from the current time, so it differs on each recomposition. The
            // query fills both the address and the name.
            uIContent.add(0, Contact(System.currentTimeMillis().toString(), "email", mSearchKey, mSearchKey, null, false, null, null, true))
        }
    }

    Column(
        modifier = Modifier.fillMaxSize()
            .padding(vertical = dimensionResource(id = R.dimen.component_default_margin))
    ) {
        vconsoleSearchView(searchView)
        // With a non-empty query the list always holds an entry, either an exact match or the
        // inserted one. So this message appears only for an empty query, and then only when the
        // filtered contact list is itself empty.
        if (uIContent.isEmpty()){
            ContactNoDataMessege(uIContent.isEmpty(), mContacts.isEmpty(), mSearchKey,  mContacts)
        }
        uIContent.let {
            LazyColumn(
            ) {
                // Rows are built by AddInviteesListItem from the selection and already-invited
                // lists. active = false is passed for these passive-tab rows.
                itemsIndexed(it) { _, contact ->
                    AddInviteesListItem(contact = contact, groupSelectedContactsEmailList, individualSelectedContactsEmailList, secure, searchView, alreadyInvitedContactsEmailList, alreadyInvited, active = false)
                }
            }
        }
    }
}

/**
 * Active-tab page. It runs the same pipeline as SelectPassiveInvitees, fed by the active selection
 * and already-invited lists, and passes no active flag to its rows.
 */
@Composable
internal fun SelectActiveInvitees() {
    val selectedContacts = viewModel?.selectedActiveContactsMutableLiveData ?: emptyList()

    val individualSelectedContacts = selectedContacts.filter {
        KotlinUtlis.isNotGroupContact(it)
    }

    val individualSelectedContactsEmailList = individualSelectedContacts.map {
        it.contact?.lowercase(Locale.ROOT)
    }

    val groupSelectedMemberContacts = selectedContacts.filter {
        KotlinUtlis.isGroupContact(it)
    }

    val groupSelectedContactsEmailList = groupSelectedMemberContacts.map {
        it.group?.lowercase(Locale.ROOT)
    }

    // Active-tab already-invited emails. As in the passive tab, groups are never filtered by this
    // list.
    val alreadyInvitedContactsEmailList = viewModel?.alreadyInvitedActiveContactsEmailList ?: emptyList()

    // filtering existing entries with invited entries ..
    val mContacts = applicationActivityViewModel?.filteredContactsAndGroupsMutableLiveData?.observeAsState()?.value?.filterNotNull()?.filter {
        KotlinUtlis.isNotNullOrEmpty(it.group) || !alreadyInvitedContactsEmailList.contains(it.contact?.lowercase(Locale.ROOT))
    } ?: emptyList()


    val secure: Boolean? = viewModel?.secured

    val searchView = remember {
        mutableStateOf(
            TextFieldValue(
                text = "",
            )
        )
    }

    val mSearchKey = searchView.value.text.trim()

    val scope = rememberCoroutineScope()
    var job by remember { mutableStateOf<Job?>(null) }


    var loading by remember {
        mutableStateOf(false)
    }

    val alreadyInvited = stringResource(R.string.already_invited)

    // Same search lifecycle as the passive tab, writing to and clearing the same shared results.
    LaunchedEffect(mSearchKey) {
        if (mSearchKey.isNotEmpty()) {

            // Cancel the previous job before starting a new one
            job?.cancel()

            loading = true

            job = scope.launch {
                try {
                    searchActiveInvitees(mSearchKey) { loading = it }
                } catch (e: Exception) {
                    loading = false
                }
            }
        } else {
            // Cancel the ongoing job when the search key is empty
            job?.cancel()
            // Update state to reflect that search is no longer running
            loading = false
            // Clear results when search key is empty
           applicationActivityViewModel?.searchParticipantsLiveData?.postValue(null)

        }
    }

    Contact()

    // Lower-cased emails of all listed contacts and of the individual ones only
    val contactsEmailList = mContacts.map { (it.contact ?: "").lowercase(Locale.ROOT) }
    val individualContactsEmailList = mContacts.filter {
        KotlinUtlis.isNotGroupContact(it)
    }.map { (it.contact ?: "").lowercase(Locale.ROOT) }

    // ACTIVE MEMBER SEARCH
    val searchedParticipants = (applicationActivityViewModel?.searchParticipantsLiveData?.observeAsState()?.value?.toList() ?: emptyList()).filterNot {
        // Search results already present in this tab's contact list are dropped before conversion.
        contactsEmailList.contains((it.email ?: "").lowercase(Locale.ROOT))
    }.map {
        Contact(it.id, "email", it.email, it.name, null, false, it.phone.run {
            if (KotlinUtlis.isNotNullOrEmpty(this)) this else null
        },UserEntity(it))
    }

    // Selected individual contacts missing from the contact list that match the search
    val matchingSelectedContacts = selectedContacts.filter {
        KotlinUtlis.isNotGroupContact(it) &&
                !individualContactsEmailList.contains((it.contact ?: "").lowercase(Locale.ROOT)) &&
                (KotlinUtlis.getProperContactName(it).lowercase(Locale.ROOT).contains(mSearchKey.lowercase(Locale.ROOT)) ||
                        (KotlinUtlis.isNotGroupContact(it) && it.contact?.lowercase(Locale.ROOT)?.contains(mSearchKey.lowercase(Locale.ROOT)) == true))
    }

    val matchingContacts = mContacts.filter {
        KotlinUtlis.getProperContactName(it).lowercase(Locale.ROOT).contains(mSearchKey.lowercase(Locale.ROOT)) ||
                (KotlinUtlis.isNotGroupContact(it) && it.contact?.lowercase(Locale.ROOT)?.contains(mSearchKey.lowercase(Locale.ROOT)) == true)
    }

    // mSearch participants result
    val matchingParticipants = searchedParticipants.filter {
        !individualContactsEmailList.contains((it.contact ?: "").lowercase(Locale.ROOT)) &&
                !individualSelectedContactsEmailList.contains((it.contact ?: "").lowercase(Locale.ROOT)) &&
                (KotlinUtlis.getProperContactName(it).lowercase(Locale.ROOT).contains(mSearchKey.lowercase(Locale.ROOT)) ||
                        (KotlinUtlis.isNotGroupContact(it) && it.contact?.lowercase(Locale.ROOT)?.contains(mSearchKey.lowercase(Locale.ROOT)) == true))
    }

    val uIContent = ArrayList<Contact>().apply {
        if (matchingSelectedContacts.isNotEmpty()) addAll(matchingSelectedContacts)
        if (matchingContacts.isNotEmpty()) addAll(matchingContacts)
        if (matchingParticipants.isNotEmpty()) addAll(matchingParticipants)
    }

    // Offer the typed text as a new email entry when no entry matches it exactly
    if (KotlinUtlis.isNotNullOrEmpty(mSearchKey)){
        // Unlike the passive tab, every entry counts as an exact match here, groups included, when
        // its contact field equals the query.
        if (!uIContent.any { it.contact?.trim()?.lowercase(Locale.ROOT) == mSearchKey.trim().lowercase(Locale.ROOT) }) {
            uIContent.add(0, Contact(System.currentTimeMillis().toString(), "email", mSearchKey, mSearchKey, null, false, null, null, true))
        }

    }


    Column(
        modifier = Modifier.fillMaxSize()
            .padding(vertical = dimensionResource(id = R.dimen.component_default_margin))
    ) {
        vconsoleSearchView(searchView)
        if (uIContent.isEmpty()){
            ContactNoDataMessege(uIContent.isEmpty(), mContacts.isEmpty(), mSearchKey,  mContacts)
        }
        uIContent.let {
            LazyColumn(
            ) {
                // No active flag is passed, so AddInviteesListItem uses its own default value for
                // these rows.
                itemsIndexed(it) { _, contact ->
                    AddInviteesListItem(contact = contact, groupSelectedContactsEmailList, individualSelectedContactsEmailList, secure, searchView, alreadyInvitedContactsEmailList, alreadyInvited)
                }
            }
        }
    }
}


/**
 * Chooses the empty-state view. With no data and no query it shows the no-contacts illustration;
 * otherwise, if the list is empty, it shows the no-search-results view. When neither condition
 * holds, it draws nothing.
 */
@Composable
fun ContactNoDataMessege(
    emptySearch: Boolean,
    NoDataFound: Boolean,
    searchText: String,
    contacts: List<Contact>?,
) {
    if (NoDataFound && searchText.isEmpty()) {
        NoDataFoundCompose(painter = painterResource(id = R.drawable.ic_contacts), messege = stringResource(
            R.string.no_contacts))
    } else if (emptySearch) {
        NoSearchResultsCompose()
    }
}

/**
 * Tab row for the two pages, with labels from string resources in page order.
 * pagerTabIndicatorOffset makes the 2dp brand-coloured indicator slide with the pager during
 * swipes.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun AddInviteesTabs(pagerState: PagerState, modifier: Modifier) {
    // clearFocus runs inside the tab loop during composition. Focus, and with it the search
    // field's keyboard, is dropped each time the tab row recomposes, for example on a page change.
    val focus = LocalFocusManager.current
    val list = listOf(stringResource(R.string.active), stringResource(R.string.passive))
    val scope = rememberCoroutineScope()
    TabRow(
        // Our selected tab is our current page
        selectedTabIndex = pagerState.currentPage,
        modifier = modifier,
        backgroundColor = AppTheme.colors.bgPrimary,
        contentColor = AppTheme.colors.txtPrimary,
        // Override the indicator, using the provided pagerTabIndicatorOffset modifier
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.pagerTabIndicatorOffset(
                    pagerState,
                    tabPositions
                ),
                height = 2.dp,
                color = AppTheme.colors.bgBrandPrimary
            )
        },
    ) {
        // Add tabs for all of our pages
        list.forEachIndexed { index, _ ->
            focus.clearFocus()
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    scope.launch {
                        // animateScrollToPage suspends, so the click handler launches it in the
                        // remembered scope.
                        pagerState.animateScrollToPage(index)
                    }
                },
                text = { Text(text = list[index]) },
            )
        }
    }
}

/**
 * Group row showing the group icon tinted with the primary text colour, the trimmed name and a
 * checkbox. Clicking either the row or the box calls onClick. The box's state comes only from
 * checked, so the caller must flip it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SingleGroupCheckBox(
    contact: Contact,
    iconText: String = "S",
    username: String = "sample text",
    imageAvailable: Boolean = true,
    imageUrl: Painter? = painterResource(id = R.drawable.ic_group),
    onClick: () -> Unit = {},
    checked: Boolean = false
) {
    val modifier: Modifier = Modifier.fillMaxWidth()
    // Disabled colours are set here, but group checkboxes are never disabled, since enabled is not
    // passed.
    val colors = CheckboxDefaults.colors(
        checkedColor = AppTheme.colors.bgBrandPrimary,
        uncheckedColor = AppTheme.colors.txtPrimary,
        disabledColor = AppTheme.colors.txtSecondary,
        disabledIndeterminateColor = AppTheme.colors.txtSecondary
    )
    Row(
        modifier = modifier.clickable {
            onClick()
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(modifier = Modifier.padding(dimensionResource(id = R.dimen.dimen_16dp))) {
            RoundedImageView(
                imageUrl = painterResource(id = R.drawable.ic_group),
                padding = dimensionResource(id = R.dimen.zero_dp),
                imageAvailable = true,
                colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.component_default_margin)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights 5 and 1 split the width left after the icon: the name column gets five
            // sixths and the checkbox one sixth.
            Column(
                modifier = Modifier.fillMaxWidth().weight(5f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                vconsolTextview(
                    text = username.trim(),
                    fontSize = (dimensionResource(id = R.dimen.normal_text_size)).value.sp,
                    textAlign = TextAlign.Left,
                    maxLines = 1
                )
            }
            Checkbox(
                checked = checked,
                onCheckedChange = { onClick() },
                modifier = Modifier.weight(1f),
                colors = colors
            )
        }
    }
}


/**
 * Individual contact row: an avatar with an initial or image plus an online dot, then the name,
 * the email and, on secure screens, the phone, and a checkbox. As with the group row, both the row
 * and the checkbox call onClick, and the caller owns checked.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SingleContactCheckBox(
    secure: Boolean,
    contact: Contact,
    iconText: String = "S",
    username: String = "sample text",
    imageAvailable: Boolean = false,
    imageUrl: Painter? = null,
    onClick: () -> Unit = {},
    online: Boolean = false,
    checked: Boolean = false
) {
    // Takes the first character of the trimmed name for the avatar: "  ann" gives "a", and a blank
    // name gives an empty string.
    val textImg = (username?.trim()?.firstOrNull() ?: "").toString()
    val modifier: Modifier = Modifier.fillMaxWidth()
    val colors = CheckboxDefaults.colors(
        checkedColor = AppTheme.colors.bgBrandPrimary,
        uncheckedColor = AppTheme.colors.txtPrimary,
        disabledColor = AppTheme.colors.txtSecondary,
        disabledIndeterminateColor = AppTheme.colors.txtSecondary
    )
    Row(
        modifier = modifier.clickable {
            onClick()
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // BottomEnd alignment draws the online indicator over the avatar's lower end corner.
        Box(contentAlignment = Alignment.BottomEnd) {
            RoundedImageView(
                text = textImg,
                imageAvailable = imageAvailable,
                imageUrl = imageUrl,
                padding = dimensionResource(id = R.dimen.dimen_16dp)
            )

            userOnlineStatusCompose(online)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.component_default_margin)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().weight(5f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                vconsolTextview(
                    text = username.trim(),
                    fontSize = (dimensionResource(id = R.dimen.normal_text_size)).value.sp,
                    textAlign = TextAlign.Left,
                    maxLines = 1
                )
                // Requires a non-null contact value, because !! throws otherwise.
                vconsolTextview(
                    text = contact.contact!!,
                    fontSize = (dimensionResource(id = R.dimen.dimen_16dp)).value.sp,
                    textAlign = TextAlign.Left,
                    maxLines = 1,
                    color = AppTheme.colors.txtSecondary
                )

                // The phone line appears only on secure screens and only when a phone is set.
                // Converted search results carry null instead of an empty phone, so they show no
                // blank line.
                if (secure && contact.phone != null) {
                    vconsolTextview(
                        text = contact.phone!!,
                        fontSize = (dimensionResource(id = R.dimen.dimen_16dp)).value.sp,
                        textAlign = TextAlign.Left,
                        maxLines = 1,
                        color = AppTheme.colors.txtSecondary
                    )
                }
            }
            Checkbox(
                checked = checked,
                onCheckedChange = { onClick() },
                modifier = Modifier.weight(1f),
                enabled = run {
                    // An entry flagged customEmail gets an enabled checkbox only while
                    // Utilities.isValidEmailId accepts its address. A partly typed query therefore
                    // appears with a disabled box. Other entries are always enabled.
                    !contact.customEmail || Utilities.isValidEmailId(contact.contact)
                },
                colors = colors
            )
        }
    }
}
