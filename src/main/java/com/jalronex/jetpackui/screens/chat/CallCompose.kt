/*
 * Renders one call-log entry in a chat thread as a Compose bubble. It has a timestamp line, then a
 * card holding an audio or video icon and a status text, then a sender avatar for incoming group
 * messages. The call metadata JSON is parsed on each composition, and its initial call type picks
 * the icon. A missed-call check on sender ID and call status picks the incoming colours. chatOut
 * flips the layout: outgoing bubbles sit at the end in the brand colour, incoming ones at the
 * start in the success or error colour.
 */
package com.jalronex.jetpackui.screens.chat

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.defaultMinSize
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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.ThreeFourthScreenWidth
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis


@Composable
fun CallCompose(
    message: MessageWithFiles,
    chatOut: Boolean,
    senderName: String?,
    senderUserEntity: UserEntity?
) {
    // The result is read only through safe calls, so when it is null the initial call type is null
    // and the card falls through to the video icon.
    val callMetaData = KotlinUtlis.getCallMetaDataFromJson(message.messageEntity.callMetadata)

    Log.d("TAG", "CallCompose: senderName " + senderName)
    Log.d("TAG", "CallCompose: senderName " + message)

    // Only the top corner on the sender's side is squared: outgoing bubbles get 0dp at top end,
    // incoming ones 0dp at top start. Both bottom corners always take the shared bubble radius.
    val topStartRad = if (chatOut) {
        dimensionResource(R.dimen.chat_bubble_corner_radius)
    } else {
        0.dp
    }
    val topEndRad = if (chatOut) {
        0.dp
    } else {
        dimensionResource(R.dimen.chat_bubble_corner_radius)
    }
    val bottomStartRad = dimensionResource(R.dimen.chat_bubble_corner_radius)
    val bottomEndRad = dimensionResource(R.dimen.chat_bubble_corner_radius)

    // RoundedCornerShape takes topStart, topEnd, bottomEnd, bottomStart in that order, which is
    // why bottomEndRad is passed before bottomStartRad.
    val singleChatRadius = RoundedCornerShape(topStartRad, topEndRad, bottomEndRad, bottomStartRad)
    // missedCall is computed for both directions, but it only affects colours on incoming bubbles.
    // Outgoing bubbles always use the brand colour.
    val missedCall = KotlinUtlis.isMissedCall(message.messageEntity.senderID, message.messageEntity.callStatus)
    // Every branch uses the same theme colour at 0.14 alpha as a pale fill. For example, an
    // incoming missed call gets bgError at 14% opacity, while the icon and text below use that
    // colour fully opaque.
    val componentBackground = if (chatOut) {
        AppTheme.colors.bgBrandPrimary.copy(0.14f)
    } else {
        if (!missedCall)
            AppTheme.colors.bgSuccess.copy(0.14f)
        else
            AppTheme.colors.bgError.copy(0.14f)
    }
    // The box spans the full row, and contentAlignment pushes the bubble to the right edge
    // (TopEnd) for outgoing messages or to the left edge (TopStart) for incoming ones. The top and
    // bottom margins space consecutive entries apart.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(R.dimen.component_default_margin),
                bottom = dimensionResource(R.dimen.component_default_margin)
            ),
        contentAlignment = if (chatOut) Alignment.TopEnd else Alignment.TopStart
    ) {

        // The column is capped at three quarters of the screen width, so a long status text wraps
        // instead of stretching across the row.
        Column(
            Modifier.widthIn(max = ThreeFourthScreenWidth()),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = if (chatOut) Alignment.End else Alignment.Start
        ) {
            // The header row's height is the avatar size minus the chat icon height, with the text
            // centred vertically in it. For example, a 40dp image size and a 16dp icon height give
            // a 24dp header.
            Column(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.single_chat_image_size)
                            - dimensionResource(id = R.dimen.chat_icon_height)
                ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // For incoming group messages, the start padding is the sum of image size, icon
                // padding and time padding, so the header is indented by that amount. In every
                // other case no padding is applied.
                Row(
                    modifier = if (isGroup && !chatOut) Modifier.padding(
                        end = (if (chatOut) dimensionResource(id = R.dimen.single_chat_image_size) + dimensionResource(
                            id = R.dimen.chat_icon_padding
                        ) + dimensionResource(id = R.dimen.chat_time_padding) else 0.dp),
                        start = dimensionResource(id = R.dimen.single_chat_image_size) +
                                dimensionResource(id = R.dimen.chat_icon_padding) + dimensionResource(id = R.dimen.chat_time_padding)
                    )
                    else Modifier.padding(end = 0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Incoming group messages show the sender name, a space, then the formatted
                    // time. Other messages show only the time, and orEmpty turns a null time into
                    // an empty string.
                    vconsolTextview(
                        text = if(isGroup && !chatOut) chatOut.let {
                            if (it) stringResource(
                                id = R.string.chat_you
                            ) else senderName.toString()
                        }+" " + ChatUtilities.getProperTimeForMessage(
                            message.messageEntity.createdAt
                        ) else ChatUtilities.getProperTimeForMessage(
                            message.messageEntity.createdAt
                        ).orEmpty(),
                        fontSize = dimensionResource(id = R.dimen.chat_small_text_size).value.sp,
                        textColor = AppTheme.colors.txtSecondary,
                    )
                }
            }
            // The minimum size is twice the image size wide and one image size tall, so a short
            // status text still gets a full-sized bubble. For example, a 40dp image size gives at
            // least 80dp by 40dp. Elevation is 0, so only the background colour separates the card
            // from the chat.
            Card(
                modifier = Modifier.defaultMinSize(
                    minWidth = dimensionResource(id = R.dimen.single_chat_image_size) * 2,
                    minHeight = dimensionResource(id = R.dimen.single_chat_image_size) * 1
                ),
                shape = singleChatRadius,
                backgroundColor = componentBackground,
                elevation = 0.dp
            ) {
                // fillMaxHeight with Center arrangement keeps the icon row vertically centred when
                // the card is taller than its content because of the minimum height.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Column(
                        modifier = Modifier.padding(4.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Only AUDIO selects the audio icon. Any other value, including a null
                        // type from missing metadata, shows the video icon.
                        val mediaImage: Painter = painterResource(
                            id = if (callMetaData?.initialCallType == ConversationCallTypes.AUDIO)
                                R.drawable.ic_audio_call
                            else R.drawable.ic_video_call
                        )

                        // The call direction, the call type (possibly null) and the missed flag
                        // are all passed through, and the returned string is shown beside the
                        // icon.
                        val missedCallInfo: String = getProperCallMessage(
                            chatOut,
                            callMetaData?.initialCallType,
                            missedCall
                        )

                        Log.d("TAG", "CallCompose: $missedCallInfo")


                            Row(
                                modifier = Modifier,
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                // contentDescription is null, so accessibility services treat the
                                // icon as decorative. The tint follows the same rule as the card
                                // background, but at full opacity.
                                Image(
                                    painter = mediaImage,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(end = 5.dp)
                                        .size(16.dp),
                                    colorFilter = if (chatOut) {
                                        ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
                                    } else {
                                        if (!missedCall)
                                            ColorFilter.tint(AppTheme.colors.bgSuccess)
                                        else ColorFilter.tint(AppTheme.colors.bgError)
                                    }
                                )
                                // The text colour repeats the icon's colour rule, but the incoming
                                // branch tests missedCall first. Both therefore resolve to error
                                // for missed calls and success otherwise.
                                vconsolTextview(
                                    text = missedCallInfo,
                                    fontSize = dimensionResource(id = R.dimen.font_conference_title).value.sp,
                                    textColor = if (chatOut) {
                                        AppTheme.colors.bgBrandPrimary
                                    } else {
                                        if (missedCall)
                                        AppTheme.colors.bgError
                                    else AppTheme.colors.bgSuccess
                                    }
                                )
                            }


                    }
                }

            }
            // The avatar is drawn only for incoming group messages, in a full-width column below
            // the card. Its fallback text is the first character of the trimmed sender name,
            // uppercased, or empty if the name is null or blank. imageAvailable decides between
            // that text and the small profile picture, which Coil loads through a remembered async
            // painter. The avatar is clipped to a circle over a tertiary background with a
            // matching 1dp border.
            if (isGroup && !chatOut) Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = if (chatOut) Alignment.End else Alignment.Start,
            ) {
                //Profile Pic Avatar .
                RoundedImageView(
                    imageViewSize = dimensionResource(id = R.dimen.single_chat_image_size),
                    textFontSize = dimensionResource(id = R.dimen.single_chat_image_text_size),
                    text = senderName?.trim()?.firstOrNull()?.toString()?.uppercase() ?: "",
                    imageAvailable = KotlinUtlis.isNotNullOrEmpty(senderUserEntity?.profilePicSmall),
                    imageUrl = rememberAsyncImagePainter(senderUserEntity?.profilePicSmall),
                    modifier = Modifier
                        .padding(end = dimensionResource(id = R.dimen.chat_icon_padding))
                        .size(dimensionResource(id = R.dimen.single_chat_image_size))
                        .clip(CircleShape)
                        .background(AppTheme.colors.bgTertiary)
                        .border(1.dp, AppTheme.colors.bgTertiary, CircleShape),
                )
            }
        }
    }
}
