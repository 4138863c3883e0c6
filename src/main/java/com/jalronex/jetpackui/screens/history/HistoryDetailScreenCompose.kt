/*
 * Builds the history detail screen from seven LiveData streams of the view model. Each stream is
 * observed as Compose state, so the screen recomposes whenever any of them emits. The header, any
 * failure message and the details share one scrolling column. Once the main history object is
 * present, each detail row shows an optional count. When tapped, a row either asks the view model
 * for a toast because the data is empty, or navigates with the meeting or the loaded list. The
 * snapshot, transcript and document rows appear only when their feature flags or configuration
 * allow.
 */
package com.jalronex.jetpackui.screens.history

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.VconsolCommonHeader
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.home.history.historydetails.HistoryDetailsViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.ConfigUtils
import com.jalronex.vconsol.utils.Utilities

/**
 * A past meeting: its title, date and host, then one row per part of its record (participants,
 * chat, files, recordings, snapshots, transcript, documents). A row whose part is empty says so
 * instead of opening it.
 */
@Composable
fun HistoryDetailScreenCompose(viewModel: HistoryDetailsViewModel) {
    // Each observed value is null until its stream emits, which is why every use below is
    // null-checked.
    val history by viewModel.listenHistoryDetails().observeAsState()
    val failure by viewModel.listenHistoryDetailsApiFaliure().observeAsState()
    val recordings by viewModel.listenRecordingSuccess().observeAsState()
    val attachments by viewModel.listenAttachmentsSuccess().observeAsState()
    val snapshots by viewModel.listenSnapshots().observeAsState()
    val transcriptions by viewModel.listenTranscriptions().observeAsState()
    val documents by viewModel.listenDocuments().observeAsState()
    val context = LocalContext.current
    Column(
        Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin))
            .verticalScroll(rememberScrollState())
    ) {
        // The title falls back to empty text while details are loading; the back action is
        // delegated to the view model.
        VconsolCommonHeader(history?.title ?: "") { viewModel.backButtonAction() }
        // A failure message is shown above the details rather than replacing them.
        failure?.let { DetailText(it) }
        // Until the history arrives, composition stops after the header and any failure text, so
        // no rows are drawn.
        val meeting = history ?: return@Column
        meeting.startTime?.let {
            DetailText(
                Utilities.parseDateForConferenceDetails(it, context) + "  " +
                    Utilities.parseTimeForConferenceDetails(it, context)
            )
        }
        DetailText(viewModel.getHostName())
        // The count uses 0 when the participant list is null, so this row always shows a number
        // and always navigates.
        DetailRow(painterResource(R.drawable.ic_persons), stringResource(R.string.participants),
            (meeting.participants?.size ?: 0).toString()) { viewModel.moveToParicipantsFragment(meeting) }
        DetailRow(painterResource(R.drawable.ic_chat), stringResource(R.string.chat)) {
            viewModel.moveTohistoryChatsFragment(meeting)
        }
        // The count is null until attachments load, which hides the count text. Emptiness is
        // checked at tap time, so a tap before loading shows the toast.
        DetailRow(painterResource(R.drawable.ic_attachments), stringResource(R.string.attachments_heading),
            attachments?.content?.size?.toString()) {
            if (attachments?.content.isNullOrEmpty()) viewModel.noHistoryAttachmentToast()
            else viewModel.moveToHistoryAttachments(meeting)
        }
        DetailRow(painterResource(R.drawable.ic_play_video), stringResource(R.string.history_recordings),
            recordings?.content?.size?.toString()) {
            // Copied to a local val because a delegated property cannot be smart-cast; the local
            // lets moveToRecordingFragment receive a non-null value.
            val list = recordings
            if (list == null || list.content.isNullOrEmpty()) viewModel.showNoRecordingToast()
            else viewModel.moveToRecordingFragment(list)
        }
        if (ConfigUtils.getSnapshotOptionEnbled(viewModel.brandingConfiguration)) {
            DetailRow(painterResource(R.drawable.ic_snapshot), stringResource(R.string.history_snapshots),
                snapshots?.totalElements?.toString()) {
                if (snapshots?.content.isNullOrEmpty()) viewModel.noSnapshotsToast()
                else viewModel.moveToSnapshotsFragment(meeting)
            }
        }
        if (viewModel.transcriptionEnabled) {
            // This row has no count; the tap still checks the loaded transcriptions before
            // navigating.
            DetailRow(painterResource(R.drawable.transcript), stringResource(R.string.history_transcript)) {
                if (transcriptions?.content.isNullOrEmpty()) viewModel.noTranscriptionToast()
                else viewModel.moveToTranscriptionHistoryFragment(meeting)
            }
        }
        if (viewModel.isDocumentsEnabled) {
            DetailRow(painterResource(R.drawable.ic_docs), stringResource(R.string.history_documents)) {
                // Documents always navigate, passing an empty AgendaFiles when none have loaded.
                viewModel.moveToDocumentsFragment(documents ?: AgendaFiles(arrayListOf()))
            }
        }
    }
}

@Composable
private fun DetailText(text: String) {
    vconsolTextview(
        text = text,
        fontSize = 14.sp,
        textAlign = TextAlign.Start,
        color = AppTheme.colors.txtSecondary,
        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.dimen_4dp))
    )
}

/**
 * A null count omits the trailing text. The label takes the remaining width through weight(1f), so
 * any count sits at the row's end.
 */
@Composable
private fun DetailRow(icon: Painter, label: String, count: String? = null, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = dimensionResource(R.dimen.dimen_12dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        vconsolIcon(painter = icon, modifier = Modifier.padding(end = dimensionResource(R.dimen.dimen_12dp)))
        vconsolTextview(
            text = label,
            fontSize = 16.sp,
            textAlign = TextAlign.Start,
            color = AppTheme.colors.txtPrimary,
            modifier = Modifier.weight(1f)
        )
        count?.let { vconsolTextview(text = it, fontSize = 14.sp, color = AppTheme.colors.txtSecondary) }
    }
    // Each row is followed by a divider, including the last one.
    vconsolDivider()
}
