/*
 * Builds the transcription history screen as a Scaffold with a header bar on top and a paged list
 * below. The header holds a back button, a centred title and an options menu whose two entries
 * either call exportTranscript directly or open a confirmation dialog that leads to
 * deleteTranscript. The body turns the view model's pager into lazy paging items and draws one
 * tile per loaded item. Both parts talk only to the passed view model, and the header keeps its
 * menu and dialog flags as local remembered state.
 */
package com.jalronex.jetpackui.screens.history

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.ConfirmmationDialog
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.history.transcription.TranscriptionHistoryViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun HistoryTranscriptionListCompose(viewModel: TranscriptionHistoryViewModel) {
    // Padding is applied after the background, so the 16dp inset sits inside the coloured area
    // rather than around it.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.dimen_16dp)),
        topBar = {
            TranscriptionListHeader(viewModel)
        },
        backgroundColor = AppTheme.colors.bgPrimary
    ) {
        TranscriptionListBody(viewModel)
    }
}

@Composable
fun TranscriptionListHeader(viewModel: TranscriptionHistoryViewModel) {
    // Opened by tapping the options box and closed by either menu item or by dismissing the menu;
    // remember keeps it across recompositions.
    var showMoreOption by remember { mutableStateOf(false) }
    // Kept as a MutableState object rather than a delegated var because the dialog below is passed
    // the state itself, not its current value.
    val openConfirmationDialog = remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_56dp)),
    ) {
        // The 1:4:1 weights split the row into sixths, so on a 360dp wide row the back box and
        // options box get 60dp each and the title gets 240dp.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            BackButton({ viewModel.onBack() })
        }
        vconsolTextview(
            text = "Transcriptions",
            fontSize =
            dimensionResource(R.dimen.text_heading_size).value.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(4f)
        )
        val source = MutableInteractionSource()
        // With indication = null a tap opens the menu without any ripple or pressed feedback.
        Box(
            modifier = Modifier
                .weight(1f)
                .clickable(interactionSource = source, indication = null) {
                    showMoreOption = true
                }, contentAlignment = Alignment.CenterEnd
        ) {
            vconsolIcon(
                painterResource(id = R.drawable.ic_options),
                Modifier.size(24.dp),
                ContentScale.Fit, ColorFilter.tint(AppTheme.colors.txtPrimary)
            )
            // Placed inside the options Box so the menu is anchored to the icon at the right end
            // of the header.
            DropdownMenu(
                expanded = showMoreOption,
                onDismissRequest = { showMoreOption = false },
                modifier = Modifier.background(AppTheme.colors.bgSecondary)
            ) {
                // Each item clears showMoreOption after its action so the menu closes once a
                // choice is made.
                DropdownMenuItem(onClick = {
                    viewModel.exportTranscript()
                    showMoreOption = false
                }
                ) {
                    vconsolTextview(
                        text = "Export data",
                        fontSize =
                        dimensionResource(R.dimen.text_small_size).value.sp,
                    )
                }
                // Nothing is deleted here; the item only raises the dialog flag, and deletion
                // waits for the dialog's confirm button.
                DropdownMenuItem(onClick = {
                    openConfirmationDialog.value = true
                    showMoreOption = false
                }
                ) {
                    vconsolTextview(
                        text = "Delete Transcript",
                        fontSize =
                        dimensionResource(R.dimen.text_small_size).value.sp,
                        maxLines = 1
                    )
                }
            }

        }
    }
    // The dialog shares openConfirmationDialog with the menu item above. Cancel clears the flag
    // here, while the confirm handler only calls deleteTranscript and leaves the flag unchanged.
    ConfirmmationDialog(
        openConfirmationDialog,
        heading = stringResource(id = R.string.txt_transcript_delete_popup_heading),
        subHeading = stringResource(id = R.string.txt_transcript_delete_popup_sub_heading),
        confirmationButtonTxt = stringResource(id = R.string.txt_delete),
        confirmationButtonClick = {
            viewModel.deleteTranscript()
        },
        denyButtonText = stringResource(id = R.string.cancel_button_text),
        denyButtonClick = { openConfirmationDialog.value = false }
    )
}

@Composable
fun TranscriptionListBody(viewModel: TranscriptionHistoryViewModel) {
    val state = rememberLazyListState()
    // The non-null assertion makes a pager a precondition: if transcriptionPager is null when this
    // composes, a NullPointerException is thrown.
    val transcriptionPager = viewModel.transcriptionPager!!
    // collectAsLazyPagingItems collects the pager's flow while the composable is active, and
    // reading an index from it lets paging know which items are in view so further pages can load.
    val transcriptionData = transcriptionPager.collectAsLazyPagingItems()
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state
        ) {
            items(transcriptionData.itemCount) { index ->
                val content = transcriptionData[index]
                // An index can return null while its item is not loaded yet, and in that case the
                // row draws nothing instead of a tile.
                content?.let { data ->
                    SingleHistoryTranscriptTileCompose(data, viewModel)
                }
            }
        }
    }
}
