/*
 * Draws the file viewer's header, a back button then the current file name, from the shared
 * preview holder and the caller's open flag.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/** Top bar of the file viewer: back closes the viewer the way dismissing it does; then the file name. */
@Composable
internal fun chatFilesViewerTopBar(openChatFilesViewer: MutableState<Boolean>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.dimen_16dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_16dp))
    ) {
        // postValue sets both holders later on the main thread, while the open flag, a Compose
        // state, changes at once and recomposes whatever reads it.
        BackButton {
            chatBaseViewModel.filesPreviewMutableLiveData.postValue(null)
            chatViewModel.bitmapImageMutableLiveData.postValue(null)
            openChatFilesViewer.value = false
        }
        // The name is read from the LiveData value, not observed, so it reflects this composition;
        // no preview, file or name gives an empty title.
        Text(
            text = chatBaseViewModel.filesPreviewMutableLiveData.value?.filesEntity?.fileName.orEmpty(),
            color = AppTheme.colors.txtPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
