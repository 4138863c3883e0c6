/*
 * Builds the preview card for a quoted message and a separate tile layout for a file with a sender
 * name. ReplyCompose first works out a sender label from the participant list. It then reads the
 * message's file metadata JSON to decide whether a thumbnail exists, and picks an icon and a text
 * label from the content type in one when block. Last, it draws a card: sender name, an icon and
 * label row, an optional thumbnail on the right, and a close icon over the top-right corner that
 * calls onDismiss. FileWithNameForReplyScreen takes values that are already resolved and shows
 * either a cropped remote thumbnail or the given tinted icon in a square card, followed by two
 * text lines.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.jalronex.jetpackui.uicomponents.vconsolCardView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatConstants
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallLifecycleTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * Shows the quoted message with a close button. The caller must supply participants so that other
 * senders can be named, and onDismiss runs only when the close icon itself is tapped.
 */
@Composable
fun ReplyCompose(
    message: MessageWithFiles,
    participants: List<ChatParticipant>,
    onDismiss: () -> Unit
) {
    val configuration = LocalConfiguration.current
    val fraction = configuration.screenHeightDp.dp / 4
    // For other senders the name comes from the first participant whose id matches senderID. When
    // none matches it is null, which the text at 180 turns into an empty string. Messages sent by
    // Constants.userId are labelled "You".
    val participantName =
        if (message.messageEntity.senderID != Constants.userId) {
            participants.find { it.id == message.messageEntity.senderID }?.name
        } else {
            "You"
        }
    val backgroundColor = AppTheme.colors.bgSecondary
    // Both parsed metadata values may be null, so every later read goes through a safe call.
    val fileName = KotlinUtlis.getFileMetaDataFromJson(message.messageEntity.fileMetadata)
    val systemInDarkTheme = isSystemInDarkTheme()
    val fileContainerColor = ChatUtilities.getBackgroundColorForParentMessage(systemInDarkTheme)
    val threadName = KotlinUtlis.getFileMetaDataFromJson(message.messageEntity.fileMetadata)
    // Besides deciding whether a thumbnail is drawn, this flag changes the label rule in the media
    // branches below, because a message with a thumbnail shows its type word instead of its body.
    val hasThumbnail = KotlinUtlis.isNotNullOrEmpty(threadName?.thumbnailUrl)
    val thumbnailUrl = if (hasThumbnail) {
        rememberAsyncImagePainter(
            if (threadName?.thumbnailUrl?.contains("content-uri://") == true)
                KotlinUtlis.getThumbnailUrl(
                    message
                ) ?: ""
            else
                threadName?.thumbnailUrl
        )
    } else {
        null
    }
    // Both values are vals assigned inside the when, so every branch, including else, must set
    // both of them or the code will not compile.
    val iconRes: Painter?
    val name: String?

    when (message.messageEntity.contentType) {
        // Plain text shows its body as the label with no icon, and it is the only branch that
        // shows the body whether or not a thumbnail exists.
        ConversationContentTypes.CONTENT_MESSAGE -> {
            name = message.messageEntity.body
            iconRes = null
        }

        // The body is used only when it is non-empty and there is no thumbnail. For example, an
        // image with body "beach" and no thumbnail shows "beach", but with a thumbnail it shows
        // "Image". The same rule holds for files, audio and video.
        ConversationContentTypes.CONTENT_IMAGE -> {
            iconRes = painterResource(R.drawable.ic_image)
            name =
                if (KotlinUtlis.isNotNullOrEmpty(message.messageEntity.body) && hasThumbnail.not()) message.messageEntity.body else "Image"
        }

        // The PDF icon is chosen when the mime type contains ChatConstants.MIME_PDF. Null metadata
        // or a null mime type falls to the generic file icon and the "File" label.
        ConversationContentTypes.CONTENT_FILE, ConversationContentTypes.CONTENT_DOCUMENT -> {
            val fileDocument = fileName
            if (fileDocument?.mimeType?.contains(ChatConstants.MIME_PDF) == true) {
                iconRes = painterResource(R.drawable.ic_pdf)
                name =
                    if (KotlinUtlis.isNotNullOrEmpty(message.messageEntity.body) && hasThumbnail.not()) message.messageEntity.body else "Pdf"
            } else {
                iconRes = painterResource(R.drawable.ic_file)
                name =
                    if (KotlinUtlis.isNotNullOrEmpty(message.messageEntity.body) && hasThumbnail.not()) message.messageEntity.body else "File"
            }
        }

        // Recorded audio always shows the string resource and ignores the body and the thumbnail.
        ConversationContentTypes.CONTENT_AUDIO_RECORD -> {
            name = stringResource(R.string.audio_record)
            iconRes = painterResource(R.drawable.ic_mic)
        }

        ConversationContentTypes.CONTENT_AUDIO -> {
            iconRes = painterResource(R.drawable.ic_mic)
            name =
                if (KotlinUtlis.isNotNullOrEmpty(message.messageEntity.body) && hasThumbnail.not()) message.messageEntity.body else "Audio"
        }

        ConversationContentTypes.CONTENT_VIDEO -> {
            iconRes = painterResource(R.drawable.ic_video)
            name =
                if (KotlinUtlis.isNotNullOrEmpty(message.messageEntity.body) && hasThumbnail.not()) message.messageEntity.body else "Video"
        }

        // The audio-call icon is used only when initialCallType equals AUDIO. Null call metadata
        // or any other type gets the video icon. The label depends on whether the current user
        // sent the invite and whether the call counts as missed.
        ConversationCallLifecycleTypes.CALL_INVITE -> {
            val callType =
                KotlinUtlis.getCallMetaDataFromJson(message.messageEntity?.callMetadata)?.initialCallType
            val isMissedCall = KotlinUtlis.isMissedCall(
                message.messageEntity.senderID,
                message.messageEntity.callStatus
            )
            val isCurrentUser = message.messageEntity.senderID == Constants.userId
            iconRes = painterResource(
                if (callType == ConversationCallTypes.AUDIO) {
                    R.drawable.ic_audio_call
                } else {
                    R.drawable.ic_video
                }
            )
            name = getProperCallMessage(isCurrentUser, callType, isMissedCall)

        }

        else -> {
            // For any other content type both values are null, so the row at 189 draws neither
            // icon nor label and only the sender name remains.
            name = null
            iconRes = null
        }
    }

    vconsolCardView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 12.dp),
    ) {
        // The box colour comes from getBackgroundColorForParentMessage and switches with the
        // system dark theme. The box stacks the content row and the close column, and the close
        // column is drawn later, so it sits on top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(fileContainerColor),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // With weight(1f) the text column takes whatever width the thumbnail leaves, so
                // the thumbnail keeps its natural width and is never squeezed by a long label.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),  // Make sure it takes available width
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The dimension's numeric value is reused as sp, so a 14dp dimen becomes 14.sp
                    // and follows the user's font scale.
                    vconsolTextview(
                        text = participantName ?: "",
                        fontSize = dimensionResource(R.dimen.single_chat_image_text_size).value.sp,
                        textAlign = TextAlign.Start,
                        modifier = Modifier.fillMaxWidth(),
                        maxLines = 1,
                        color = AppTheme.colors.bgBrandPrimary,
                        fontWeight = FontWeight.Bold,
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        // The icon is tinted with txtPrimary so that it matches the label colour
                        // in both themes.
                        iconRes?.let {
                            Image(
                                painter = it,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
                            )
                        }
                        // The label is skipped when null or empty, and it is limited to one line.
                        if (KotlinUtlis.isNotNullOrEmpty(name)) {
                            vconsolTextview(
                                text = name ?: "",
                                fontSize = 16.sp,
                                maxLines = 1,
                                color = AppTheme.colors.txtPrimary
                            )
                        }
                    }
                }
                // The painter is non-null exactly when hasThumbnail is true. The extra null check
                // lets the compiler smart-cast it for Image. The height is capped at 50dp and the
                // image keeps its aspect ratio.
                if (hasThumbnail && thumbnailUrl != null) {
                    Column(
                        modifier = Modifier.wrapContentWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Image(
                            painter = thumbnailUrl,
                            contentDescription = null,
                            modifier = Modifier.heightIn(
                                min = 0.dp,
                                max = 50.dp
                            ),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
            // This column fills the box width and aligns to End, which places the close button in
            // the top-right corner over the content row, 4dp in from the edges.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The 20dp backing box around the 18dp icon leaves a 1dp bgSecondary rim, so the
                // icon stays visible over a thumbnail.
                Box(
                    modifier = Modifier
                        .size(20.dp)  // Set a fixed size
                        .background(AppTheme.colors.bgSecondary),  // Background behind the close icon
                    contentAlignment = Alignment.Center,  // Centers the image within the Box
                ) {
                    // Only the 18dp icon is clickable, so taps on the surrounding 1dp rim do not
                    // dismiss.
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null, // Accessibility
                        modifier = Modifier
                            .size(18.dp)  // The close icon inside the Box
                            .clickable(onClick = onDismiss),  // Handle click event
                    )
                }
            }
        }
    }
}

/**
 * Draws a square tile followed by sender and description text. A non-empty thumbnailUrl replaces
 * the icon in the tile.
 */
@Composable
fun FileWithNameForReplyScreen(
    icon: Painter,
    senderName: String,
    fileDescription: String,
    backgroundColor: Color,
    thumbnailUrl: String?
) {
    // The remote painter is remembered only when the URL is non-empty. Otherwise the caller's icon
    // is drawn unchanged.
    val iconRes =
        if (KotlinUtlis.isNotNullOrEmpty(thumbnailUrl)) rememberAsyncImagePainter(thumbnailUrl) else icon
    val hasThumbnail = KotlinUtlis.isNotNullOrEmpty(thumbnailUrl)
    Row(
        modifier = Modifier
            .background(backgroundColor)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        val configuration = LocalConfiguration.current
        // The tile is a square whose side is one sixth of the screen width; for example, a
        // 360dp-wide screen gives 60dp.
        val fraction = configuration.screenWidthDp.dp / 6
        val roundedCorner = RoundedCornerShape(16.dp)
        Card(
            modifier = Modifier
                .background(backgroundColor)
                .height(fraction)
                .width(fraction),
            shape = roundedCorner
        ) {
            // A thumbnail fills the tile with no padding, is cropped and gets no tint. An icon is
            // fitted inside 4dp of padding and tinted with backgroundColor.
            Image(
                painter = iconRes,
                contentDescription = null,
                modifier = Modifier.padding(
                    if (hasThumbnail) 0.dp
                    else 4.dp
                ),
                contentScale = if (hasThumbnail) ContentScale.Crop else ContentScale.Fit,
                colorFilter = if (hasThumbnail) null else ColorFilter.tint(backgroundColor)
            )
        }
        // The sender name at 12sp sits above the description at 16sp. Both are indented 10dp from
        // the tile and centred vertically against it.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            vconsolTextview(
                text = senderName,
                fontSize = 12.sp,
                modifier = Modifier.padding(start = 10.dp),
                color = AppTheme.colors.txtPrimary
            )
            vconsolTextview(
                text = fileDescription,
                fontSize = 16.sp,
                modifier = Modifier.padding(start = 10.dp),
                color = AppTheme.colors.txtPrimary
            )
        }
    }
}
