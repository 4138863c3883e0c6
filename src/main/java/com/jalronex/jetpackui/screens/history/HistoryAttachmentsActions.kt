package com.jalronex.jetpackui.screens.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.history.attachments.Attachment
import com.jalronex.vconsol.ui.home.history.attachments.Attachments
import com.jalronex.vconsol.utils.Utilities

// The attachments screen's actions act on the view model the screen was given last.

fun historyAttachmentsHeaderBack() {
    historyAttachmentsViewModel.fragment?.requireActivity()?.onBackPressed()
}

fun openAttachment(attachment: Attachment) {
    Utilities.openFileFromUrl(attachment.file)
}

/** Called when the list's end is shown: asks for the next page. */
fun loadAttachments(response: Attachments?) {
    historyAttachmentsViewModel.loadNextPage(response)
}

/** One attachment row: a document icon and the file's name, taken from its address. */
@Composable
fun SingleHistoryAttachment(file: String?, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(dimensionResource(R.dimen.dimen_8dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        vconsolIcon(painter = painterResource(R.drawable.ic_docs), modifier = Modifier)
        vconsolTextview(
            text = file?.substringAfterLast('/') ?: "",
            textAlign = TextAlign.Start,
            modifier = Modifier.padding(start = dimensionResource(R.dimen.dimen_8dp))
        )
    }
}
