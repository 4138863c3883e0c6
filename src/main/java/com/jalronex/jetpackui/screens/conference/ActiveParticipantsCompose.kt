/*
 * Shows a conference's participants as a header above a tab row and a two-page pager, one page for
 * active and one for passive participants. The entry composable first stores both view models in
 * top-level properties, which the helpers below read instead of taking them as parameters. Each
 * page observes its participant LiveData and filters it by a case-insensitive substring match on
 * the name. It then hands the result to a list composable, which matches each row against the
 * application's user list by participant ID.
 */
package com.jalronex.jetpackui.screens.conference

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.jalronex.jetpackui.uicomponents.SingleActiveConferenceParticipant
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.conference.conferenceInfo.ConferenceInfoViewModel
import com.jalronex.vconsol.ui.home.conference.invitedParticipants.InvitedParticipantsFragment
import com.jalronex.vconsol.ui.home.history.entity.HistoryParticipant
import com.jalronex.vconsol.ui.theming.AppTheme
import kotlinx.coroutines.launch
import java.util.Locale


@Composable
fun ActiveParticipantsCompose(
    viewModel: ConferenceInfoViewModel,
    invitedParticipantsFragment: InvitedParticipantsFragment,
    mainViewModel: ApplicationActivityViewModel?
) {
    // These assignments run before the Column content, so isPassiveAvailable and both list pages
    // read the view models passed to this call rather than ones left from an earlier call.
    applicationActivityViewModel = mainViewModel
    conferenceInfoViewModel = viewModel
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ParticipantListHeaderScreen(invitedParticipantsFragment)
        ParticipantTabScreen()
    }
}

@Composable
fun ParticipantListHeaderScreen(invitedParticipantsFragment: InvitedParticipantsFragment) {
    Row(
        modifier = Modifier
            .padding(bottom = dimensionResource(id = R.dimen.dimen_16dp))
            .height(dimensionResource(R.dimen.dimen_56dp)),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        // The back button's Box takes weight 1, the title weight 4 and the trailing Box weight 1,
        // so the 1:4:1 split keeps the centred title in the middle of the row.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // Back navigation is handed to the fragment rather than handled inside the composable.
            BackButton({
                invitedParticipantsFragment.handleBackButton()
            })
        }
        vconsolTextview(
            stringResource(R.string.participants),
            dimensionResource(R.dimen.text_heading_size).value.sp,
            TextAlign.Center,
            Modifier.weight(4f)
        )
        // This empty Box matches the back button's weight so the title stays centred; it has no
        // content or click handling.
        Box(
            modifier = Modifier
                .size(dimensionResource(R.dimen.dimen_24dp))
                .weight(1f),
        )
    }
}

@Composable
private fun ParticipantTabScreen() {
    // Both the tab row and the pager read this one remembered state, so tapping a tab and swiping
    // a page stay in step.
    val pagerState = rememberPagerState()
    // The tab row is composed only when the passive list may have content, but the pager below is
    // composed in both cases.
    if (isPassiveAvailable())
        ParticipantTabs(
            pagerState,
            Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.dimen_56dp))
        )
    ParticipantsTabsContent(pagerState)
}

// The passive tab is offered when the feature is enabled or the passive list is not known to be empty.
private fun isPassiveAvailable(): Boolean {
    // The passive list's value is read directly rather than observed, so this result reflects the
    // value at the moment of composition.
    val brandingConfiguration = conferenceInfoViewModel.brandingConfiguration
    val passiveParticipantMutableLiveData =
        conferenceInfoViewModel.passiveParticipantsMutableLiveData.value
    // With the feature flag false, a null list gives true, a list of three gives true, and only an
    // empty, non-null list gives false.
    return brandingConfiguration.feature?.passive == true || !(passiveParticipantMutableLiveData != null && passiveParticipantMutableLiveData.isEmpty())
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ParticipantTabs(
    pagerState: PagerState,
    modifier: Modifier
) {
    // The check runs again here, so the titles list has two entries when passive is available and
    // only the active title otherwise.
    val listTitles =
        if (isPassiveAvailable()) listOf(
            stringResource(R.string.active),
            stringResource(R.string.passive)
        ) else listOf(stringResource(R.string.active))
    // animateScrollToPage is a suspend function, so tab clicks launch it in a scope tied to this
    // composable's lifetime.
    val scope = rememberCoroutineScope()

    // The indicator uses pagerTabIndicatorOffset, so it slides with the pager's scroll position
    // instead of jumping when the scroll ends.
    TabRow(
        // Our selected tab is our current page
        selectedTabIndex = pagerState.currentPage,
        // Override the indicator, using the provided pagerTabIndicatorOffset modifier
        modifier = modifier,
        backgroundColor = AppTheme.colors.bgPrimary,
        contentColor = AppTheme.colors.txtPrimary,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                height = 2.dp,
                color = AppTheme.colors.bgBrandPrimary
            )
        },

        ) {
        // Add tabs for all of our pages
        listTitles.forEachIndexed { index, _ ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    scope.launch { pagerState.animateScrollToPage(index) }
                },
                text = {
                    Text(text = listTitles[index], color = AppTheme.colors.txtPrimary)
                }
            )
        }
    }
}

@Composable
private fun ParticipantsTabsContent(pagerState: PagerState) {
    // The page count is fixed at two whether or not the passive tab is shown, so swiping always
    // reaches the passive page.
    HorizontalPager(
        count = 2,
        modifier = Modifier,
        state = pagerState,
        content =
        {
            when (it) {
                // Page index 0 maps to the active list and 1 to the passive list; any other index
                // renders nothing because the when has no else branch.
                0 -> ActiveParticipants()
                1 -> PassiveParticipants()
            }
        }
    )
}

@Composable
internal fun ActiveParticipants() {
    // Observed, so a list posted after the screen is first composed recomposes this page.
    val activeParticipantMutableLiveData =
        conferenceInfoViewModel.activeParticipantsMutableLiveData.observeAsState().value
    // The query lives in this page's own remembered state, so the active and passive pages each
    // keep their own search text.
    val textState = remember { mutableStateOf(TextFieldValue("")) }
    // The list stays empty while the LiveData has no value, which makes the list composable show
    // the no-participants message.
    var filteractiveParticipantList: List<HistoryParticipant> = emptyList()
    val searchedText = textState.value.text
    activeParticipantMutableLiveData?.let {
        filteractiveParticipantList = it
        // An empty query shows the whole list unchanged; filtering only runs once the user has
        // typed something.
        if (searchedText.isNotEmpty()) {
            val resultList = ArrayList<HistoryParticipant>()
            for (participant in activeParticipantMutableLiveData) {
                // Both sides are lowercased with Locale.ROOT so matching does not depend on the
                // device language, e.g. the query "an" matches both "Anna" and "Dan".
                if (participant.name.toLowerCase(Locale.ROOT).contains(
                        searchedText.toLowerCase(
                            Locale.ROOT
                        )
                    )
                ) {
                    resultList.add(participant)
                }
            }
            filteractiveParticipantList = resultList
        }
    }

    // The filtered list and the same text state are passed down, so the search view and the
    // results recompose together as the user types.
    ActiveParticipantsList(filteractiveParticipantList, textState)
}

@Composable
private fun ActiveParticipantsList(
    conferenceParticipantList: List<HistoryParticipant>,
    textState: MutableState<TextFieldValue>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        vconsoleSearchView(textState)
        // An empty list, whether the LiveData has no value or nothing matches the query, shows the
        // no-data message below the search view.
        if (conferenceParticipantList.isNotEmpty()) {
            LazyColumn() {
                itemsIndexed(items = conferenceParticipantList) { index, item ->
                    val particpipantId = item.participantID
                    // The user list's current value is read, not observed; the entity is null when
                    // that list is unset or no user's id equals the participant ID.
                    val userEntity = applicationActivityViewModel?.allUsersLiveData?.value
                        ?.firstOrNull { it.id == particpipantId }
                    // The name's first character, uppercased with Locale.ROOT, is passed alongside
                    // the full name and the matched user entity; the click handler does nothing.
                    SingleActiveConferenceParticipant(
                        item,
                        item.name.first().toString().uppercase(Locale.ROOT),
                        item.name,
                        onClick = {},
                        entity = userEntity,
                        model = applicationActivityViewModel
                    )
                }
            }
        } else {
            NoDataFoundCompose(messege = stringResource(R.string.no_participants))
        }
    }
}

/**
 * Mirrors the active page, observing the passive list so a posted update recomposes it, with its
 * own separate search state.
 */
@Composable
internal fun PassiveParticipants() {
    val passiveParticipantMutableLiveData =
        conferenceInfoViewModel.passiveParticipantsMutableLiveData.observeAsState().value
    val textState = remember { mutableStateOf(TextFieldValue("")) }
    var filterParticipantList: List<HistoryParticipant> = emptyList()
    val searchedText = textState.value.text
    // A null LiveData value leaves the list empty; otherwise the whole list is shown until a query
    // is typed.
    passiveParticipantMutableLiveData?.let {
        filterParticipantList = it
        if (searchedText.isNotEmpty()) {
            val resultList = ArrayList<HistoryParticipant>()
            for (participant in passiveParticipantMutableLiveData) {
                // The name passes through toString before lowercasing, and both sides use
                // Locale.ROOT, so matching is case-insensitive whatever the device language.
                if (participant.name.toString().lowercase(Locale.ROOT)
                        .contains(searchedText.lowercase(Locale.ROOT))
                ) {
                    resultList.add(participant)
                }
            }
            filterParticipantList = resultList
        }
    }

    PassiveParticipantsList(filterParticipantList, textState)
}

@Composable
private fun PassiveParticipantsList(
    conferenceParticipantList: List<HistoryParticipant>,
    textState: MutableState<TextFieldValue>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        vconsoleSearchView(textState)
        if (conferenceParticipantList.isNotEmpty()) {
            LazyColumn {
                itemsIndexed(items = conferenceParticipantList) { index, item ->
                    item.name?.let {
                        val participantID = item.participantID
                        // The row is matched to a user by participant ID, the same way as in the
                        // active list, giving null when no user matches.
                        val userEntity = applicationActivityViewModel?.allUsersLiveData?.value
                            ?.firstOrNull { it.id == participantID }
                        SingleActiveConferenceParticipant(
                            item,
                            item.name.first().toString().uppercase(Locale.ROOT),
                            item.name,
                            onClick = {},
                            entity = userEntity,
                            model = applicationActivityViewModel
                        )
                    }
                }
            }
        } else {
            // The same no-participants message is shown for an empty passive list or a search that
            // matches no one.
            NoDataFoundCompose(messege = stringResource(R.string.no_participants))
        }
    }
}
