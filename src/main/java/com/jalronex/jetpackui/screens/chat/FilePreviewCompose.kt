/*
 * Shows a one-row preview of the file picked for sending, reading everything from
 * ChatBaseViewModel: the observed file gives the name, mimeType chooses between a thumbnail and a
 * generic icon, and contentUri feeds both the thumbnail and the fallback name. The close icon
 * clears those values and hides the preview before calling onBackClick.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatFragment
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Preview of the file picked for sending, above the message input: the picture for an image, else
 * a file icon with the file name. The close icon drops the picked file and hides the preview.
 */
@Composable
fun FilePreviewCompose(
    onBackClick: () -> Unit,
    chatBaseViewModel: ChatBaseViewModel,
    fragment: ChatFragment,
    chatViewModel: ChatViewModel
) {
    // Observed state, so each posted value recomposes the row; it stays null until a file is set.
    val file by chatBaseViewModel.filePathMutableLiveData.observeAsState()
    // mimeType and contentUri are plain reads, not observed, so they are only re-read when
    // something else recomposes. A null mime type counts as not an image; for example "image/png"
    // gives true and "application/pdf" gives false.
    val isImage = chatBaseViewModel.mimeType?.startsWith("image") == true
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Images get a 64dp cropped thumbnail that Coil loads asynchronously from contentUri;
        // every other type gets a 32dp tinted file icon.
        if (isImage) {
            Image(
                painter = rememberAsyncImagePainter(chatBaseViewModel.contentUri),
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                contentScale = ContentScale.Crop
            )
        } else {
            Image(
                painter = painterResource(R.drawable.ic_file),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
            )
        }
        // The name falls back to the URI's last path segment, then to an empty string. weight(1f)
        // gives the text the leftover width, so long names ellipsize and the close icon stays
        // visible.
        Text(
            text = file?.name ?: chatBaseViewModel.contentUri?.lastPathSegment.orEmpty(),
            color = AppTheme.colors.txtPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
        )
        Image(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable {
                    // contentUri is cleared at once, but postValue hands its updates to the main
                    // thread, so observers may see the cleared file and hidden preview only after
                    // onBackClick has run.
                    chatBaseViewModel.contentUri = null
                    chatBaseViewModel.filePathMutableLiveData.postValue(null)
                    chatBaseViewModel.showFilePreviewDialogMutableLiveData.postValue(false)
                    onBackClick()
                },
            colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
        )
    }
}
