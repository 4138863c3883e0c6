/*
 * Draws the history attachments screen: a Scaffold with a back-button header and a body listing
 * the view model's attachments. The view model is stored in a file-level variable that the body
 * reads, so HistoryAttachmentsCompose must compose first. The body recomposes when the success
 * LiveData emits.
 */
package com.jalronex.jetpackui.screens.history

import androidx.compose.foundation.background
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
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.SingleHistoryAttachment
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.history.attachments.HistoryAttachmentsViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Reading this before HistoryAttachmentsCompose assigns it throws
 * UninitializedPropertyAccessException, and each call replaces the stored view model.
 */
internal lateinit var historyAttachmentsViewModel: HistoryAttachmentsViewModel

@Composable
fun HistoryAttachmentsCompose(
    viewModel: HistoryAttachmentsViewModel
) {
    // Set on every composition, before the Scaffold composes the body that reads it.
    historyAttachmentsViewModel  = viewModel

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.dimen_16dp)),
        topBar = {
            historyAttachmentsHeader()
        },
        backgroundColor = AppTheme.colors.bgPrimary,
        content = {
            historyAttachmentsBody()
        }
    )
}

@Composable
private fun historyAttachmentsHeader() {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_56dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weights 1, 4 and 1 split the row into sixths: on a 300dp row the back box gets 50dp, the
        // title 200dp and the empty box 50dp, keeping the title centred.
        Box(
            Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            BackButton {
                historyAttachmentsHeaderBack()
            }
        }
        vconsolTextview(
            stringResource(id = R.string.attachments_heading),
            dimensionResource(id = R.dimen.text_heading_size).value.sp,
            TextAlign.Center,
            Modifier.weight(4f)
        )
        Box(
            Modifier.weight(1f)
        )
    }
}

@Composable
fun historyAttachmentsBody() {
    // observeAsState subscribes this composable, so each emission recomposes it and re-reads
    // attachmentsList. The value is null until the first emission.
    val attachmentSuccess = historyAttachmentsViewModel.listenAttachmentsSuccess().observeAsState().value
    val attachmentsList = historyAttachmentsViewModel.attachmentsList
    // With an empty list nothing is drawn, including the trailing item that calls loadAttachments.
    if (attachmentsList.isNotEmpty()) {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start ) {

            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {

                // remember keyed on the attachment keeps one click lambda per attachment across
                // recompositions.
                itemsIndexed(attachmentsList) { _, attachment ->
                    SingleHistoryAttachment(attachment.file, remember(attachment) {
                        {
                            openAttachment(attachment)
                        }
                    })
                    vconsolDivider(
                        Modifier.padding(vertical = dimensionResource(id = R.dimen.dimen_8dp))
                    )
                }

                // Composed only when the list is scrolled to its end. The constant key stops
                // recompositions from relaunching the effect, but scrolling the item out and back
                // starts it again with the current attachmentSuccess.
                item {
                    LaunchedEffect(key1 = true) {
                        loadAttachments(attachmentSuccess)
                    }
                }
            }
        }
    }
}
