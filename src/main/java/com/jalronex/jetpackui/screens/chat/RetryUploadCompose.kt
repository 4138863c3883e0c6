/*
 * Draws a tappable retry chip for a chat message and clears a message's id from the shared
 * download-progress list once its download flag turns true. The chip sends taps and long presses
 * to callbacks supplied by the caller. The download helper reads and writes the same LiveData list
 * on chatBaseViewModel, so other observers of that list see the change.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.theming.AppTheme


@Composable
fun retryUploadCompose(
    message: MessageWithFiles,
    backgroundColor: Color,
    retryOnClick: () -> Unit,
    retryOnLongClick: () -> Unit
) {
    // Every corner uses the same chat-bubble radius, so the chip matches the message bubbles
    // around it.
    val msgBoxShape =
        RoundedCornerShape(
            dimensionResource(R.dimen.chat_bubble_corner_radius),
            dimensionResource(R.dimen.chat_bubble_corner_radius),
            dimensionResource(R.dimen.chat_bubble_corner_radius),
            dimensionResource(R.dimen.chat_bubble_corner_radius)
        )

    val msgCardMutableInteractionSource = MutableInteractionSource()

    // With indication set to null, pressing shows no ripple. Because the padding comes after
    // combinedClickable, the outer 16dp margin also responds to taps.
    Card(
        modifier = Modifier
            .combinedClickable(
                interactionSource = msgCardMutableInteractionSource,
                indication = null,
                onLongClick = retryOnLongClick,
                onClick = retryOnClick
            )
            .padding(16.dp),
        shape = msgBoxShape,
        backgroundColor = backgroundColor,
    ) {
        val msg = message
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The upload icon is turned 270 degrees. Its tint uses the brand color when the
            // message is marked seen and the primary text color otherwise.
            vconsolIcon(
                painter = painterResource(id = R.drawable.ic_upload_new),
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.dimen_16dp))
                    .rotate(270f),
                filter = ColorFilter.tint(
                    color = if (msg.messageEntity.seen) {
                        AppTheme.colors.bgBrandPrimary
                    } else {
                        AppTheme.colors.txtPrimary
                    }
                )
            )
            vconsolTextview(
                text = stringResource(R.string.retry), fontSize = 12.sp
            )
        }
    }
}

@Composable
fun handleChatDownloadProgress(
    isFileDownload: Boolean, message: MessageWithFiles
) {
    // The list is null until the LiveData holds a value. It is read here so the effect below can
    // filter the current snapshot.
    val listOfDownloadProgressingFilesIds by chatBaseViewModel.downloadProgressList.observeAsState()
    // The effect is keyed only on isFileDownload, so it reruns when that flag changes, not when
    // the list changes. For example, with the list [4, 7] and message id 7, it posts [4]. If the
    // list is null, it posts null.
    LaunchedEffect(isFileDownload) {
        if (isFileDownload) {
            // Drop this message's id from the list of files still downloading
            chatBaseViewModel.downloadProgressList.postValue(
                listOfDownloadProgressingFilesIds?.filter { it != message.messageEntity.id }
            )
        }
    }
}
