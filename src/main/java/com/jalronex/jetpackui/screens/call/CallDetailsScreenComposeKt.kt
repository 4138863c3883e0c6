/*
 * Renders one call record from a conversation as a chat bubble, placed on the right for outgoing
 * calls and on the left for incoming ones. The composable reads the call's source name, creation
 * time and metadata, and the conversation's group flag. The group flag decides whether a sender
 * label and an initial avatar are drawn. A time label sits above a rounded card whose icon and
 * message come from the call type parsed out of the metadata. The avatar column is drawn in the
 * same Box as the content column, so it overlaps the content's top corner, and the label padding
 * leaves room for it.
 */
package com.jalronex.jetpackui.screens.call

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.screens.chat.getProperCallMessage
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.ThreeFourthScreenWidth
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallWithConversation
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import java.util.Locale

// Draws one call entry in the chat, with its bubble, icon, label and time text.
@Composable
fun CallDetailsCallCompose(
    callWithConversation: CallWithConversation,
    chatOut: Boolean
) {
    val sourceName = callWithConversation.call.sourceName
    // The group flag is nullable, and null counts as false, so only conversations flagged as
    // groups get a sender label and an avatar.
    val showName = callWithConversation.conversation.group ?: false

    // The content column and the avatar column share this Box, so this alignment puts the bubble
    // on the avatar's side.
    val alignment = if (chatOut) Alignment.TopEnd else Alignment.TopStart

    val modifier = Modifier.fillMaxWidth()
    Box(
        modifier = modifier.padding(
            top = 8.dp, bottom = 8.dp
        ),
        contentAlignment = alignment
    ) {
        // The content width is capped by ThreeFourthScreenWidth(), so a long call message wraps
        // instead of spanning the full row.
        Column(
            modifier = Modifier.widthIn(
                max = ThreeFourthScreenWidth()
            ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = if (chatOut) Alignment.End else Alignment.Start,
        ) {
            // The header height is the avatar size minus the icon height, so the label lines up
            // beside the avatar's upper part; for example, 40dp minus 16dp gives 24dp.
            Column(
                modifier = Modifier.height(
                    dimensionResource(R.dimen.single_chat_image_size) - dimensionResource(
                        R.dimen.chat_icon_height
                    )
                ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // With no avatar there is nothing to clear, so the label keeps zero padding.
                var iconPadding = Modifier.padding(end = 0.dp)
                if (showName) {
                    // For incoming calls the avatar is on the left, so the label starts past it:
                    // icon padding plus avatar size plus time padding, for example 8 + 40 + 4 =
                    // 52dp.
                    var firstPadding = if (chatOut) {
                        0.dp
                    } else {
                        dimensionResource(
                            R.dimen.chat_icon_padding
                        )
                            .plus(
                                dimensionResource(
                                    R.dimen.single_chat_image_size
                                )
                            )
                            .plus(
                                dimensionResource(
                                    R.dimen.chat_time_padding
                                )
                            )
                    }

                    // This mirrors the incoming case: outgoing calls put the avatar on the right,
                    // so the same sum becomes end padding.
                    var secondPadding = if (chatOut) {
                        dimensionResource(R.dimen.chat_icon_padding)
                            .plus(
                                dimensionResource(
                                    R.dimen.single_chat_image_size
                                )
                            )
                            .plus(
                                dimensionResource(
                                    R.dimen.chat_time_padding
                                )
                            )
                    } else {
                        0.dp
                    }
                    iconPadding = Modifier.padding(
                        start = firstPadding, end =
                        secondPadding
                    )
                }
                Row(
                    modifier = iconPadding,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The name is only shown when showName is true; outgoing calls use the
                    // localized "you" string instead of the source name.
                    var firstName = if (chatOut) {
                        stringResource(R.string.chat_you)
                    } else {
                        sourceName
                    }

                    // Group chats show "name time", for example "You 10:30", while other chats
                    // show only the formatted creation time.
                    var messageTime =
                        if (showName) "${firstName} ${
                            ChatUtilities.getProperTimeForMessage(
                                callWithConversation.call.createdAt
                            )
                        }" else ChatUtilities.getProperTimeForMessage(
                            callWithConversation.call.createdAt
                        )
                    // orEmpty turns a null time result into empty text, so the label never
                    // receives null.
                    vconsolTextview(
                        messageTime.orEmpty(),
                        fontSize = dimensionResource(R.dimen.chat_small_text_size).value.sp,
                        textColor = AppTheme.colors.txtSecondary
                    )
                }
            }
            // The top corner on the sender's side is square (top-end for outgoing, top-start for
            // incoming), which points the bubble toward the avatar side.
            val shape: Shape = RoundedCornerShape(
                topStart = if (chatOut) dimensionResource(R.dimen.chat_bubble_corner_radius) else 0.dp,
                topEnd = if (chatOut) 0.dp else dimensionResource(
                    R.dimen.chat_bubble_corner_radius
                ),
                bottomEnd = dimensionResource(R.dimen.chat_bubble_corner_radius),
                bottomStart = dimensionResource(R.dimen.chat_bubble_corner_radius)
            )

            // One accent colour per direction is reused for the bubble, the icon tint and the
            // message text, so all three stay matched.
            val var_chat_color =  if (chatOut) AppTheme.colors.bgBrandPrimary else AppTheme.colors.bgSuccess;
            // The bubble background is the accent colour at 14% alpha, a light wash behind the
            // full-strength icon and text.
            val var_chat_back_color = var_chat_color.copy(alpha = .14f)

            // The minimum size is twice the avatar size wide and one avatar size tall, so a short
            // message still forms a visible bubble.
            Card(
                modifier = Modifier.defaultMinSize(
                    minWidth = dimensionResource(R.dimen.single_chat_image_size).times(2),
                    minHeight = dimensionResource(
                        R.dimen.single_chat_image_size
                    ).times(1)
                ),
                shape = shape,
                backgroundColor = var_chat_back_color,
                elevation = 2.dp
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        modifier = Modifier.padding(4.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // Only the AUDIO type selects the audio icon; every other result of
                        // parsing the metadata falls back to the video icon.
                        val callType = KotlinUtlis.getCallTypeFromJsonString(
                            callWithConversation.call.callMetadata
                        )
                        var iconId =
                            if (callType == ConversationCallTypes.AUDIO) R.drawable.ic_audio_call else R.drawable.ic_video_call
                        val painter = painterResource(id = iconId)

                        // The message text depends on the call direction and the parsed call type.
                        val callMessage = getProperCallMessage(chatOut, callType, true)
                        // This debug log runs on every composition of the bubble.
                        Log.d("TAG", "CallCompose: ${callMessage}")
                        Row(
                            modifier = Modifier,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The tint repeats the direction's accent colour, so the icon matches
                            // the bubble wash and the message text.
                            val tintColor = if (chatOut) AppTheme.colors.bgBrandPrimary else AppTheme.colors.bgSuccess
                            var imageFilter: ColorFilter = ColorFilter.tint(tintColor)

                            Image(
                                painter = painter,
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 5.dp)
                                    .size(20.dp)
                                , colorFilter = imageFilter
                            )
                            // The message text uses the same accent colour as the icon, so the
                            // icon and text read as one unit.
                            var callTextColor = if (chatOut) AppTheme.colors.bgBrandPrimary else AppTheme.colors.bgSuccess
                            vconsolTextview(
                                callMessage,
                                fontSize = dimensionResource(R.dimen.font_conference_title).value.sp,
                                modifier = Modifier,
                                textColor = callTextColor
                            )
                        }
                    }
                }
            }
        }

        // The avatar appears only in group conversations, matching the padding reserved for it in
        // the header.
        if (showName) {
            // The avatar column fills the whole width, so this alignment, not the Box alignment,
            // puts the avatar on the sender's side.
            var iconAlignment = if (chatOut) Alignment.End else Alignment.Start

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = iconAlignment
            ) {
                // The initial is the first character after trimming, upper-cased with Locale.ROOT
                // so the result does not depend on the device locale; for example " xyz" becomes
                // "X". A null or blank name gives empty text.
                var initChar =
                    sourceName?.trim()?.firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: "";

                // The avatar is clipped to a circle with a tertiary background and a 1dp circular
                // border. Its end padding equals the icon padding used in the header offset sums.
                RoundedImageView(
                    imageViewSize = dimensionResource(R.dimen.single_chat_image_size),
                    textFontSize = dimensionResource(R.dimen.single_chat_image_text_size),
                    text = initChar,
                    modifier = Modifier
                        .padding(end = (dimensionResource(R.dimen.chat_icon_padding)))
                        .size(dimensionResource(R.dimen.single_chat_image_size))
                        .clip(CircleShape)
                        .background(
                            AppTheme.colors.bgTertiary
                        )
                        .border(
                            width = 1.dp,
                            color = colorResource(
                                id = R.color.icon_border_color
                            ),
                            shape = CircleShape
                        )
                )
            }
        }
    }
}
