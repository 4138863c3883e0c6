/*
 * Renders a conference list screen with Jetpack Compose. ConferenceCompose stores the given view
 * model in the file-level conferenceViewModel and builds a Scaffold with an add button and, for
 * two build flavors, a call dock bar. It then hands the view model's active and upcoming lists to
 * ConferenceItemScreen, which filters both by a search text, draws sticky section headers and
 * rows, tracks the selected row for tablet highlighting and forwards taps to the view model.
 * ConferenceItemScreen and progressBar read conferenceViewModel, so ConferenceCompose must be
 * composed first or those reads throw UninitializedPropertyAccessException.
 */
package com.jalronex.jetpackui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.jalronex.jetpackui.uicomponents.ActiveConferenceListViewItem
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.NoSearchResultsCompose
import com.jalronex.jetpackui.uicomponents.UpcomingConferenceListViewItem
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.BuildConfig
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.conference.ConferenceViewModel
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference
import com.jalronex.vconsol.ui.home.conference.entity.Conference
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Utilities
import java.util.Locale

/**
 * Shared by every composable in this file and assigned only by ConferenceCompose; as a lateinit
 * var, reading it before that assignment throws.
 */
lateinit var conferenceViewModel: ConferenceViewModel


@Composable
fun ConferenceCompose(viewModel: ConferenceViewModel) {

    // Reassigned on every composition, so later reads in this file use the most recently passed
    // view model.
    conferenceViewModel = viewModel

    // Both lists are read here and passed unchanged to ConferenceItemScreen.
    var activeConferenceList = conferenceViewModel.activeConfernceList
    var upcomingConferenceList = conferenceViewModel.upcomingConfernceList


    val backgroundColor = AppTheme.colors.bgPrimary
    Scaffold(
        bottomBar = {
            if (BuildConfig.FLAVOR == "app_imeetRelease" || BuildConfig.FLAVOR == "app_vconsoleRelease") {
                // The dock is shown only when FLAVOR equals one of the two names above. Each
                // status is observed with observeAsState, so the dock recomposes when any of them
                // changes.
                CallDockCompose(callActiveManager.callDockStatus.observeAsState(),
                    callActiveManager.callAction.observeAsState(),
                    callActiveManager.isMuteStatus.observeAsState(),
                    callActiveManager.isCameraOnStatus.observeAsState(),
                    callActiveManager.isSilentStatus.observeAsState())
            }

        },

        floatingActionButton = {
            FloatingActionButton(onClick = { viewModel.openConferenceOptions() },
                backgroundColor = AppTheme.colors.bgBrandPrimary) {
                Icon(Icons.Filled.Add, "")
            }
        },
        floatingActionButtonPosition = FabPosition.End,
        backgroundColor = backgroundColor) {

        // The list screen fills the Scaffold body with its own background and default margin.
        ConferenceItemScreen(
            Modifier
                .fillMaxSize()
                .background(AppTheme.colors.bgPrimary)
                .padding(dimensionResource(R.dimen.component_default_margin)),
            activeConferenceList,
            upcomingConferenceList)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ConferenceItemScreen(
    modifier: Modifier,
    activeConferenceList: List<ActiveConference>,
    upcomingConferenceList: List<Conference>
) {

    // Fetched on each composition and passed to every row, while the per-row hostname holds that
    // conference's title.
    val hostName = conferenceViewModel.getHostName()
    // remember keeps the typed text across recompositions. It starts empty, and contains("") is
    // true, so both lists are unfiltered at first.
    val searchText = remember { mutableStateOf(TextFieldValue("")) }
    val searchedText = searchText.value.text
    // Seeded with the first element on the first composition where the list is non-empty; later
    // list changes do not reset it. It stays null for an empty list, so the tap handlers below
    // skip storing the selection.
    val activeConferenceSelectedItem =
        if (activeConferenceList.size > 0) remember { mutableStateOf(activeConferenceList[0]) } else null
    val upconmingConferenceSelectedItem =
        if (upcomingConferenceList.size > 0) remember { mutableStateOf(upcomingConferenceList[0]) } else null
    // These flags record which section owns the selection. A tap in one section clears the other's
    // flag, so at most one section can highlight a row.
    val activeConferenceSelected = remember { mutableStateOf(false) }
    val upcomingConferenceSelected = remember { mutableStateOf(false) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(R.dimen.component_default_margin)),
        horizontalAlignment = Alignment.Start
    ) {

        vconsoleSearchView(searchText)
        // Written during composition from the filtered lists, so they always match the current
        // search result.
        val isActiveVisible = remember { mutableStateOf(false) }
        val isUpcomingVisible = remember { mutableStateOf(false) }

        // Case-insensitive substring match under Locale.ROOT; for example, the search "Team" keeps
        // the title "Weekly team sync".
        val searchedActiveConferenceList = activeConferenceList.filter {
            it.title.lowercase(
                Locale.ROOT
            ).contains(searchedText.lowercase(Locale.ROOT))
        }
        val searchedUpcomingConferenceList = upcomingConferenceList.filter {
            it.title.lowercase(Locale.ROOT).contains(searchedText.lowercase(Locale.ROOT))
        }
        isActiveVisible.value = searchedActiveConferenceList.isNotEmpty()
        isUpcomingVisible.value = searchedUpcomingConferenceList.isNotEmpty()

        // The first argument is true when the active list is empty and the second when the
        // upcoming list is empty. The last argument is true when neither filtered list has items;
        // for example, empty lists plus the search "x" yield the no-search-results message.
        ConferenceNoDataMessege(activeConferenceList.isEmpty(), upcomingConferenceList.isEmpty(), searchedText, !isActiveVisible.value && !isUpcomingVisible.value)

        // The application context is passed to the date and time formatting helpers for every row.
        val context = LocalContext.current.applicationContext
        // The bottom padding keeps the last row clear of the bottom edge.
        LazyColumn(contentPadding = PaddingValues(
            0.dp,
            0.dp,
            0.dp,
            dimensionResource(R.dimen.dimen_16dp)),verticalArrangement = Arrangement.spacedBy(
            dimensionResource(R.dimen.component_default_margin))) {

            // The header is added only for a non-empty filtered list, so the AnimatedVisibility
            // inside it sees true whenever it is composed.
            if (searchedActiveConferenceList.isNotEmpty()) {
                stickyHeader {
                    AnimatedVisibility(visible = isActiveVisible.value) {
                        vConsoleHeaderListView("Active Conferences")
                    }
                }
            }
            itemsIndexed(items = searchedActiveConferenceList) { _, activeConference ->
                val hostname = activeConference.title
                // A null startTime yields null date and time, which the row then shows as empty
                // strings.
                val dateofConference = activeConference.startTime?.let {
                    Utilities.parseDateForConferenceDetails(
                        it, context)
                }
                val  timeofConference = activeConference.startTime?.let {
                    Utilities.parseTimeForConferenceDetails(
                        it,context)
                }

                // Highlighting needs three things: the row equals the stored item, the active
                // section owns the selection, and the isTablet resource is true. When isTablet is
                // false, no row is highlighted.
                val isSelectedView = ((activeConferenceSelectedItem?.value == activeConference) &&
                        activeConferenceSelected.value &&
                        booleanResource(R.bool.isTablet))
                ActiveConferenceListViewItem(hostName, hostname, dateofConference ?: "",
                    timeofConference ?: "", {
                        // Selection state is updated before navigating, so the tapped row is
                        // highlighted on the next recomposition.
                        activeConferenceSelected.value = true
                        upcomingConferenceSelected.value = false
                        activeConferenceSelectedItem?.value = activeConference
                        conferenceViewModel.moveToActiveConferenceInfo(activeConference)
                    }, isSelectedView, activeConference.secure, activeConference.authenticated, conferenceViewModel.profileConfiguration?.profile?.profilePicSmall)

            }
            if (searchedUpcomingConferenceList.isNotEmpty()) {
                stickyHeader {
                    AnimatedVisibility(visible = isUpcomingVisible.value) {
                        vConsoleHeaderListView("Upcoming Conferences")
                    }
                }
            }
            itemsIndexed(items = searchedUpcomingConferenceList) { _, upcomingConference ->
                val hostname = upcomingConference.title
                // A missing description is shown as an empty string.
                val description = upcomingConference.description ?: ""
                val dateofConference = upcomingConference.startAt?.let {
                    Utilities.parseDateForConferenceDetails(
                        it,context)
                }
                val timeofConference = upcomingConference.startAt?.let {
                    Utilities.parseTimeForConferenceDetails(
                        it,context)
                }
                // Same three-part highlight rule as the active rows, using the upcoming section's
                // flag.
                val isSelectedView = ((upconmingConferenceSelectedItem?.value == upcomingConference) &&
                        upcomingConferenceSelected.value &&
                        booleanResource(R.bool.isTablet))
                UpcomingConferenceListViewItem(hostName, hostname, description, dateofConference ?: "",
                    timeofConference ?: "", upcomingConference, {
                        // Mirrors the active tap handler: it moves the selection to this section,
                        // stores the item, then opens the details.
                        activeConferenceSelected.value = false
                        upcomingConferenceSelected.value = true
                        upconmingConferenceSelectedItem?.value = upcomingConference
                        conferenceViewModel.moveToUpcomingConferenceInfo(upcomingConference)
                    }, isSelectedView, upcomingConference.secure, upcomingConference.authenticated, conferenceViewModel.profileConfiguration?.profile?.profilePicSmall)

            }

        }
    }
}
/**
 * Shows progressBarCompose with an animation while the view model's LiveData holds true.
 */
@Composable
fun progressBar(){

    val observation  = conferenceViewModel.visibilityOfProgressBarLiveData.observeAsState()
    // observeAsState without an initial value yields null until the LiveData has a value, so this
    // !! requires a value to be set before the first composition.
    val visiblity = observation.value!!
    AnimatedVisibility(visible = visiblity) {
        progressBarCompose()
    }
}

/**
 * Despite their names, activeList and upcomingList are emptiness flags for the unfiltered lists,
 * and searchResult means the search found nothing.
 */
@Composable
private fun ConferenceNoDataMessege(
    activeList: Boolean,
    upcomingList: Boolean,
    searchedText: String,
    searchResult: Boolean) {

    // The schedule prompt appears only when both source lists are empty and no search text has
    // been entered.
    if (activeList && upcomingList && searchedText.isEmpty()) {
        NoDataFoundCompose(
            painterResource(id = R.drawable.ic_date),
            stringResource(R.string.no_conference),
            stringResource(R.string.schedule_conf_now),
            true, stringResource(R.string.btn_schedule), { })
    } else if (searchResult) {
        // Reached when there is data or search text but neither filtered list has a match.
        NoSearchResultsCompose()
    }

}
