/*
 * Renders a compact card that previews a message another message replies to. It first picks a
 * minimum card width from the message's deleted flag and content type, and a translucent
 * background from the system dark mode. A `when` on the content type then chooses what goes
 * inside: a two-line text preview, a file preview through FileWithNameForReply with a thumbnail or
 * a type icon, a call summary, or DeletedParentMessageCompose. The content Box records its own
 * measured size, and a transparent Box of that size sits on top to take click and long-click.
 * Nothing at all is emitted when the message is null or its id is empty.
 */
package com.jalronex.jetpackui.screens.chat

import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.BorderSide
import com.jalronex.jetpackui.utils.drawOneSideBorder
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatConstants
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallLifecycleTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis


// Preview card of a replied-to message: picks a width, a background and a text or file preview
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun parentMessageCompose(
    message: MessageWithFiles?,
    participants: List<ChatParticipant>,
    onParentMessageClick: () -> Unit,
    shape: Shape,
    onParentMessageLongClick: () -> Unit,
    outgoingMessage: Boolean = false,
    messageWidth: Dp = 50.dp,
    allUsers: List<UserEntity>,
    senderName: String?,
) {
    // The state is remembered, but it is overwritten with messageWidth on every composition, so
    // the card width always follows the latest parameter value.
    val rowWidthState = remember { mutableStateOf (0.dp) }
    rowWidthState.value = messageWidth
    // This log runs on every recomposition, not just the first.
    Log.d("TAG", "testtttttttttttt: rowWidth ${normalMessageMinWidth}" + "messageID ${message?.messageEntity?.id}")
    val isDarkMode = isSystemInDarkTheme()
    // The metadata is parsed from the fileMetadata JSON, and the null-safe chain passes null when
    // the message is absent. The thumbnail URL and mime type below are read from it through `?.`,
    // so a null result simply means no thumbnail and no PDF detection.
    val metaData = KotlinUtlis.getFileMetaDataFromJson(message?.messageEntity?.fileMetadata)
    val parentImageSize = dimensionResource(id = R.dimen.single_chat_image_size)*2

    // The branches are checked in priority order, so a deleted message gets the deleted width
    // whatever its content type. For example, if normalMessageMinWidth were 100dp, a deleted
    // parent would get 160dp, a text parent 100dp and a call invite a fixed 250dp.
    var minWidth: Dp = if (message?.messageEntity?.deleted == true) {
        normalMessageMinWidth * 1.6F
    } else if (message?.messageEntity?.contentType == ConversationContentTypes.CONTENT_MESSAGE)
        normalMessageMinWidth
    else if (message?.messageEntity?.contentType == ConversationCallLifecycleTypes.CALL_INVITE)
        250.dp
    else {
        var thumbnailUrl = metaData?.thumbnailUrl ?: ""
        if (message != null && thumbnailUrl.contains("content-uri://")) {
            thumbnailUrl = KotlinUtlis.getThumbnailUrl(message) ?: ""
        }
        // A caption with no thumbnail gets the widest width so the text has room. Everything else,
        // including a null message with no body, falls to 150dp.
        if (KotlinUtlis.isNotNullOrEmpty(message?.messageEntity?.body) && !KotlinUtlis.isNotNullOrEmpty(
                thumbnailUrl
            )
        ) {
            normalMessageMaxWidth
        } else 150.dp
    }
    // This is a floor: for example, the 150dp or 250dp choice is raised to normalMessageMinWidth
    // whenever that is larger.
    if (normalMessageMinWidth > minWidth) minWidth = normalMessageMinWidth

    // The result is 25% black in dark mode and 80% white in light mode. The same colour is passed
    // to Card and to every FileWithNameForReply, so the inner previews blend with the card.
    val parentColor = if (isDarkMode) {
        Color(0f, 0f, 0f, 0.25f)
    } else {
        Color(1f, 1f, 1f, 0.8f)
    }
    // With a null message or an empty id, this composable emits no layout at all, so there is
    // nothing to click either.
    if (message != null && KotlinUtlis.isNotNullOrEmpty(message.messageEntity.id)) {
        // The label is "You" when the sender is Constants.userId. Otherwise it is the matching
        // user's name from allUsers, or an empty string when no user matches or the name is null.
        val secondParticipantName = if (message.messageEntity.senderID != Constants.userId) {
            allUsers.firstOrNull { it.id == message.messageEntity.senderID }?.name ?: ""
        } else {
            "You"
        }
        // defaultMinSize comes before width, so the fixed width is coerced up to minWidth when the
        // parent leaves the minimum width unconstrained. For example, the default 50dp
        // messageWidth with a 150dp minWidth yields a 150dp card. The padding sits inside that
        // width, and the 3dp brand-colour border is drawn on the right for outgoing replies and on
        // the left for incoming ones.
        Card(
            modifier = Modifier
                .defaultMinSize(
                    minWidth = minWidth,
                    minHeight = dimensionResource(id = R.dimen.single_chat_image_size)*1
                )
                .width(rowWidthState.value)
                .padding(4.dp)
                .drawOneSideBorder(3.dp, AppTheme.colors.bgBrandPrimary, if (outgoingMessage) BorderSide.RIGHT else BorderSide.LEFT),
            shape = shape,
            backgroundColor = parentColor
        ) {
            // These states hold the laid-out size of the content Box in dp and size the click
            // overlay below. Both start at 0dp, so the overlay takes no touches until the first
            // layout pass has written them and triggered a recomposition.
            val height = remember {
                mutableStateOf(0.dp)
            }
            val width = remember {
                mutableStateOf(0.dp)
            }
            // The density is read here, in composable scope, because the onGloballyPositioned
            // callback cannot read composition locals. It converts pixel sizes to dp.
            val localDensity = LocalDensity.current
            Box(
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    with(localDensity) {
                        // The size is measured after layout and converted from pixels with the
                        // current density. For example, 300px at density 2.0 becomes 150dp.
                        height.value = coordinates.size.height.toDp()
                        width.value = coordinates.size.width.toDp()
                    }
                },
                contentAlignment = Alignment.TopStart
            ) {
                // The same 10f value is used as dp both for the Column padding and for the start
                // padding of the text lines.
                val padding = 10f
                Column(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(padding.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Only an explicit false shows the content preview; any other value routes to
                    // the deleted placeholder.
                    if (message.messageEntity.deleted == false) {
                        // This `when` has no else branch. A content type not listed here renders
                        // just the empty padded Column inside the card, still with the border and
                        // the click overlay.
                        when (message.messageEntity.contentType) {
                            ConversationContentTypes.CONTENT_MESSAGE -> {
                                // The sender line is capped at one bold 8sp line. The body below
                                // it is capped at two lines, and a null body shows as empty text.
                                vconsolTextview(
                                    text = secondParticipantName,
                                    textSize = 8.sp,
                                    modifier = Modifier.padding(start = padding.dp),
                                    maxLines = 1,
                                    textColor = AppTheme.colors.bgBrandPrimary,
                                    fontWeight = FontWeight.Bold
                                )

                                vconsolTextview(
                                    text = message.messageEntity.body ?: "",
                                    textSize = 16.sp,
                                    modifier = Modifier.padding(start = padding.dp, top = 5.dp),
                                    maxLines = 2,
                                    textColor = AppTheme.colors.txtPrimary
                                )
                            }
                            // The label is the message body only when there is a body and no
                            // thumbnail; otherwise it is the literal "Image". With a thumbnail,
                            // Coil's rememberAsyncImagePainter loads it asynchronously, and both
                            // thumbnailAvailable and showIcon follow the thumbnail's presence.
                            // Without one, the ic_image drawable is used.
                            ConversationContentTypes.CONTENT_IMAGE -> {
                                var thumbnailUrl = metaData?.thumbnailUrl ?: ""
                                if (thumbnailUrl.contains("content-uri://")) {
                                    thumbnailUrl = KotlinUtlis.getThumbnailUrl(message) ?: ""
                                }
                                val text =
                                    if (KotlinUtlis.isNotNullOrEmpty(message.messageEntity.body) && !KotlinUtlis.isNotNullOrEmpty(
                                            thumbnailUrl
                                        )
                                    ) message.messageEntity.body ?: "" else "Image"
                                FileWithNameForReply(
                                    iconPainter = if (KotlinUtlis.isNotNullOrEmpty(thumbnailUrl)) rememberAsyncImagePainter(
                                        thumbnailUrl
                                    ) else painterResource(id = R.drawable.ic_image),
                                    senderName = secondParticipantName, fileDescription = text,
                                    thumbnailAvailable = KotlinUtlis.isNotNullOrEmpty(thumbnailUrl),
                                    backgroundColor = parentColor,
                                    showIcon = KotlinUtlis.isNotNullOrEmpty(thumbnailUrl),
                                    painter = painterResource(id = R.drawable.ic_image)
                                )
                            }
                            // Generic files and documents share this branch, which then splits
                            // into a PDF preview or a generic file preview.
                            ConversationContentTypes.CONTENT_FILE,ConversationContentTypes.CONTENT_DOCUMENT -> {
                                // A file counts as a PDF only when its mime type contains
                                // ChatConstants.MIME_PDF. Null metadata or a null mime type falls
                                // through to the generic file preview.
                                if (metaData?.mimeType?.contains(ChatConstants.MIME_PDF) == true) {
                                    var thumbnailUrl = metaData?.thumbnailUrl ?: ""
                                    if (thumbnailUrl.contains("content-uri://")) {
                                        thumbnailUrl = KotlinUtlis.getThumbnailUrl(message) ?: ""
                                    }
                                    // Same rule as the image caption, but the fallback label is
                                    // "Pdf" and the fallback icon is ic_pdf.
                                    val text =
                                        if (KotlinUtlis.isNotNullOrEmpty(message.messageEntity.body) && !KotlinUtlis.isNotNullOrEmpty(
                                                thumbnailUrl
                                            )
                                        ) message.messageEntity.body ?: "" else "Pdf"
                                    FileWithNameForReply(
                                        iconPainter = if (KotlinUtlis.isNotNullOrEmpty(thumbnailUrl)) rememberAsyncImagePainter(
                                            thumbnailUrl
                                        ) else painterResource(id = R.drawable.ic_pdf),
                                        senderName = secondParticipantName, fileDescription = text,
                                        thumbnailAvailable = KotlinUtlis.isNotNullOrEmpty(thumbnailUrl),
                                        backgroundColor = parentColor,
                                        showIcon = KotlinUtlis.isNotNullOrEmpty(thumbnailUrl),
                                        painter = painterResource(id = R.drawable.ic_pdf)
                                    )
                                } else {
                                    // The generic-file path mirrors the PDF path, with the "File"
                                    // label and the ic_file icon.
                                    var thumbnailUrl = metaData?.thumbnailUrl ?: ""
                                    if (thumbnailUrl.contains("content-uri://")) {
                                        thumbnailUrl = KotlinUtlis.getThumbnailUrl(message) ?: ""
                                    }
                                    val text =
                                        if (KotlinUtlis.isNotNullOrEmpty(message.messageEntity.body) && !KotlinUtlis.isNotNullOrEmpty(
                                                thumbnailUrl
                                            )
                                        ) message.messageEntity.body ?: "" else "File"
                                    FileWithNameForReply(
                                        iconPainter = if (KotlinUtlis.isNotNullOrEmpty(thumbnailUrl)) rememberAsyncImagePainter(
                                            thumbnailUrl
                                        ) else painterResource(id = R.drawable.ic_file),
                                        senderName = secondParticipantName, fileDescription = text,
                                        thumbnailAvailable = KotlinUtlis.isNotNullOrEmpty(thumbnailUrl),
                                        backgroundColor = parentColor,
                                        showIcon = KotlinUtlis.isNotNullOrEmpty(thumbnailUrl),
                                        painter = painterResource(id = R.drawable.ic_file)
                                    )
                                }
                            }
                            // Audio follows the image pattern, with the "Audio" label and the
                            // microphone icon as the fallback.
                            ConversationContentTypes.CONTENT_AUDIO -> {
                                var thumbnailUrl = metaData?.thumbnailUrl ?: ""
                                if (thumbnailUrl.contains("content-uri://")) {
                                    thumbnailUrl = KotlinUtlis.getThumbnailUrl(message) ?: ""
                                }
                                val text =
                                    if (KotlinUtlis.isNotNullOrEmpty(message.messageEntity.body) && !KotlinUtlis.isNotNullOrEmpty(
                                            thumbnailUrl
                                        )
                                    ) message.messageEntity.body ?: "" else "Audio"
                                FileWithNameForReply(
                                    iconPainter = if (KotlinUtlis.isNotNullOrEmpty(thumbnailUrl)) rememberAsyncImagePainter(
                                        thumbnailUrl
                                    ) else painterResource(id = R.drawable.ic_mic),
                                    senderName = secondParticipantName, fileDescription = text,
                                    thumbnailAvailable = KotlinUtlis.isNotNullOrEmpty(thumbnailUrl),
                                    backgroundColor = parentColor,
                                    showIcon = KotlinUtlis.isNotNullOrEmpty(thumbnailUrl),
                                    painter = painterResource(id = R.drawable.ic_mic)
                                )
                            }
                            // For recorded audio, the label is always the localized audio_record
                            // string and the body is ignored. A thumbnail is still used if one
                            // resolves.
                            ConversationContentTypes.CONTENT_AUDIO_RECORD -> {
                                var thumbnailUrl = metaData?.thumbnailUrl ?: ""
                                if (thumbnailUrl.contains("content-uri://")) {
                                    thumbnailUrl = KotlinUtlis.getThumbnailUrl(message) ?: ""
                                }
                                val text = stringResource(R.string.audio_record)
                                FileWithNameForReply(
                                    iconPainter = if (KotlinUtlis.isNotNullOrEmpty(thumbnailUrl)) rememberAsyncImagePainter(
                                        thumbnailUrl
                                    ) else painterResource(id = R.drawable.ic_mic),
                                    senderName = secondParticipantName, fileDescription = text,
                                    thumbnailAvailable = KotlinUtlis.isNotNullOrEmpty(thumbnailUrl),
                                    backgroundColor = parentColor,
                                    showIcon = KotlinUtlis.isNotNullOrEmpty(thumbnailUrl),
                                    painter = painterResource(id = R.drawable.ic_mic)
                                )
                            }
                            // Video follows the same pattern, with the "Video" label and the
                            // ic_video icon as the fallback.
                            ConversationContentTypes.CONTENT_VIDEO -> {
                                var thumbnailUrl = metaData?.thumbnailUrl ?: ""
                                if (thumbnailUrl.contains("content-uri://")) {
                                    thumbnailUrl = KotlinUtlis.getThumbnailUrl(message) ?: ""
                                }
                                val text =
                                    if (KotlinUtlis.isNotNullOrEmpty(message.messageEntity.body) && !KotlinUtlis.isNotNullOrEmpty(
                                            thumbnailUrl
                                        )
                                    ) message.messageEntity.body ?: "" else "Video"
                                FileWithNameForReply(
                                    iconPainter = if (KotlinUtlis.isNotNullOrEmpty(thumbnailUrl)) rememberAsyncImagePainter(
                                        thumbnailUrl
                                    ) else painterResource(id = R.drawable.ic_video),
                                    senderName = secondParticipantName, fileDescription = text,
                                    thumbnailAvailable = KotlinUtlis.isNotNullOrEmpty(thumbnailUrl),
                                    backgroundColor = parentColor,
                                    showIcon = KotlinUtlis.isNotNullOrEmpty(thumbnailUrl),
                                    painter = painterResource(id = R.drawable.ic_video)
                                )
                            }
                            // Call invites take their type and status from the callMetadata JSON,
                            // not from the file metadata.
                            ConversationCallLifecycleTypes.CALL_INVITE -> {
                                val callMetadata = KotlinUtlis.getCallMetaDataFromJson(message.messageEntity.callMetadata)
                                val callType = callMetadata?.initialCallType
                                val isMissedCall = KotlinUtlis.isMissedCall(message.messageEntity.senderID,message.messageEntity.callStatus)
                                // Only an AUDIO initial call type gets the audio-call icon. Any
                                // other type, including null from missing metadata, shows the
                                // video icon.
                                val icon = if (callType == ConversationCallTypes.AUDIO) {
                                    painterResource(id = R.drawable.ic_audio_call)
                                } else {
                                    painterResource(id = R.drawable.ic_video)
                                }
                                // The description text comes from getProperCallMessage, given
                                // whether the current user placed the call, the call type and the
                                // missed flag. Thumbnails and the icon flag are forced off, and
                                // isCall is set to true.
                                FileWithNameForReply(
                                    iconPainter = icon,
                                    senderName = secondParticipantName, fileDescription = getProperCallMessage(
                                        message.messageEntity.senderID == Constants.userId,callType,isMissedCall
                                    ),
                                    thumbnailAvailable = false,
                                    backgroundColor = parentColor,
                                    showIcon = false,
                                    painter = icon,
                                    isCall = true
                                )
                            }
                        }
                    } else {
                        // The placeholder treats the message as incoming whenever its sender is
                        // not the current user, and reuses the same sender label as the live
                        // previews.
                        DeletedParentMessageCompose(
                            incoming = message.messageEntity.senderID != Constants.userId,
                            senderName = secondParticipantName
                        )
                    }
                }
                // Transparent overlay sized like the content that takes the clicks
                Box(
                    modifier = Modifier.width(width.value).height(height.value).combinedClickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = onParentMessageClick,
                        onLongClick = onParentMessageLongClick
                    ))
            }
        }
    }
}
