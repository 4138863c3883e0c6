package com.jalronex.jetpackui.screens.chat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.io.File

/**
 * This state is shared by every composable in this file. chatViewModel and context are lateinit,
 * so reading them before assignment throws UninitializedPropertyAccessException.
 */
private lateinit var chatViewModel: ChatViewModel
private lateinit var context: Context
/**
 * Both widths serve as widthIn bounds for the bubble column and its inner column. Left at 0.dp,
 * the max bound limits the bubble to zero width.
 */
private var normalMessageMaxWidth: Dp = 0.dp
private var normalMessageMinWidth: Dp = 0.dp
/**
 * isGroup controls the sender name in the header, which side the header is padded on, and the
 * avatar. isEnt only affects buildReplyContent.
 */
private var isGroup: Boolean = false
private var isEnt: Boolean = false

/**
 * Draws an incoming bubble. It has a header line (time, with the sender name first in groups, plus
 * an "edited" marker), a card holding an optional reply preview, the content from setChatData and
 * a caption. In group chats an avatar is drawn at the start.
 */
@Composable
fun updateChatIn(
    message: MessageWithFiles,
    senderName: String?,
    parentMessage: MessageWithFiles?,
    participants: List<ChatParticipant>,
    onParentMessageClick: () -> Unit,
    onParentMessageLongClick: () -> Unit,
    textMessageOnClick: () -> Unit,
    textMessageOnLongClick: () -> Unit,
    nonTextMessagesOnClick: () -> Unit,
    nonTextMessagesOnLongClick: () -> Unit,
    allUsers: List<UserEntity>,
    retryOnClick: () -> Unit,
    retryOnLongClick: () -> Unit,
    searchText: String? = null,
    joinButtonOnClick: () -> Unit,
    joinButtonOnLongClick: () -> Unit,
    senderUserEntity: UserEntity?
) {
    // rowWidth starts at 0.dp and is set only after the content column is laid out. On the first
    // composition the caption is skipped and the reply preview gets zero width; both are drawn on
    // the recomposition that the measurement triggers.
    var rowWidth by remember { mutableStateOf(0.dp) }
    var cardHeight by remember { mutableStateOf(0.dp) }
    var cardWidth by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    chatViewModel.selectedMessagesMutableLiveData.observeAsState()
    KotlinUtlis.getFileMetaDataFromJson(message.messageEntity.fileMetadata)
    // The top-start corner is square and the rest are rounded, so the bubble's sharp corner faces
    // the start side where the group avatar sits. replyShape rounds only the top-end corner.
    var shape: Shape = RoundedCornerShape(
        0.dp,
        dimensionResource(id = R.dimen.chat_bubble_corner_radius),
        dimensionResource(id = R.dimen.chat_bubble_corner_radius),
        dimensionResource(id = R.dimen.chat_bubble_corner_radius)
    )
    var replyShape: Shape = RoundedCornerShape(
        0.dp,
        dimensionResource(id = R.dimen.chat_bubble_corner_radius),
        0.dp,
        0.dp
    )
    var backgroundColor = AppTheme.colors.bgBrandSecondary

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(id = R.dimen.component_default_margin),
                bottom = dimensionResource(id = R.dimen.component_default_margin)
            )
    ) {
        Column(
            modifier = Modifier.widthIn(min = normalMessageMinWidth, max = normalMessageMaxWidth),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.single_chat_image_size) - dimensionResource(id = R.dimen.chat_icon_height)
                ),
                verticalArrangement = Arrangement.Center
            ) {
                // Sender name (group chats only), time and the "edited" marker
                val timeText = if (isGroup) {
                    // The "edited" suffix needs a non-empty editedAt and deleted being exactly
                    // false. For example, a group message reads "<sender> <time> edited".
                    val edited =
                        if (KotlinUtlis.isNotNullOrEmpty(message.messageEntity?.editedAt) && message.messageEntity?.deleted == false) {
                            " ${stringResource(R.string.edited)}"
                        } else {
                            ""
                        }
                    "$senderName ${ChatUtilities.getProperTimeForMessage(message.messageEntity.createdAt)}$edited"
                } else {
                    val edited =
                        if (KotlinUtlis.isNotNullOrEmpty(message.messageEntity?.editedAt) && message.messageEntity?.deleted == false) {
                            " ${stringResource(R.string.edited)}"
                        } else {
                            ""
                        }
                    "${ChatUtilities.getProperTimeForMessage(message.messageEntity.createdAt)}$edited"
                }
                vconsolTextview(
                    text = timeText,
                    fontSize = dimensionResource(id = R.dimen.chat_small_text_size).value.sp,
                    modifier = if (isGroup) {
                        // The start inset equals avatar size plus avatar padding plus time
                        // padding, which keeps group headers clear of the avatar drawn over the
                        // same Box. One-to-one chats inset the end by the avatar size instead.
                        Modifier.padding(
                            start = dimensionResource(id = R.dimen.single_chat_image_size) +
                                    dimensionResource(id = R.dimen.chat_icon_padding) +
                                    dimensionResource(id = R.dimen.chat_time_padding)
                        )
                    } else {
                        Modifier.padding(end = dimensionResource(id = R.dimen.single_chat_image_size))
                    },
                    color = AppTheme.colors.txtSecondary
                )
            }
            Box {
                // The card is at least two avatar widths wide and one avatar tall, even for very
                // short content.
                Card(
                    modifier = Modifier
                        .defaultMinSize(
                            minWidth = dimensionResource(id = R.dimen.single_chat_image_size) * 2,
                            minHeight = dimensionResource(id = R.dimen.single_chat_image_size) * 1
                        )
                        .onGloballyPositioned {
                            cardHeight = with(density) { it.size.height.toDp() }
                            cardWidth = with(density) { it.size.width.toDp() }
                        },
                    shape = shape,
                    backgroundColor = backgroundColor,
                    elevation = 4.dp
                ) {
                    Column(
                        modifier = Modifier
                            .widthIn(min = normalMessageMinWidth, max = normalMessageMaxWidth)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The reply preview is skipped for deleted messages. Otherwise
                        // parentMessageCompose is called even when parentMessage is null, and it
                        // then renders its non-deleted branch.
                        if (!message.messageEntity.deleted) {
                            parentMessageCompose(
                                parentMessage = parentMessage,
                                participants = participants,
                                onClicke = onParentMessageClick,
                                parentReplyShape = replyShape,
                                parentMessageOnLongClick = onParentMessageLongClick,
                                isReceiverMsg = false,
                                rowWidth = rowWidth,
                                allUsers = allUsers,
                                senderName = senderName
                            )
                        }
                        // onGloballyPositioned comes before padding in the chain, so the measured
                        // width includes the 4.dp padding on both sides. That width, stored in
                        // rowWidth, sizes the reply preview and the caption.
                        Column(
                            modifier = Modifier
                                .wrapContentWidth()
                                .onGloballyPositioned {
                                    rowWidth = with(density) { it.size.width.toDp() }
                                }
                                .padding(4.dp)
                        ) {
                            setChatData(
                                message,
                                shape,
                                true,
                                backgroundColor,
                                { textMessageOnClick() },
                                { textMessageOnLongClick() },
                                nonTextMessagesOnClick,
                                nonTextMessagesOnLongClick,
                                retryOnClick,
                                retryOnLongClick,
                                searchText,
                                replyShape,
                                joinButtonOnClick,
                                joinButtonOnLongClick
                            )
                        }
                        if (!message.messageEntity.deleted) {
                            // Caption under the content, once the content width is known
                            if (!message.messageEntity.comment?.trim().isNullOrEmpty() && rowWidth.value != 0f) {
                                Column(modifier = Modifier.width(rowWidth)) {
                                    DisplayTextMessage(
                                        text = message.messageEntity.comment ?: "",
                                        onClick = { textMessageOnClick() },
                                        onLongClick = { textMessageOnLongClick() },
                                        searchText = searchText
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // This column is a later child of the same Box, so the avatar is drawn over the top-start
        // area. The header padding above leaves room for it.
        if (isGroup) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                val profilePicSmall = senderUserEntity?.profilePicSmall
                // A null senderName gives an empty name. The fourth argument tells
                // RoundedImageView whether profilePicSmall is non-empty.
                val name = senderName?.let { KotlinUtlis.toCapitalizeFirstLetter(it) } ?: ""
                RoundedImageView(
                    dimensionResource(id = R.dimen.single_chat_image_size),
                    dimensionResource(id = R.dimen.single_chat_image_text_size),
                    name,
                    KotlinUtlis.isNotNullOrEmpty(profilePicSmall),
                    rememberAsyncImagePainter(profilePicSmall),
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.chat_icon_padding))
                        .size(dimensionResource(id = R.dimen.single_chat_image_size))
                        .clip(CircleShape)
                        .background(AppTheme.colors.bgTertiary)
                        .border(1.dp, AppTheme.colors.bgTertiary, CircleShape)
                )
            }
        }
    }
}

/**
 * Draws the reply preview above a message. A deleted parent shows a one-line placeholder at
 * rowWidth. Otherwise it shows a sender and time row, then either a file preview with the file
 * name or the parent's comment with HTML removed.
 */
@Composable
fun parentMessageCompose(
    parentMessage: MessageWithFiles?,
    participants: List<ChatParticipant>?,
    onClicke: () -> Unit,
    parentReplyShape: Shape,
    parentMessageOnLongClick: () -> Unit,
    isReceiverMsg: Boolean,
    rowWidth: Dp, // Use the width of the Row composable
    allUsers: List<UserEntity>,
    senderName: String?
) {
    // clip comes before combinedClickable so the click ripple is drawn inside parentReplyShape.
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .padding(
                start = dimensionResource(id = R.dimen.chat_component_common_padding_minimum)
            )
            .clip(parentReplyShape)
            .combinedClickable(onClick = onClicke, onLongClick = parentMessageOnLongClick),
        contentAlignment = Alignment.Center
    ) {
        // Only an explicit deleted == true takes this branch. A null parent takes the else branch.
        if (parentMessage?.messageEntity?.deleted == true) {
            Row(
                modifier = Modifier
                    .width(rowWidth)
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.component_default_padding),
                        vertical = dimensionResource(id = R.dimen.component_default_padding)
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                val fileName =
                    stringResource(R.string.dltd_msg)

                vconsolTextview(
                    text = fileName, maxlines = 1,
                    fontSize = dimensionResource(id = R.dimen.chat_text_size).value.sp,
                    color = AppTheme.colors.textLightGrey,
                    modifier = Modifier
                        .width(rowWidth)
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.chat_component_common_padding),
                            vertical = dimensionResource(id = R.dimen.chat_component_common_padding)
                        ),
                    textAlign = TextAlign.Start
                )

            }
        } else {
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(dimensionResource(id = R.dimen.chat_reply_height))
                    .padding(
                        dimensionResource(id = R.dimen.width_padding)
                    )
            ) {
                val parentMessageEntity = parentMessage?.messageEntity
                var fileEntity = parentMessage?.fileEntity
                Row(
                    modifier = Modifier.wrapContentHeight(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The sender is matched by fromUserId against allUsers. With no match the name
                    // shows as an empty string.
                    val specificSender = allUsers?.find { it.userId == parentMessageEntity?.fromUserId }
                    val profilePicSmall = specificSender?.profilePicSmall

                    vconsolTextview(
                        text = specificSender?.firstName?.capitalizeFirstLetter() ?: "",
                        fontSize = dimensionResource(id = R.dimen.chat_text_size).value.sp,
                        modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen.width_padding),
                            top = dimensionResource(id = R.dimen.height_padding), end = 0.dp, bottom = 0.dp
                        ),
                        color = AppTheme.colors.textBlack,
                    )
                    vconsolTextview(
                        modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen.width_padding),
                            top = dimensionResource(id = R.dimen.height_padding), end = 0.dp, bottom = 0.dp
                        ),
                        text = ChatUtilities.getProperTimeForMessage(
                            parentMessage?.messageEntity?.createdAt
                        ),
                        fontSize = dimensionResource(id = R.dimen.chat_small_text_size).value.sp,
                        color = AppTheme.colors.textSecondary,
                    )
                }
                // A non-empty fileId selects the file preview. The comment is not shown in that
                // case.
                if (parentMessageEntity?.fileId?.isNotEmpty() == true) {
                    val metaString = fileEntity?.metaData
                    val metaData = Json.decodeFromString<MessageMetaData>(metaString.orEmpty())
                    val mime = metaData.mime
                    val fileName = fileEntity?.name ?: ""
                    // The mime is appended unless the name already ends with it. For example,
                    // "report" with "pdf" becomes "report.pdf", while "photo.png" with "png" stays
                    // as is.
                    val fileNameWithExtension =
                        if (fileName.endsWith(".${mime}")) fileName else "$fileName.${mime}"
                    // Only these five mimes take the image path. Every other mime takes the video
                    // path, where a thumbnail is attempted only for mp4, mov and avi; any other
                    // type shows the fallback icon.
                    if (mime == "jpg" || mime == "jpeg" || mime == "png" || mime == "gif" || mime == "webp") {
                        // The bitmap is decoded on Dispatchers.IO and reloaded when fileLocalUrl
                        // changes. A missing file or failed decode leaves it null, and the
                        // products drawable is shown instead.
                        var bitmap by remember { mutableStateOf<Bitmap?>(null) }
                        LaunchedEffect(fileEntity?.fileLocalUrl) {
                            fileEntity?.fileLocalUrl?.let { path ->
                                withContext(Dispatchers.IO) {
                                    try {
                                        val file = File(path)
                                        if (file.exists()) {
                                            bitmap = BitmapFactory.decodeFile(path)
                                        }
                                    } catch (e: Exception) {
                                        // Ignore decode errors
                                    }
                                }
                            }
                        }
                        if (bitmap != null) {
                            Image(
                                bitmap = bitmap!!.asImageBitmap(),
                                contentDescription = "image",
                                modifier = Modifier
                                    .padding(
                                        start = 1.dp,
                                        top =dimensionResource(id = R.dimen.component_default_padding),
                                        bottom = dimensionResource(id = R.dimen.component_default_padding),
                                        end = 1.dp
                                    )
                                    .clip(RoundedCornerShape(16.dp))
                                    .height(dimensionResource(id = R.dimen.reply_image_size))
                                    .width(dimensionResource(id = R.dimen.reply_image_size))
                                    .padding(
                                        start = 4.dp,
                                        top = dimensionResource(id = R.dimen.component_default_padding), bottom = 4.dp,
                                        end = 8.dp
                                    )
                                    .align(Alignment.Start)
                            )
                        } else {
                            Image(
                                painter = painterResource(id = R.drawable.products),
                                contentDescription = "image",
                                modifier = Modifier
                                    .height(dimensionResource(id = R.dimen.media_preview_height))
                                    .width(dimensionResource(id = R.dimen.media_preview_height))
                                    .padding(
                                        start = 4.dp, top = 4.dp,
                                        bottom = 4.dp, end = 8.dp
                                    )
                                    .align(Alignment.Start),

                                )
                        }
                    } else {
                        // The thumbnail is loaded only when the local file exists. Until then, or
                        // when it fails, the fallback play icon is drawn.
                        var videoBitmap by remember { mutableStateOf<Bitmap?>(null) }
                        val videoContext = LocalContext.current
                        LaunchedEffect(fileEntity?.fileLocalUrl) {
                            fileEntity?.fileLocalUrl?.let { path ->
                                if (mime.equals("mp4") || mime.equals(
                                        "mov"
                                    ) || mime.equals("avi")
                                ) {
                                    val file = File(path)
                                    if (file.exists()) {
                                        videoBitmap = getVideoThumbnail(path, videoContext)
                                    }
                                }
                            }
                        }
                        // Inside this Column the play icon is laid out below the thumbnail,
                        // centred horizontally, rather than on top of it.
                        if (videoBitmap != null) {
                            // Show video thumbnail
                            Image(
                                bitmap = videoBitmap!!.asImageBitmap(),
                                contentDescription = "video_thumbnail",
                                modifier = Modifier
                                    .height(dimensionResource(id = R.dimen.media_preview_height))
                                    .width(dimensionResource(id = R.dimen.media_preview_height))
                                    .padding(
                                        start = 4.dp, top = dimensionResource(id = R.dimen.component_default_padding),
                                        bottom = dimensionResource(id = R.dimen.component_default_padding),
                                        end = 8.dp
                                    )
                                    .align(Alignment.Start),
                            )
                            // Play icon overlay
                            DrawVectorIcon(
                                icon = R.drawable.ic_play_video,
                                modifier = Modifier
                                    .padding(
                                        bottom = dimensionResource(id = R.dimen.component_default_padding),
                                        top = dimensionResource(id = R.dimen.component_default_padding)
                                    )
                                    .size(
                                        dimensionResource(id = R.dimen.play_video_size),
                                        dimensionResource(id = R.dimen.play_video_size)
                                    )
                                    .align(Alignment.CenterHorizontally),
                                tint = Color.White
                            )
                        } else {
                            // Fallback placeholder video icon if thumbnail not available
                            DrawVectorIcon(
                                icon = R.drawable.ic_play_video,
                                modifier = Modifier
                                    .width(dimensionResource(id = R.dimen.chat_text_field_height))
                                    .height(dimensionResource(id = R.dimen.chat_text_field_height))
                                    .padding(
                                        start = 1.dp,
                                        top = dimensionResource(id = R.dimen.component_default_padding),
                                        bottom = dimensionResource(id = R.dimen.component_default_padding),
                                        end = 1.dp
                                    )
                                    .align(Alignment.Start),
                                tint = Color.White
                            )
                        }
                    }
                    // The file name is limited to one line at the fixed max_width.
                    vconsolTextview(
                        text = fileNameWithExtension, maxlines = 1,
                        fontSize = dimensionResource(id = R.dimen.chat_text_size).value.sp,
                        color = AppTheme.colors.textLightGrey,
                        modifier = Modifier
                            .width(dimensionResource(id = R.dimen.max_width))
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.width_padding),
                                vertical = dimensionResource(id = R.dimen.chat_component_common_padding)
                            ),
                        textAlign = TextAlign.Start
                    )
                } else {
                    // The parent comment is reduced to plain text with HtmlCompat, and a null
                    // comment shows as empty.
                    vconsolTextview(
                        text = HtmlCompat.fromHtml(
                            parentMessage?.messageEntity?.comment ?: "",
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        ).toString(), maxlines = 1,
                        fontSize = dimensionResource(id = R.dimen.chat_text_size).value.sp,
                        modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen.width_padding),
                            end = dimensionResource(id = R.dimen.width_padding),
                            top = dimensionResource(id = R.dimen.height_padding), bottom = 0.dp
                        ),
                        color = AppTheme.colors.textBlack,
                    )

                    vconsolTextview(
                        text = HtmlCompat.fromHtml(
                            parentMessage?.messageEntity?.comment ?: "",
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        ).toString(), maxlines = 1,
                        fontSize = dimensionResource(id = R.dimen.chat_small_text_size).value.sp,
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.width_padding),
                                end = dimensionResource(id = R.dimen.width_padding),
                                top = dimensionResource(id = R.dimen.height_padding), bottom = 0.dp
                            ),
                        color = AppTheme.colors.textSecondary,
                    )
                }
            }
        }


    }
}

/**
 * Three sources are tried in turn for an existing file: the raw path, then a FileProvider URI with
 * authority "<packageName>.fileprovider", then the path parsed as a URI. A path with no file
 * behind it goes straight to the URI form. Any failure ends in null, and the caller then shows the
 * placeholder icon.
 */
private fun getVideoThumbnail(videoPath: String, context: Context): Bitmap? {
    return try {
        val retriever = MediaMetadataRetriever()
        
        // Try the file path first, then a FileProvider URI
        val videoFile = File(videoPath)
        if (videoFile.exists()) {
            try {
                // Try file path first (local files)
                retriever.setDataSource(videoPath)
            } catch (e: Exception) {
                // If direct path fails, try FileProvider URI
                try {
                    // getUriForFile throws when the file lies outside the provider's configured
                    // paths. That failure falls through to parsing the path as a URI.
                    val uri = FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.fileprovider",
                        videoFile
                    )
                    retriever.setDataSource(context, uri)
                } catch (e2: Exception) {
                    // If both fail, try URI string
                    retriever.setDataSource(context, Uri.parse(videoPath))
                }
            }
        } else {
            // File doesn't exist, try as URI
            retriever.setDataSource(context, Uri.parse(videoPath))
        }
        
        // Extract frame at 1 second
        val bitmap = retriever.getFrameAtTime(1_000_000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        retriever.release()
        bitmap
    } catch (e: Exception) {
        null
    }
}

private fun buildReplyContent(
    parentMessage: MessageWithFiles,
    allUsers: List<UserEntity>,
    senderName: String?
): String {
    val parentEntity = parentMessage.messageEntity
    val replySender = allUsers.find { it.userId == parentEntity.fromUserId }
    // With isEnt the sender is shown by email, otherwise by capitalised first name. An unknown
    // sender yields an empty name.
    val replyName = if (isEnt) {
        replySender?.email ?: ""
    } else {
        replySender?.firstName?.capitalizeFirstLetter() ?: ""
    }

    // Deleted message
    if (parentEntity.deleted) {
        // This reads the file-level context, so context must be assigned before this runs.
        val dltdMsg =context.getString(R.string.dltd_msg)
        return dltdMsg
    }

    // Text only
    if (parentEntity.fileId.isNullOrEmpty()) {
        return parentEntity.comment ?: ""
    }

    val fileEntity = parentMessage.fileEntity
    val mime = fileEntity?.metaData?.let {
        Json.decodeFromString<MessageMetaData>(it).mime
    } ?: ""

    return "$replyName: ${fileEntity?.name ?: ""}.$mime"

}


/**
 * Tags are stripped first, then five entities are decoded, with &amp; decoded last so that
 * "&amp;lt;" becomes "&lt;" rather than "<". Any text between "<" and ">" is removed as a tag. The
 * result is remembered per text, so it is recomputed only when text changes.
 */
@Composable
fun DisplayTextMessage(
    text: String,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    searchText: String? = null,
) {
    // Remove HTML tags like <br />, <p>, etc. and unescape HTML entities
    val cleanedText = remember(text) {
        try {
            val htmlRegex = "<[^>]+>".toRegex()
            val stripped = htmlRegex.replace(text, "")
            stripped
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&")
                .replace("&quot;", "\"")
                .replace("&#x27;", "'")
        } catch (e: Exception) {
            text // fallback to original text
        }
    }

    Box(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // A null or blank searchText shows the plain text with no highlighting.
        if (!searchText.isNullOrBlank()) {
            val highlightColor = AppTheme.colors.textBrand
            val highlightBackground = AppTheme.colors.textBrand.copy(alpha = 0.3f)
            val normalColor = AppTheme.colors.txtFullBlack
            
            // Unmatched spans carry no style, so they take normalColor from the Text below.
            val highlightedText = buildAnnotatedString {
                var startIndex = 0
                val searchLength = searchText.length
                
                // Matching ignores case and does not overlap: each search resumes at the end of
                // the last match. For example, "aaa" searched for "aa" highlights only the first
                // two characters. searchText is not blank here, so its length is at least 1 and
                // startIndex always advances, which ends the loop.
                while (true) {
                    val index = cleanedText.indexOf(searchText, startIndex, ignoreCase = true)
                    if (index == -1) {
                        // Append remaining text with normal style
                        if (startIndex < cleanedText.length) {
                            append(cleanedText.substring(startIndex))
                        }
                        break
                    }
                    
                    // Append text before match with normal style
                    if (index > startIndex) {
                        append(cleanedText.substring(startIndex, index))
                    }
                    
                    // Append matched text with highlight styling
                    val endIndex = index + searchLength
                    pushStyle(
                        SpanStyle(
                            color = highlightColor,
                            background = highlightBackground
                        )
                    )
                    append(cleanedText.substring(index, endIndex))
                    pop()
                    
                    startIndex = endIndex
                }
            }
            
            // Single Text composable with highlighted annotated string
            Text(
                text = highlightedText,
                fontSize = dimensionResource(id = R.dimen.chat_text_size).value.sp,
                color = normalColor,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.chat_component_common_padding),
                        vertical = dimensionResource(id = R.dimen.height_padding)
                    )
            )
        } else {
            vconsolTextview(
                text = cleanedText,
                fontSize = dimensionResource(id = R.dimen.chat_text_size).value.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.chat_component_common_padding),
                        vertical = dimensionResource(id = R.dimen.height_padding)
                    ),
                color = AppTheme.colors.txtFullBlack
            )
        }
    }
}
