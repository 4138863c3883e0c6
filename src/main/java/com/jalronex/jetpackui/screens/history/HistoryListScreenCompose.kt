/*
 * Shows the paged meeting history from the view model's accumulated list, under a title, with an
 * empty-state view and a lazy list of rows. The accumulated list is read directly, while the
 * latest page response and any failure are observed LiveData. The response drives both the empty
 * state and paging. When the last row is composed, an effect asks the history repository for the
 * page after the latest response, unless that response is marked last.
 */
package com.jalronex.jetpackui.screens.history

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.history.HistoryViewModel
import com.jalronex.vconsol.ui.home.history.entity.History
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Utilities

/**
 * The past meetings, newest page first as the server sends them. Reaching the end of the list asks
 * for the next page until the last one has come. A tap opens the meeting's details.
 */
@Composable
fun HistoryListScreenCompose(viewModel: HistoryViewModel) {
    // Used directly as a list, not observed like the two streams below.
    val histories = viewModel.updatedHistoryListLiveData
    val response by viewModel.listenHistorySuccess().observeAsState()
    val failure by viewModel.listenHistoryFail().observeAsState()
    Column(
        Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin))
    ) {
        vconsolTextview(
            text = stringResource(R.string.history_title),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            color = AppTheme.colors.txtPrimary
        )
        // The empty view waits until a response or failure has arrived, so nothing shows during
        // the first load. A failure message takes precedence over the default text.
        if (histories.isEmpty() && (response != null || failure != null)) {
            NoDataFoundCompose(
                painter = painterResource(R.drawable.ic_history),
                messege = failure ?: stringResource(R.string.no_history)
            )
        }
        LazyColumn(Modifier.fillMaxSize()) {
            itemsIndexed(histories) { index, history ->
                HistoryListItem(history) { viewModel.moveToHistoryDetailsPage(history) }
                // Only the last row starts the effect. Because it is keyed on the index, it runs
                // again when the list grows: with 20 items it fires at index 19, and after the
                // next page arrives it fires at the new last index.
                if (index == histories.lastIndex) {
                    LaunchedEffect(index) {
                        // Nothing is requested when the response is null, the response is marked
                        // last, or the repository is null. For example, a latest response for page
                        // 2 that is not last calls loadHistory(3).
                        response?.takeIf { !it.last }?.let { viewModel.historyRepo?.loadHistory(it.page + 1) }
                    }
                }
            }
        }
    }
}

@Composable
private fun HistoryListItem(history: History, onClick: () -> Unit) {
    val context = LocalContext.current
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = dimensionResource(R.dimen.dimen_8dp))
    ) {
        // Falls back to the meeting ID, then to empty text, when the title is missing; long titles
        // are cut to one line.
        vconsolTextview(
            text = history.title ?: history.meetingID ?: "",
            fontSize = 16.sp,
            textAlign = TextAlign.Start,
            color = AppTheme.colors.txtPrimary,
            maxLines = 1
        )
        history.startTime?.let {
            vconsolTextview(
                text = Utilities.parseDateForConferenceDetails(it, context) + "  " +
                    Utilities.parseTimeForConferenceDetails(it, context),
                fontSize = 14.sp,
                textAlign = TextAlign.Start,
                color = AppTheme.colors.txtSecondary
            )
        }
        // The divider sits inside the clickable column, so it is part of each row's tap area.
        vconsolDivider(Modifier.padding(top = dimensionResource(R.dimen.dimen_8dp)))
    }
}
