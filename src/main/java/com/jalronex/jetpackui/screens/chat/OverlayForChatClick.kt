/*
 * Lays a transparent, card-sized click layer over a chat message and decides what a tap does; it
 * also picks the status icon for a message. A tap always runs the caller's onClick first. Only
 * when no messages are selected and the message is not plain text does it set isFileClicked and
 * ask the view model to download or open the attachment. Text bodies detected as a link or phone
 * number get no overlay.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatConstants
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.FileMetaData
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.utils.KotlinUtlis


@Composable
fun OverlayForChatClick(
    cardWidth: Dp,
    cardHeight: Dp,
    message: MessageWithFiles,
    selectedMessages: List<MessageWithFiles>?,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    isFileClicked: MutableState<Boolean>,
    fileMetaData: FileMetaData?
) {
    // A null body is checked as an empty string.
    val isUrl = KotlinUtlis.isUrl(message.messageEntity.body ?: "")
    val isPhonenumber = KotlinUtlis.isPhoneNumber(message.messageEntity.body ?: "")
    // Text messages holding a link or phone number handle their own clicks
    if (message.messageEntity.contentType.equals(ConversationContentTypes.CONTENT_MESSAGE)) {
        if (isUrl || isPhonenumber
        ) return
    }
    // Remembered so one source survives recompositions; with indication set to null, taps show no
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Box(modifier = Modifier
        .width(cardWidth)
        .height(cardHeight)
        .combinedClickable(
            interactionSource = interactionSource, indication = null, onLongClick = {
                onLongClick.invoke()
            }, onClick = {
                onClick.invoke()
                if (selectedMessages?.size == 0 && message.messageEntity.contentType != ConversationContentTypes.CONTENT_MESSAGE) {
                    // For file or document types, null metadata, a null MIME type or a PDF MIME
                    // type hits the empty branch and falls through to the open at the end; other
                    // non-text types reach that open directly.
                    if (message.messageEntity.contentType == ConversationContentTypes.CONTENT_FILE || message.messageEntity.contentType == ConversationContentTypes.CONTENT_DOCUMENT) {
                        // Non-PDF files are only opened when they have a usable URL
                        if (fileMetaData == null || fileMetaData.mimeType == null || fileMetaData.mimeType!!.contains(
                                ChatConstants.MIME_PDF
                            )
                        ) {
                        } else {
                            val properUrl = KotlinUtlis.getProperUrlFromUri(message.messageEntity.url ?: "")
                            if (KotlinUtlis.isNotNullOrEmpty(properUrl)) {
                                isFileClicked.value = true
                                chatViewModel.downloadOrOpenFile(message)
                            }
                            // Returning here skips the open below, so a non-PDF file without a
                            // usable URL leaves isFileClicked unchanged.
                            return@combinedClickable
                        }
                    }
                    isFileClicked.value = true
                    chatViewModel.downloadOrOpenFile(message)
                }

            })
    )
}

@Composable
fun getProperIcon(message: MessageWithFiles): Painter {
    // Seen and delivered both outrank the status, so a delivered message whose status is FAILED
    // still shows the double tick.
    if (message.messageEntity.seen) return painterResource(id = R.drawable.ic_tick_double)
    if (message.messageEntity.delivered) return painterResource(id = R.drawable.ic_tick_double)
    // Only SEND gives a single tick; SENDING, FAILED and any other status show the clock icon.
    return when (message.messageEntity.status) {
        MessageSentStatus.SENDING -> painterResource(id = R.drawable.ic_time)
        MessageSentStatus.SEND -> painterResource(id = R.drawable.ic_tick)
        MessageSentStatus.FAILED -> painterResource(id = R.drawable.ic_time)
        else -> painterResource(id = R.drawable.ic_time)
    }
}
