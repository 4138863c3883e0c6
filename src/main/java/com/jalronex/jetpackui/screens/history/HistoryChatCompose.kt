/*
 * Shows a chat history screen with a header, a tab row and a swipeable pager of active, passive
 * and waiting chat lists, where the passive tab is optional. HistoryChatCompose stores the view
 * model in a file-level variable that every other function here reads, so it must compose first.
 * Tabs and TabsContent share one PagerState: tapping a tab animates the pager, and swiping moves
 * the tab highlight. Whether the passive tab exists comes from the view model's branding
 * configuration, and both the tab labels and the page count follow it. Each list copies the view
 * model's stored items and asks for more once its end is composed.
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.VconsolCommonHeader
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.history.chat.HistoryChatFragment
import com.jalronex.vconsol.ui.home.history.chat.HistoryChatViewModel
import com.jalronex.vconsol.ui.home.history.chat.entity.ContentItem
import com.jalronex.vconsol.ui.theming.AppTheme
import kotlinx.coroutines.launch

/**
 * Shared by every composable below; reading it before HistoryChatCompose assigns it throws
 * UninitializedPropertyAccessException.
 */
lateinit var viewModel: HistoryChatViewModel

@Composable
fun HistoryChatCompose(
    historyChatViewModel: HistoryChatViewModel,
    historyChatFragment: HistoryChatFragment
) {

    // Set before any child composes, so Tabs, TabsContent and the list screens see this call's
    // view model.
    viewModel = historyChatViewModel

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
        // One pager state for both children keeps the selected tab and the visible page in step.
        val state = rememberPagerState()

        // The header's close action dismisses the hosting fragment's dialog.
        VconsolCommonHeader(stringResource(R.string.chat)) { historyChatFragment.closeDialog() }
        Tabs(state)
        TabsContent(state)
    }
}

@Composable
private fun Tabs(state: PagerState) {

    // Label order must match the page order in TabsContent: with passive enabled, index 1 is
    // passive and index 2 waiting; otherwise index 1 is waiting.
    val list = if (scopeOfPassiveTab()) listOf(
        stringResource(R.string.active),
        stringResource(R.string.passive),
        stringResource(R.string.waiting)
    )
    else
        listOf(
            stringResource(R.string.active),
            stringResource(R.string.waiting),
        )
    val scope = rememberCoroutineScope()

    TabRow(
        selectedTabIndex = state.currentPage,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_56dp))
        ,
        backgroundColor = AppTheme.colors.bgPrimary,
        contentColor = AppTheme.colors.txtPrimary,
        indicator = { tabPositions ->

            TabRowDefaults.Indicator(
                Modifier.pagerTabIndicatorOffset(state, tabPositions),
                height = 2.dp, color = AppTheme.colors.bgBrandPrimary
            )

        }

    ) {
        list.forEachIndexed { index, _ ->
            Tab(
                selected = state.currentPage == index,
                onClick = { scope.launch { state.animateScrollToPage(index) } },
                text = {
                    Text(text = list[index], color = AppTheme.colors.txtPrimary)
                })
        }

    }

}

@Composable
private fun TabsContent(state: PagerState) {

    // pageCount and the label list in Tabs both derive from scopeOfPassiveTab, so pages and tabs
    // have the same count, 3 or 2.
    HorizontalPager(
        count = pageCount(),
        state = state
    ) { page ->
        when (page) {
            0 -> ActiveChats()
            // Page 1 is passive only when that tab exists; otherwise it is waiting. Page 2 exists
            // only with passive enabled and is waiting.
            1 -> {
                if (scopeOfPassiveTab())
                    PassiveChats()
                else
                    WaitingChats()
            }
            else -> WaitingChats()
        }
    }

}

@Composable
internal fun ActiveChats() {

    // Observing the response makes a new value trigger recomposition, which rebuilds the list from
    // activeChatMutable; the value itself is handed to the load-more call.
    val activeChatResponse =
        viewModel.historyActiveChatResponseMutableLiveData.observeAsState().value

    // A fresh copy is built on every composition, so items come only from the view model's current
    // list.
    val activeChatMutableLiveData: MutableList<ContentItem> = mutableListOf()

    viewModel.activeChatMutable?.let { activeChatMutableLiveData.addAll(it) }


    // When the list is empty, no trailing item is composed, so no load-more request starts from
    // here.
    if (activeChatMutableLiveData.size == 0) {
        NoDataFoundCompose(messege = stringResource(R.string.no_chats))
    } else {
        LazyColumn(
            Modifier
                .fillMaxSize()
        ) {
            itemsIndexed(activeChatMutableLiveData) { _, item ->
                SingleHistoryChatCompose(item)
            }
            // Trailing item: runs once the end of the list gets composed
            item {
                // A constant key runs the effect once each time this item enters composition;
                // scrolling it off and back on launches it again.
                LaunchedEffect(key1 = true, block = {
                    viewModel.loadMoreActiveChats(activeChatResponse)
                })
            }

        }
    }

}

@Composable
internal fun PassiveChats() {
    // Works like ActiveChats but reads the passive response and passiveChatMutable and calls
    // loadMorePassiveChats.
    val passiveChatResponse =
        viewModel.historyPassiveChatResponseMutableLiveData.observeAsState().value

    val passiveChatMutableList: MutableList<ContentItem> = mutableListOf()

    viewModel.passiveChatMutable?.let { passiveChatMutableList.addAll(it) }


    if (passiveChatMutableList.size == 0) {
        NoDataFoundCompose(messege = stringResource(R.string.no_chats))
    } else {
        LazyColumn(
            Modifier
                .fillMaxSize()
        ) {
            itemsIndexed(passiveChatMutableList) { _, item ->
                SingleHistoryChatCompose(item)
            }
            // Trailing item: runs once the end of the list gets composed
            item {
                LaunchedEffect(key1 = true, block = {
                    viewModel.loadMorePassiveChats(passiveChatResponse)
                })
            }

        }
    }

}

@Composable
internal fun WaitingChats() {
    // Works like ActiveChats but reads the waiting response and waitingRoomChatMutable and calls
    // loadMoreWaitingChats.
    val waitingRoomChatResponse =
        viewModel.historyWaitingChatResponseMutableLiveData.observeAsState().value

    val waitingRoomChatMutableList: MutableList<ContentItem> = mutableListOf()

    viewModel.waitingRoomChatMutable?.let { waitingRoomChatMutableList.addAll(it) }


    if (waitingRoomChatMutableList.size == 0) {
        NoDataFoundCompose(messege = stringResource(R.string.no_chats))
    } else {
        LazyColumn(
            Modifier
                .fillMaxSize()
        ) {
            itemsIndexed(waitingRoomChatMutableList) { _, item ->
                SingleHistoryChatCompose(item)
            }
            // Trailing item: runs once the end of the list gets composed
            item {
                LaunchedEffect(key1 = true, block = {
                    viewModel.loadMoreWaitingChats(waitingRoomChatResponse)
                })
            }

        }
    }

}

@Composable
private fun scopeOfPassiveTab() =
    (viewModel.brandingConfiguration!!.feature?.passive)!!

@Composable
private fun pageCount(): Int {
    // Three pages with the passive tab and two without, matching the number of labels built in
    // Tabs.
    return if (scopeOfPassiveTab())
        3
    else
        2
}
