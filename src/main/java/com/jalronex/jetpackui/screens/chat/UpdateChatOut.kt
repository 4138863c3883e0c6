/*
 * Draws an outgoing chat message as a bubble aligned to the end of the row. A header shows the
 * time, an edited marker and a status icon, and a card below it holds the reply preview, the
 * message body and an optional comment. After layout, the body column reports its width into
 * remembered state, and that width is fed back to the reply preview and the comment column so they
 * match the body. On first composition the width is still 0.dp, so the comment appears only after
 * a measurement triggers recomposition.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * Every click and long-click lambda is passed unchanged to parentMessageCompose, setChatData or
 * DisplayTextMessage. searchText goes to both the body and the comment renderers.
 */
@Composable
fun updateChatOut(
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
    joinButtonOnClick:() -> Unit,
    joinButtonOnLongClick: () -> Unit,
    senderUserEntity: UserEntity? = null
) {

    // Holds the width of the body column, including its 4.dp padding, once layout has run. It
    // stays 0.dp until then, and the comment block checks for 0.dp before it is drawn.
    var rowWidth by remember {
        mutableStateOf(0.dp)
    }
    // Written from the card's onGloballyPositioned callback on every layout pass of the card, as
    // dp converted through density.
    var cardHeight by remember {
        mutableStateOf(0.dp)
    }
    // Written together with cardHeight from the same card layout callback.
    var cardWidth by remember {
        mutableStateOf(0.dp)
    }
    // Used to turn the pixel sizes from onGloballyPositioned into dp. Without this conversion,
    // pixel counts would be read as dp on any screen whose density is not 1.
    val density = LocalDensity.current
    chatViewModel.selectedMessagesMutableLiveData.observeAsState()
    KotlinUtlis.getFileMetaDataFromJson(message.messageEntity.fileMetadata)

    val backgroundColor: Color
    // The same color is used for the card background and passed to setChatData, so the body is
    // drawn on the bubble's own color.
    backgroundColor = AppTheme.colors.bgTertiary

    val shape: Shape
    val cornerRadius = dimensionResource(R.dimen.chat_bubble_corner_radius)
    // The corner order is topStart, topEnd, bottomEnd, bottomStart, so only the top-end corner is
    // square. With a radius of 12.dp, for example, three corners are 12.dp and the top-end corner,
    // the one nearest the screen edge, is 0.dp.
    shape = RoundedCornerShape(cornerRadius, 0.dp, cornerRadius, cornerRadius)

    val roundedCornerShape: Shape
    // Only the top-start corner is rounded. This shape is passed to the reply preview and to
    // setChatData for the inner pieces.
    roundedCornerShape = RoundedCornerShape(cornerRadius, 0.dp, 0.dp, 0.dp)

    // The full-width Box with TopEnd alignment pushes the narrower bubble column against the end
    // edge. That edge is the right side in left-to-right layouts.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(
                    R.dimen.component_default_margin
                ), bottom = dimensionResource(
                    R.dimen.component_default_margin
                )
            ), contentAlignment = Alignment.TopEnd
    ) {
        // Keeps the header and card between normalMessageMinWidth and normalMessageMaxWidth.
        // Alignment.End lines the header up with the bubble's end edge.
        Column(
            modifier = Modifier
                .widthIn(min = normalMessageMinWidth, max = normalMessageMaxWidth),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.End
        ) {
            // The header height is the single-chat image size minus the chat icon height, and the
            // row is centered vertically inside it.
            Column(
                modifier = Modifier
                    .height(
                        dimensionResource(
                            R.dimen.single_chat_image_size
                        ) - dimensionResource(
                            R.dimen.chat_icon_height
                        )
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            )
            {
                Row(
                    modifier = Modifier.padding(end = 0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    // The label is the formatted createdAt time, with " edited" appended only when
                    // editedAt is non-empty and deleted is exactly false. An edited, live message
                    // shows "<time> edited", while a deleted one shows just the time even if it
                    // was edited.
                    vconsolTextview(
                        text = "${
                            ChatUtilities.getProperTimeForMessage(
                                message.messageEntity.createdAt
                            )
                        }${
                            if (KotlinUtlis.isNotNullOrEmpty(message.messageEntity?.editedAt))
                                (if (message?.messageEntity?.deleted != false) ""
                                else (" ${stringResource(R.string.edited)}"))
                            else ""
                        }",
                        fontSize = dimensionResource(R.dimen.chat_small_text_size).value.sp,
                        color = AppTheme.colors.txtSecondary
                    )
                    // Deleted messages show no status icon. Otherwise the icon from getProperIcon
                    // is tinted bgBrandPrimary when seen is true and txtPrimary when it is not.
                    if (!message.messageEntity.deleted) {
                        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.dimen_4dp)))
                        //Update status
                        vconsolIcon(
                            image = getProperIcon(message),
                            modifier = Modifier.size(
                                dimensionResource(R.dimen.dimen_16dp)
                            ),
                            colorFilter = ColorFilter.tint(
                                if (message.messageEntity.seen) AppTheme.colors.bgBrandPrimary else AppTheme.colors.txtPrimary
                            )
                        )

                    }
                }
            }

            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // The card is at least twice the image size wide and one image size tall, so very
                // short messages still form a full bubble.
                Card(
                    modifier = Modifier.defaultMinSize(
                        minWidth = (dimensionResource(
                            R.dimen.single_chat_image_size
                        ) * 2),
                        minHeight = dimensionResource(
                            R.dimen.single_chat_image_size
                        ) * 1
                    ).onGloballyPositioned {
                        // Track the measured size of the bubble
                        cardHeight = with(density) { it.size.height.toDp() }
                        // Both card dimensions are refreshed on each layout pass, which can happen
                        // many times as the content changes.
                        cardWidth = with(density) { it.size.width.toDp() }
                    },
                    shape = shape,
                    backgroundColor = backgroundColor,
                    elevation = 4.dp,
                ) {

                    Column(
                        modifier = Modifier
                            .widthIn(min = normalMessageMinWidth, max = normalMessageMaxWidth)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The reply preview is skipped for deleted messages. It receives rowWidth
                        // as messageWidth, so it sizes to the measured body and sees 0.dp on the
                        // first pass.
                        if (!message.messageEntity.deleted) {
                            parentMessageCompose(
                                parentMessage,
                                participants,
                                onParentMessageClick,
                                roundedCornerShape,
                                onParentMessageLongClick,
                                true,
                                messageWidth = rowWidth,
                                allUsers = allUsers,
                                senderName = senderName
                            )
                        }
                        Column(
                            modifier = Modifier
                                .wrapContentWidth()
                                .onGloballyPositioned {
                                    // onGloballyPositioned comes before padding in the chain, so
                                    // the width it reports includes the 4.dp padding on both
                                    // sides. A 200.dp body therefore yields a rowWidth of 208.dp.
                                    rowWidth = with(density) { it.size.width.toDp() }
                                }
                                .padding(4.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The body is drawn with the bubble shape, the same background color
                            // and the inner rounded shape. The text callbacks are wrapped in fresh
                            // lambdas, while the other callbacks are passed through directly.
                            setChatData(
                                message,
                                shape,
                                false,
                                backgroundColor,
                                { textMessageOnClick() },
                                { textMessageOnLongClick() },
                                nonTextMessagesOnClick,
                                nonTextMessagesOnLongClick,
                                retryOnClick,
                                retryOnLongClick,
                                searchText,
                                roundedCornerShape,
                                joinButtonOnClick,
                                joinButtonOnLongClick,
                            )
                        }

                        //Show comment
                        if (!message.messageEntity.deleted && !message.messageEntity.comment?.trim().isNullOrEmpty() && rowWidth != 0.dp) {
                            //Setting width so that it will wrap the bubble from bottom
                            Column(
                                modifier = Modifier.width(rowWidth),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The comment is shown only when the message is not deleted, the
                                // trimmed comment is non-empty and rowWidth has been measured. A
                                // comment of only spaces is hidden. The enclosing column is fixed
                                // to rowWidth so the comment wraps at the body's width instead of
                                // widening the bubble. The ?: "" fallback only matters if comment
                                // is null, which the check above already excludes.
                                DisplayTextMessage(
                                    message.messageEntity.comment ?: "",
                                    { textMessageOnClick() },
                                    { textMessageOnLongClick() },
                                    searchText = searchText
                                )
                            }
                        }
                    }

                }

            }
        }
    }
}
