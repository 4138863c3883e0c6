/*
 * Renders one chat message row for a meeting chat list with Jetpack Compose. SingleChatCompose
 * picks an incoming or outgoing layout from chat.isInComing. Each layout stacks a header and a
 * bubble Card in one Column, then draws a round avatar from a second Column in the same Box. The
 * bubble's content comes from setChatData, which switches on the message kind and uses getFileName
 * and getFileSize for attachments. Taps and long presses go through onChatClick and
 * onChatLongClick, which collapse or expand the shared bottom sheet and post the chosen chat to
 * the view model; "webinar-chat" and "private-chat" skip both actions.
 */
package com.jalronex.jetpackui.screens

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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetState
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolLinkifyText
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.chatv2.ChatsV2ViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import java.text.DecimalFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vc.lib.entity.Chat

/**
 * Entry point for one message; state, scope and model may each be null, and every handler below
 * then does less or nothing rather than failing.
 */
@Composable
fun SingleChatCompose(chat: Chat,
                      chatType : String,
                      state: BottomSheetState?,
                      scope: CoroutineScope?,
                      model: ChatsV2ViewModel?) {
    // Incoming messages use the start-aligned layout that shows the sender's parsed name.
    if (chat.isInComing) {//In
        updateChatIn(chat,chatType,state,scope,model,chatType)

    } else {     //OUT
        // Outgoing messages use the end-aligned layout with the localized "you" label.
        updateChatOut(chat,state, scope,model,chatType)
    }
}

/**
 * Builds an incoming row: a header with name and time, a bubble with a square top-start corner,
 * and the sender's avatar at the top start.
 */
@Composable
fun updateChatIn(chat: Chat,
                 chatType : String,
                 state: BottomSheetState?,
                 scope: CoroutineScope?,
                 model: ChatsV2ViewModel?,
                 chatType1: String) {
    // Deleted messages always get bgTertiary whatever the chat type; otherwise the type string
    // picks the colour, e.g. "passive-chat" gives bgBrandSecondary and any unlisted string falls
    // back to bgTertiary.
    val chatColor = when (chat.deleted) {
        true -> AppTheme.colors.bgTertiary
        false -> {
            when (chatType) {
                "active-chat" -> AppTheme.colors.bgBrandPrimary
                "passive-chat" -> AppTheme.colors.bgBrandSecondary
                "waiting-room-chat" -> AppTheme.colors.bgTertiary
                "webinar-chat" -> AppTheme.colors.bgTertiary
                "private-chat" -> AppTheme.colors.bgBrandPrimary
                else -> AppTheme.colors.bgTertiary
            }
        }
    }
    // One value serves as the avatar fill and as the input for the avatar's text and tint colour,
    // so the two stay consistent.
    val imageBackground = AppTheme.colors.bgQuaternary
    // The whole row reacts to taps and long presses; both Columns share this Box aligned TopStart,
    // so the avatar Column, composed later, is drawn above the header and bubble where they
    // overlap.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(R.dimen.component_default_margin),
                bottom = dimensionResource(R.dimen.component_default_margin)
            )
            .combinedClickable(
                onClick = {
                    onChatClick(state, scope,chatType)
                },
                onLongClick = {
                    onChatLongClick(chat,state,scope,model,chatType)
                },
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // SpaceBetween keeps the header above the bubble; the Column's height is set by its
        // content.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // The header is fixed at half the avatar size and centres its text in that height.
            Column(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.single_chat_image_size) / 2),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Shows the parsed display name, a space, then the formatted timestamp; the start
                // padding of twice the avatar size keeps the text clear of the avatar drawn at the
                // same top edge.
                vconsolTextview(
                    text = "${Utilities.parseDisplayname(chat.name)} " +
                            Utilities.parseTimeForConferenceDetails(chat.timestamp, null),
                    fontSize = dimensionResource(R.dimen.font_conference_title).value.sp,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.single_chat_image_size) * 2
                        )
                )
            }
            // RoundedCornerShape takes topStart, topEnd, bottomEnd, bottomStart, so only the
            // top-start corner (the avatar side) is square; the minimum size is three avatar sizes
            // wide by two tall.
            Card(
                shape = RoundedCornerShape(
                    0.dp,
                    dimensionResource(R.dimen.chat_bubble_corner_radius),
                    dimensionResource(R.dimen.chat_bubble_corner_radius),
                    dimensionResource(R.dimen.chat_bubble_corner_radius)
                ),
                backgroundColor = chatColor,
                modifier = Modifier
                    .defaultMinSize(
                        minWidth = dimensionResource(R.dimen.single_chat_image_size) * 3,
                        minHeight = dimensionResource(R.dimen.single_chat_image_size) * 2

                    ),
                elevation = 4.dp

            ) {
                // Fills the card's height and centres the message content, so short texts sit in
                // the middle of the minimum-size bubble.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(dimensionResource(R.dimen.component_default_margin)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The same corner shape is passed down so an image attachment is clipped to
                    // match the bubble; true marks the message as incoming.
                    setChatData(chat = chat,
                        shape = RoundedCornerShape(
                            0.dp,
                            dimensionResource(R.dimen.chat_bubble_corner_radius),
                            dimensionResource(R.dimen.chat_bubble_corner_radius),
                            dimensionResource(R.dimen.chat_bubble_corner_radius)
                        ),
                        backgroundColor = chatColor,state, scope, model, chatType,true)

                }

            }

        }

        // Second layer of the Box holding only the avatar, aligned to the start edge.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The text colour is computed from the avatar fill and is used both for the initial
            // and for tinting the profile icon.
            val textColor =
                KotlinUtlis.getTextColorBasedOnColortype(imageBackground)
            // Deleted messages show a generic profile drawable instead of looking up the sender's
            // picture.
            if (chat.deleted) {
                RoundedImageView(
                    painter = painterResource(R.drawable.ic_profile),
                    colorFilter = ColorFilter.tint(textColor),
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.single_chat_image_size) / 2
                        )
                        .size(dimensionResource(R.dimen.single_chat_image_size))
                        .clip(CircleShape)
                        .background(imageBackground)
                        .border(
                            width = 1.dp,
                            color = AppTheme.colors.bgSecondary,
                            shape = CircleShape
                        )
                )
            } else {
                // imagePath stays null when there is no view model or no meetingViewModel, which
                // makes imageAvailable false below.
                var imagePath: String? = null
                // meetingViewModel is a property read, so Kotlin cannot smart-cast it after the
                // null check; hence the !! on the next call.
                if (model?.meetingViewModel != null) {
                    imagePath =
                        model.meetingViewModel!!.getParticipantImage(chat.from)
                }
                // The initial is the first character of the parsed name, upper-cased with
                // Locale.ROOT so the result does not depend on the device locale; first() throws
                // if the parsed name is empty.
                RoundedImageView(imageViewSize = dimensionResource(R.dimen.single_chat_image_size),
                    textFontSize = dimensionResource(R.dimen.single_chat_image_text_size),
                    text = "${Utilities.parseDisplayname(chat.name).first().toString().uppercase(
                        Locale.ROOT)}",
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.single_chat_image_size) / 2
                        )
                        .size(dimensionResource(R.dimen.single_chat_image_size))
                        .clip(CircleShape)
                        .background(imageBackground)
                        .border(
                            width = 1.dp,
                            color = AppTheme.colors.bgSecondary,
                            shape = CircleShape
                        ),
                    imageUrl = rememberAsyncImagePainter(imagePath),
                    imageAvailable = KotlinUtlis.isNotNullOrEmpty(imagePath),
                    textColor = textColor)

            }
        }

    }
}

/**
 * Tapping a message collapses the bottom sheet; collapse() is a suspend function, so it runs in
 * the given scope, and a null scope means nothing happens.
 */
fun onChatClick(bottomSheetState: BottomSheetState?,
                scope: CoroutineScope?,
                chatType: String) {
    // Webinar and private chats never touch the sheet on tap.
    if (chatType != "webinar-chat" && chatType != "private-chat") {
        // With a null bottomSheetState the launched coroutine completes without doing anything.
        scope?.launch {
            bottomSheetState?.collapse()
        }
    }
}

/**
 * Long press selects a message: it stores the chat and its type in the view model's LiveData and
 * opens the bottom sheet.
 */
fun onChatLongClick(chat: Chat,
                    bottomSheetState: BottomSheetState?,
                    scope: CoroutineScope?,
                    viewModel: ChatsV2ViewModel?,
                    chatType: String) {
    // Same type filter as onChatClick, so webinar and private messages cannot be selected.
    if (chatType != "webinar-chat" && chatType != "private-chat") {
        // Messages already deleted cannot be selected again, and without a scope neither the
        // values are posted nor the sheet opened.
        if (!chat.deleted && scope != null) {
            // postValue may be called off the main thread and hands the values to observers on the
            // main thread later; expand() is a suspend call and needs this coroutine.
            scope.launch {
                viewModel?.chatToDeleteLiveData?.postValue(chat)
                viewModel?.chatTypeDeleteLiveData?.postValue(chatType)
                bottomSheetState?.expand()
            }
        }
    }
}

/**
 * Mirror of updateChatIn for the local user's messages: everything is aligned to the end, and
 * paddings use end instead of start.
 */
@Composable
fun updateChatOut(chat: Chat,
                  state: BottomSheetState?,
                  scope: CoroutineScope?,
                  model: ChatsV2ViewModel?,
                  chatType: String) {

    // Same click wiring and two-layer Box as the incoming row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(R.dimen.component_default_margin),
                bottom = dimensionResource(R.dimen.component_default_margin)
            )
            .combinedClickable(
                onClick = {
                    onChatClick(state, scope,chatType)
                },
                onLongClick = {
                    onChatLongClick(chat,state,scope,model,chatType)
                },
            ),
        contentAlignment = Alignment.TopStart

    ) {
        // Alignment.End pushes the header and bubble to the right-hand side of the row.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.End,
        ) {
            // Both branches yield bgTertiary, so outgoing bubbles keep one colour regardless of
            // deletion or chat type.
            val chatColor = when (chat.deleted) {
                true -> AppTheme.colors.bgTertiary
                false -> AppTheme.colors.bgTertiary
            }
            // Header of half the avatar height, as in the incoming row.
            Column(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.single_chat_image_size) / 2),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The label is the string resource for the local user followed by the formatted
                // timestamp; end padding of twice the avatar size keeps it clear of the avatar.
                vconsolTextview(
                    text = "${stringResource(R.string.chat_you)} ${
                        Utilities.parseTimeForConferenceDetails(
                            chat.timestamp,
                            null
                        )
                    }",
                    fontSize = dimensionResource(R.dimen.font_conference_title).value.sp,
                    modifier = Modifier
                        .padding(
                            end = dimensionResource(R.dimen.single_chat_image_size) * 2
                        )
                )
            }
            // Here the top-end corner is square, pointing the bubble at the avatar on the end
            // side.
            Card(
                shape = RoundedCornerShape(
                    dimensionResource(R.dimen.chat_bubble_corner_radius),
                    0.dp,
                    dimensionResource(R.dimen.chat_bubble_corner_radius),
                    dimensionResource(R.dimen.chat_bubble_corner_radius)
                ),
                backgroundColor = chatColor,
                modifier = Modifier
                    .defaultMinSize(
                        minWidth = dimensionResource(R.dimen.single_chat_image_size) * 3,
                        minHeight = dimensionResource(R.dimen.single_chat_image_size) * 2

                    ),
                elevation = 4.dp

            ) {
                // Same centring column as the incoming bubble.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(dimensionResource(R.dimen.component_default_margin)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // false marks the message as outgoing for showFileNameAndIcon.
                    setChatData(chat = chat,
                        shape = RoundedCornerShape(
                            dimensionResource(R.dimen.chat_bubble_corner_radius),
                            0.dp,
                            dimensionResource(R.dimen.chat_bubble_corner_radius),
                            dimensionResource(R.dimen.chat_bubble_corner_radius)
                        ),
                        backgroundColor = chatColor,state, scope, model,chatType,false)

                }

            }

        }

        // Avatar layer aligned to the end edge.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // The text colour and the avatar fill both come from bgQuaternary, matching the
            // incoming row.
            val textColor =
                KotlinUtlis.getTextColorBasedOnColortype(AppTheme.colors.bgQuaternary)
            val imageBackground = AppTheme.colors.bgQuaternary
            // A deleted outgoing message also shows the tinted generic profile icon.
            if (chat.deleted) {
                RoundedImageView(
                    painter = painterResource(R.drawable.ic_profile),
                    colorFilter = ColorFilter.tint(textColor),
                    modifier = Modifier
                        .padding(
                            end = dimensionResource(R.dimen.single_chat_image_size) / 2
                        )
                        .size(dimensionResource(R.dimen.single_chat_image_size))
                        .clip(CircleShape)
                        .background(imageBackground)
                        .border(
                            width = 1.dp,
                            color = AppTheme.colors.bgSecondary,
                            shape = CircleShape
                        )
                )
            } else {
                // The picture is still looked up by chat.from, the sender of this message.
                var imagePath: String? = null
                if (model?.meetingViewModel != null) {
                    imagePath =
                        model.meetingViewModel!!.getParticipantImage(chat.from)
                }
                // The initial comes from chat.name just as for incoming rows, with the same
                // empty-name behaviour of first().
                RoundedImageView(imageViewSize = dimensionResource(R.dimen.single_chat_image_size),
                    textFontSize = dimensionResource(R.dimen.single_chat_image_text_size),
                    text = "${Utilities.parseDisplayname(chat.name).first().toString().uppercase(
                        Locale.ROOT)}",
                    modifier = Modifier
                        .padding(
                            end = dimensionResource(R.dimen.single_chat_image_size) / 2
                        )
                        .size(dimensionResource(R.dimen.single_chat_image_size))
                        .clip(CircleShape)
                        .background(imageBackground)
                        .border(
                            width = 1.dp,
                            color = AppTheme.colors.bgSecondary,
                            shape = CircleShape
                        ),
                    imageUrl = rememberAsyncImagePainter(imagePath),
                    imageAvailable = KotlinUtlis.isNotNullOrEmpty(imagePath),
                    textColor = textColor)

            }

        }
    }

}

/**
 * Fills a bubble: deleted messages show a notice, otherwise chat.chat selects the rendering; only
 * "pdf", "chat", "image" and "document" render anything, and any other value leaves the bubble
 * empty.
 */
@Composable
fun setChatData(chat: Chat,
                shape: RoundedCornerShape,
                backgroundColor: Color,
                state: BottomSheetState?,
                scope: CoroutineScope?,
                model: ChatsV2ViewModel?,
                chatType: String,
                isChatIn: Boolean) {
    // A deleted message's notice text colour is derived from the bubble colour.
    if (chat.deleted) {
        val textColor = KotlinUtlis.getTextColorBasedOnColortype(backgroundColor)
        // deletedByMe chooses between the two deletion notices.
        if (chat.deletedByMe) {
            vconsolTextview(stringResource(R.string.chat_delete_by_me_message),
                modifier = Modifier.padding(10.dp),
                color = textColor)
        } else {
            vconsolTextview(stringResource(R.string.chat_delete_message),
                modifier = Modifier.padding(10.dp),
                color = textColor)
        }

    } else {
        // chat.chat holds the message kind; for files and images, chat.text is opened as the link
        // when tapped.
        when (chat.chat) {

            "pdf" -> {
                // Tapping a PDF both runs the normal tap handling (collapsing the sheet where
                // allowed) and opens chat.text through Utilities.openFileFromUrl.
                showFileNameAndIcon(chat,
                    painter = painterResource(R.drawable.ic_pdf),
                    modifier = Modifier.combinedClickable(
                        onClick = {
                            onChatClick(state, scope,chatType)
                            Utilities.openFileFromUrl(chat.text)
                        },
                        onLongClick = {
                            onChatLongClick(chat, state, scope,model,chatType)
                        },
                    ),isChatIn)

            }
            "chat" -> {
                // Plain text uses a colour derived from the bubble background.
                val textColor = KotlinUtlis.getTextColorBasedOnColortype(backgroundColor)

                // chat.text is required for text messages; the !! throws if it is null.
                vconsolLinkifyText(modifier = Modifier.padding(10.dp),
                    chat.text!!,
                    textColor = textColor)
            }
            "image" -> {
                // Size limits are applied before the padding, so the picture itself is at most 280
                // by 370 dp; the clickable area lies inside the padding.
                Card(modifier = Modifier
                    .heightIn(
                        min = 0.dp,
                        max = 300.dp
                    )
                    .widthIn(
                        min = 0.dp,
                        max = 390.dp
                    )
                    .padding(10.dp)
                    .combinedClickable(
                        onClick = {
                            onChatClick(state, scope,chatType)
                            Utilities.openFileFromUrl(chat.text)
                        },
                        onLongClick = {
                            onChatLongClick(chat, state, scope, model,chatType)
                        },
                    ),
                    shape = shape,
                ) {
                    // The image is loaded from chat.data, while tapping opens chat.text;
                    // ContentScale.Fit keeps the aspect ratio within the bounds.
                    Image(
                        painter = rememberAsyncImagePainter(chat.data),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                }
            }

            "document" -> {
                // Documents work like PDFs with a different icon.
                showFileNameAndIcon(chat,
                    painter = painterResource(R.drawable.ic_docs),
                    modifier = Modifier.combinedClickable(
                        onClick = {
                            onChatClick(state, scope,chatType)
                            Utilities.openFileFromUrl(chat.text)
                        },
                        onLongClick = {
                            onChatLongClick(chat, state, scope,model,chatType)
                        },
                    ),isChatIn)
            }
        }
    }
}

/**
 * Lays out a file attachment as an icon followed by the file name and, when known, its size.
 */
@Composable
fun showFileNameAndIcon(chat: Chat, painter: Painter, modifier: Modifier, isChatIn: Boolean) {
    // The caller's modifier carries the click handlers, so the whole row is tappable.
    Row(modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 10 dp of padding inside a 50 dp box leaves 30 dp for the icon, which is always tinted
        // txtPrimary whatever the bubble colour.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(50.dp)
                .padding(10.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
        )
        // weight(1f) gives the text column all remaining row width, so a long name is cut to one
        // line instead of pushing the icon away.
        Column(
            modifier = Modifier
                .padding(10.dp)
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            vconsolTextview(
                text = getFileName(chat),
                fontSize = dimensionResource(R.dimen.font_conference_title).value.sp,
                modifier = Modifier,
                maxLines = 1,
                textDecoration = TextDecoration.Underline
            )
            // The size line appears only when getFileSize returns text, i.e. when meta has a
            // non-null, non-zero size.
            if (getFileSize(chat) != null) {
                vconsolTextview(
                    text = getFileSize(chat)!!,
                    fontSize = dimensionResource(R.dimen.font_conference_title).value.sp,
                    modifier = Modifier,
                    textDecoration = TextDecoration.None
                )
            }

        }
    }
}

/**
 * Prefers chat.meta.name when it is non-empty, else falls back to chat.text; if that is null too,
 * the !! throws.
 */
fun getFileName(chat: Chat): String {
    return if (chat.meta != null && KotlinUtlis.isNotNullOrEmpty(chat.meta!!.name)) chat.meta!!.name!! else chat.text!!
}

/**
 * Returns the size in MB as text, or null when there is no meta, no size, or a size of zero.
 */
fun getFileSize(chat: Chat): String? {
    if (chat.meta != null && chat.meta!!.size != null && chat.meta!!.size != 0) {
        // Divides bytes by 1048576 (1024 × 1024); for example 1572864 gives 1.5.
        val sizeInMb = chat.meta!!.size!!.toDouble().div(1048576)
        // "#.##" keeps at most two decimals and drops trailing zeros, so 1.5 prints "1.5" and 1000
        // bytes prints "0"; the decimal separator follows the default locale.
        val df =
            DecimalFormat("#.##")
        // For 1572864 bytes this returns "1.5 MB".
        return "${df.format(sizeInMb)} MB"
    }
    return null
}
