/*
 * Builds a participants screen: a header whose close action dismisses the dialog, an optional
 * Active/Passive tab row, and a horizontal pager whose pages list participants filtered by type
 * and by a search box. The entry composable stores the passed view models in file-level
 * properties, and the pages and the passive-scope check read those properties. So
 * HistoryParticipantsCompose must run before any page composes. Each page and each scope check
 * observes the participant LiveData separately. Tab clicks scroll the shared pager state, and the
 * pager's current page drives the selected tab and its indicator.
 */
package com.jalronex.jetpackui.screens.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.VconsolCommonHeader
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.history.entity.HistoryParticipant
import com.jalronex.vconsol.ui.home.history.participants.HistoryParticipantViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.launch

/**
 * Assigned on every composition of HistoryParticipantsCompose; because it is lateinit, any page or
 * scope check that reads it before that throws.
 */
private lateinit var historyParticipantViewModel: HistoryParticipantViewModel
/**
 * Nullable; when it is null, each row receives a null userEntity.
 */
private var applicationActivityViewModel: ApplicationActivityViewModel? = null

@Composable
fun HistoryParticipantsCompose(
    viewModel: HistoryParticipantViewModel,
    applicationActivityViewModel: ApplicationActivityViewModel?
) {
    // The parameter shadows the file-level property of the same name
    com.jalronex.jetpackui.screens.history.applicationActivityViewModel = applicationActivityViewModel
    // Must be set before the Column content runs, since scopeOfPassiveTab, TabsContent and both
    // pages read it.
    historyParticipantViewModel = viewModel
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(id = R.dimen.component_default_margin)
        ),
        horizontalAlignment = Alignment.Start
    ) {
        // One pager state is passed to both Tabs and TabsContent, so a swipe moves the tab
        // indicator and a tab click moves the page.
        val pagerState = rememberPagerState()

        VconsolCommonHeader(
            stringResource(id = R.string.participants),
            onClick = { viewModel.fragment.closeDialog() }
        )
        // The tab row appears only when the passive tab is in scope, and the pager below holds
        // the passive page only in that case.
        if (scopeOfPassiveTab()) Tabs(pagerState)
        TabsContent(pagerState)
    }
}

@Composable
private fun Tabs(pagerState: PagerState) {
    // The only caller here invokes Tabs after scopeOfPassiveTab returned true, so in practice the
    // two-entry list is built.
    val tabs = if (scopeOfPassiveTab()) listOf(
        stringResource(R.string.active),
        stringResource(R.string.passive)
    ) else listOf(stringResource(R.string.active))

    // animateScrollToPage is a suspend call, so tab clicks launch it in this composition-bound
    // scope.
    val scope = rememberCoroutineScope()

    // The selected tab follows pagerState.currentPage, so swiping between pages also updates the
    // selection.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier
            .fillMaxWidth()
            .height(
                dimensionResource(R.dimen.dimen_56dp)
            ),
        backgroundColor = AppTheme.colors.bgPrimary,
        contentColor = AppTheme.colors.txtPrimary,

        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                color = AppTheme.colors.bgBrandPrimary,
                height = 2.dp
            )
        }) {
        // The list index serves as both the selection check and the scroll target, so it lines up
        // with page 0 for active and page 1 for passive.
        tabs.forEachIndexed { index, _ ->
            Tab(selected = pagerState.currentPage == index,
                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                text = { Text(text = tabs[index], color = AppTheme.colors.txtPrimary) }
            )
        }
    }
}

@Composable
private fun TabsContent(pagerState: PagerState) {
    // The page count follows getPageCount, so the passive page exists only when it is in scope.
    HorizontalPager(
        count = getPageCount(),
        state = pagerState,
        content = { page ->
            when (page) {
                // Page indexes match the tab order: 0 is the active list, 1 the passive list.
                0 -> ActiveParticipants()
                1 -> PassiveParticipants()
            }
        })
}

/**
 * Lists participants whose type equals "active", narrowed by the search box; rows with a null name
 * are skipped.
 */
@Composable
internal fun ActiveParticipants() {

    val response = historyParticipantViewModel.listenParticipantList()
    val filterdMute = response.observeAsState()


    // Null until the LiveData emits; null then becomes an empty list below, which shows the
    // no-data message.
    val allData = filterdMute.value?.filter { it.type == "active" }

    // Remembered per page, so the active and passive pages keep separate search text across
    // recompositions.
    val searchText = remember { mutableStateOf(TextFieldValue("")) }


    val value = searchText.value.text.trim().toString()


    val filterdContacts: List<HistoryParticipant> =
        if (KotlinUtlis.isNotNullOrEmpty(value))
            // Matching ignores case and uses the trimmed text, e.g. typing " al " keeps a
            // participant named "Alice".
            allData?.filter {
                it.name.contains(value, true)
            } ?: emptyList()
        else allData ?: emptyList()

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        vconsoleSearchView(state = searchText)
        when {
            filterdContacts.isNotEmpty() -> {
                LazyColumn(
                    Modifier
                        .fillMaxSize()
                ) {
                    itemsIndexed(filterdContacts) { index, item ->

                        if (item.name != null) {
                            // Reads the users list's current value to find the entry whose id
                            // equals participantID; the result is null when the list is not loaded
                            // or has no match.
                            val userEntity = applicationActivityViewModel?.getAllUsersLiveData()?.value
                                ?.firstOrNull { it.id == item.participantID }
                            SingleHistoryParticipantCompose(
                                participant = item,
                                userEntity = userEntity,
                                applicationActivityViewModel = applicationActivityViewModel
                            )
                        }
                    }
                }
            }

            else -> {
                // Shown both when the page has no participants and when the search matches none.
                NoDataFoundCompose(messege = stringResource(id = R.string.no_participants))
            }
        }
    }
}

/**
 * Same flow as ActiveParticipants but keeps type "passive"; here the user lookup runs before the
 * null-name check.
 */
@Composable
internal fun PassiveParticipants() {

    val response = historyParticipantViewModel.listenParticipantList()
    val filterdMute = response.observeAsState()

    val allData = filterdMute.value?.filter { it.type == "passive" }

    val searchText = remember { mutableStateOf(TextFieldValue("")) }


    val value = searchText.value.text.trim().toString()


    val filterdContacts: List<HistoryParticipant> =
        if (KotlinUtlis.isNotNullOrEmpty(value))
            allData?.filter {
                it.name.contains(value, true)
            } ?: emptyList()
        else allData ?: emptyList()

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        vconsoleSearchView(state = searchText)
        when {
            filterdContacts.isNotEmpty() -> {
                LazyColumn(
                    Modifier
                        .fillMaxSize()
                ) {
                    itemsIndexed(filterdContacts) { index, item ->

                        val userEntity = applicationActivityViewModel?.getAllUsersLiveData()?.value
                            ?.firstOrNull { it.id == item.participantID }

                        if (item.name != null)
                            SingleHistoryParticipantCompose(
                                participant = item,
                                userEntity = userEntity,
                                applicationActivityViewModel = applicationActivityViewModel
                            )
                    }
                }
            }

            else -> {
                NoDataFoundCompose(messege = stringResource(id = R.string.no_participants))
            }
        }
    }
}

/**
 * Returns true whenever at least one participant has type "passive"; otherwise the result is the
 * branding configuration's feature passive flag. For example, if the list holds only active
 * entries and the flag is false, the result is false and the pager has one page.
 */
@Composable
private fun scopeOfPassiveTab() : Boolean{

    val response = historyParticipantViewModel.listenParticipantList()
    val filterdMute = response.observeAsState()

    // Null before the LiveData emits, so until then the branding flag alone decides.
    val allData = filterdMute.value?.filter { it.type == "passive" }

    val passive = historyParticipantViewModel.brandingConfiguration.feature?.passive

    return when {
        allData != null &&
                allData.isNotEmpty() -> true

        else -> {
            passive!!
        }
    }
}

/**
 * Returns 2 when the passive tab is in scope and 1 otherwise, so the pager only creates page 1
 * when the passive list applies.
 */
@Composable
fun getPageCount(): Int{
    return when(scopeOfPassiveTab()){
        false -> 1

        else -> 2
    }
}
