/*
 * Draws one row for a file message: a tinted file-type icon, the file name with any search match
 * highlighted, and an optional trailing control chosen from the flags and the message state. When
 * isFileDownload is false, the control shows download state. A spinner appears while this
 * message's id is in the observed download list, and a download icon appears otherwise. When the
 * file is not in that state but an outgoing message has FAILED status, a rotated upload icon
 * passes taps and long presses to the retry callbacks. Any other case shows no trailing control.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.jalronex.jetpackui.uicomponents.vconsolHighLightText
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis


@Composable
fun showFileNameAndIcon(
    chat: MessageWithFiles,
    painter: Painter,
    modifier : Modifier = Modifier,
    isIncoming: Boolean = true,
    isFileDownload: Boolean = true,
    retryOnClick: () -> Unit,
    retryOnLongClick: () -> Unit,
    searchText: String? = null,
) {

    // The metadata is parsed again from the stored JSON on every recomposition. If it is null, the
    // file name falls back to an empty string below.
    val metadata = KotlinUtlis.getFileMetaDataFromJson(chat.messageEntity.fileMetadata)
    // Observing the LiveData as state makes the row recompose whenever the download list changes.
    // Its value is null until the first emission.
    val downloadingFileIds = chatBaseViewModel.downloadProgressList.observeAsState()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier =  Modifier.size(50.dp).padding(10.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
        )
        vconsolHighLightText(
            Modifier.padding(10.dp),
            metadata?.fileName ?: "",
            searchPattern = searchText,
            highlightColor = AppTheme.colors.bgWarning
        )
        // This branch is checked first. An outgoing failed message with isFileDownload false shows
        // the download control, not the retry icon.
        if (!isFileDownload) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The == true comparison treats a null list, before any emission, as not
                // downloading, so the download icon appears.
                if(downloadingFileIds.value?.contains(chat.messageEntity.id)==true){
                        CircularProgressIndicator(
                            modifier = Modifier.size(40.dp).padding(8.dp),
                            color = AppTheme.colors.txtPrimary
                        )
                }else{
                    vconsolIcon(
                        painterResource(R.drawable.ic_download),
                        modifier = Modifier.padding(horizontal = 8.dp),
                        colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
                    )
                }
            }
        } else if(!isIncoming && chat.messageEntity.status == MessageSentStatus.FAILED){
            // With indication set to null, the retry area gives no ripple or other press feedback.
            Column(
                modifier = Modifier.combinedClickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = retryOnClick,
                    onLongClick = retryOnLongClick,
                ),
                horizontalAlignment = Alignment.End
            ) {
                // The upload drawable is rotated by 270 degrees.
                vconsolIcon(
                    painterResource(R.drawable.ic_upload_new),
                    modifier = Modifier.padding(horizontal = 8.dp)
                        .rotate(270f), colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
                )
            }
        }
    }
}
