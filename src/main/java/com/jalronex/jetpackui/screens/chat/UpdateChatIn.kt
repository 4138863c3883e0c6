/*
 * Renders one incoming chat message as a bubble. A header line shows the time, plus the sender
 * name in group chats. Below it, a Card holds the quoted parent message, the message body drawn by
 * setChatData and an optional caption, with a small round avatar added for group chats. Sizes are
 * measured after layout through onGloballyPositioned and stored in remembered Dp state. The
 * measured body width rowWidth is passed back to parentMessageCompose and to the caption column,
 * so those two parts only get their final width on a later recomposition. This composable keeps no
 * message state of its own; every click and long-click is passed on to the callbacks it receives.
 */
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
 * Draws the message with its left edge on the start side (outgoingMessage = false for the quote).
 * A null senderName shows as an empty string. searchText defaults to null and is passed unchanged
 * to setChatData and DisplayTextMessage. senderUserEntity is read only for the avatar picture.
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
    // Stays 0.dp until the body column reports its measured width, so on the first pass
    // parentMessageCompose gets 0.dp and the caption check further down keeps the caption hidden.
    var rowWidth by remember { mutableStateOf(0.dp) }
    // cardHeight and cardWidth hold the card's last measured size, converted from pixels to Dp.
    var cardHeight by remember { mutableStateOf(0.dp) }
    var cardWidth by remember { mutableStateOf(0.dp) }
    // Used to turn pixel sizes from layout coordinates into Dp; for example, 300 px at a density
    // of 2.0 becomes 150.dp.
    val density = LocalDensity.current
    chatViewModel.selectedMessagesMutableLiveData.observeAsState()
    KotlinUtlis.getFileMetaDataFromJson(message.messageEntity.fileMetadata)
    // RoundedCornerShape takes corners in the order top-start, top-end, bottom-end, bottom-start,
    // so only the top-start corner stays square. The same shape goes to both the Card and
    // setChatData.
    var shape: Shape = RoundedCornerShape(
        0.dp,
        dimensionResource(id = R.dimen.chat_bubble_corner_radius),
        dimensionResource(id = R.dimen.chat_bubble_corner_radius),
        dimensionResource(id = R.dimen.chat_bubble_corner_radius)
    )
    // Only the top-end corner is rounded; this shape is used for the quoted parent message and is
    // also passed to setChatData.
    var replyShape: Shape = RoundedCornerShape(
        0.dp,
        dimensionResource(id = R.dimen.chat_bubble_corner_radius),
        0.dp,
        0.dp
    )
    // The same color is given to the Card and to setChatData so the body blends into the bubble.
    var backgroundColor = AppTheme.colors.bgBrandSecondary

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(id = R.dimen.component_default_margin),
                bottom = dimensionResource(id = R.dimen.component_default_margin)
            )
    ) {
        // Keeps the whole message column between normalMessageMinWidth and normalMessageMaxWidth.
        Column(
            modifier = Modifier.widthIn(min = normalMessageMinWidth, max = normalMessageMaxWidth),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // The header's height is the avatar size minus the chat icon height, and the time text
            // is centered vertically within it.
            Column(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.single_chat_image_size) - dimensionResource(id = R.dimen.chat_icon_height)
                ),
                verticalArrangement = Arrangement.Center
            ) {
                // Sender name (group chats only), time and the "edited" marker
                val timeText = if (isGroup) {
                    // The edited marker appears only when editedAt is non-empty and deleted is
                    // exactly false; a deleted message never shows it. With a null senderName the
                    // text begins with a space before the time.
                    val edited =
                        if (KotlinUtlis.isNotNullOrEmpty(message.messageEntity?.editedAt) && message.messageEntity?.deleted == false) {
                            " ${stringResource(R.string.edited)}"
                        } else {
                            ""
                        }
                    "${senderName ?: ""} ${ChatUtilities.getProperTimeForMessage(message.messageEntity.createdAt)}$edited"
                } else {
                    // Same rule as the group branch, but the text holds only the time and the
                    // marker, with no sender name.
                    val edited =
                        if (KotlinUtlis.isNotNullOrEmpty(message.messageEntity?.editedAt) && message.messageEntity?.deleted == false) {
                            " ${stringResource(R.string.edited)}"
                        } else {
                            ""
                        }
                    "${ChatUtilities.getProperTimeForMessage(message.messageEntity.createdAt)}$edited"
                }
                // In groups, the start padding is avatar size plus icon padding plus time padding,
                // which moves the text past the avatar. Otherwise the text gets end padding equal
                // to the avatar size.
                vconsolTextview(
                    text = timeText,
                    fontSize = dimensionResource(id = R.dimen.chat_small_text_size).value.sp,
                    modifier = if (isGroup) {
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
                // The bubble is never narrower than two avatar widths or shorter than one avatar
                // height, even for very short content.
                Card(
                    modifier = Modifier
                        .defaultMinSize(
                            minWidth = dimensionResource(id = R.dimen.single_chat_image_size) * 2,
                            minHeight = dimensionResource(id = R.dimen.single_chat_image_size) * 1
                        )
                        .onGloballyPositioned {
                            // This runs on every placement; writing the state causes a
                            // recomposition whenever the card's size changes.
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
                        // Deleted messages show no quote. parentMessage may be null and is passed
                        // to parentMessageCompose as it is.
                        if (!message.messageEntity.deleted) {
                            parentMessageCompose(
                                message = parentMessage,
                                participants = participants,
                                onParentMessageClick = onParentMessageClick,
                                shape = replyShape,
                                onParentMessageLongClick = onParentMessageLongClick,
                                outgoingMessage = false,
                                messageWidth = rowWidth,
                                allUsers = allUsers,
                                senderName = senderName
                            )
                        }
                        // onGloballyPositioned comes before padding(4.dp) in the modifier chain,
                        // so the measured size includes the padding; a 200dp body gives a rowWidth
                        // of 208dp.
                        Column(
                            modifier = Modifier
                                .wrapContentWidth()
                                .onGloballyPositioned {
                                    rowWidth = with(density) { it.size.width.toDp() }
                                }
                                .padding(4.dp)
                        ) {
                            // Arguments are positional, so their order must match setChatData's
                            // parameter list. The text click handlers are wrapped in new lambdas,
                            // while the non-text handlers are passed directly.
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
                        // A deleted message shows neither quote nor caption, only the body from
                        // setChatData.
                        if (!message.messageEntity.deleted) {
                            // Caption under the content, once the content width is known
                            if (!message.messageEntity.comment?.trim().isNullOrEmpty() && rowWidth.value != 0f) {
                                // Fixing the width to rowWidth makes the caption wrap at the
                                // body's width instead of widening the bubble.
                                Column(modifier = Modifier.width(rowWidth)) {
                                    DisplayTextMessage(
                                        message = message.messageEntity.comment ?: "",
                                        textMessageOnClick = { textMessageOnClick() },
                                        textMessageOnLongClick = { textMessageOnLongClick() },
                                        searchText = searchText
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Box stacks this column over the message column, both anchored top-start; the header
        // text's start padding leaves room for the avatar.
        if (isGroup) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                // The picture comes from senderUserEntity; if that is null, profilePicSmall is
                // null as well.
                val profilePicSmall = senderUserEntity?.profilePicSmall
                // The first letter is capitalised through KotlinUtlis; a null senderName becomes
                // an empty string.
                val name = senderName?.let { KotlinUtlis.toCapitalizeFirstLetter(it) } ?: ""
                // The boolean argument tells RoundedImageView whether a picture is present. The
                // modifiers apply in order: padding, then a fixed size, then a circular clip, then
                // the background and border drawn inside that circle.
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
