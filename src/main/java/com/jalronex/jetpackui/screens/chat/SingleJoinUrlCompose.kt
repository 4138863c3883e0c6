/*
 * Renders a chat message that carries a join link as two stacked cards: the upper card shows a
 * video-call icon beside the message body, and the lower, brand-coloured card holds the join
 * label. Taps and long presses on the upper card and on the lower card's frame go to the
 * text-message callbacks, while those on the label itself go to the join callbacks.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.theming.AppTheme

// Draws a join-URL message: a card with the message body and a card holding the join button.
@Composable
fun SingleJoinUrlCompose(
    message: MessageWithFiles,
    textMessageOnClick: () -> Unit,
    textMessageOnLongClick: () -> Unit,
    searchText: String? = null,
    shape: Shape,
    joinButtonOnClick: () -> Unit,
    joinButtonOnLongClick: () -> Unit
) {
    // A translucent tint over the chat background rather than a solid colour: 25% black in dark
    // theme, 80% white in light theme.
    val msgColor = if (isSystemInDarkTheme()) {
        Color.Black.copy(alpha = 0.25f)
    } else {
        Color.White.copy(alpha = 0.8f)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Full-width card with no ripple (indication is null), so a tap or long press only runs
        // the caller's callbacks. Its corner shape comes from the caller.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onLongClick = textMessageOnLongClick,
                    onClick = textMessageOnClick
                )
                .padding(0.dp),
            shape = shape,
            backgroundColor = msgColor,
        ) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The icon is tinted white on the brand background, whatever the theme.
                RoundedImageView(
                    painter = painterResource(id = R.drawable.ic_video_call),
                    imagePadding = 8.dp,
                    backgroundColor = AppTheme.colors.bgBrandPrimary,
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.always_white))
                )
                // A null body is shown as an empty string. The wrapped callbacks make taps on the
                // text act like taps on the rest of the card. searchText is passed on as given.
                DisplayTextMessage(
                    message.messageEntity.body ?: "",
                    { textMessageOnClick() },
                    { textMessageOnLongClick() },
                    searchText
                )
            }

        }
        // Padding comes before height here, so the 8dp and 16dp work as outer spacing around a
        // 36dp-high card. Taps on this frame still go to the text-message callbacks, not the join
        // ones.
        Card(
            modifier = Modifier
                .combinedClickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onLongClick = textMessageOnLongClick,
                    onClick = textMessageOnClick
                )
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .height(36.dp),
            shape = RoundedCornerShape(4.dp),
            backgroundColor = AppTheme.colors.bgBrandPrimary
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The label has its own clickable, so a tap on it goes to the join callbacks. It
                // fills the card's width, so the whole inner area acts as the button.
                vconsolTextview(
                    text = stringResource(id = R.string.join),
                    txtSize = 14.sp,
                    textalign = TextAlign.Center,
                    modifier = Modifier
                        .combinedClickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onLongClick = joinButtonOnLongClick,
                            onClick = joinButtonOnClick
                        )
                        .fillMaxWidth(),
                    txtColor = colorResource(R.color.always_white)
                )
            }
        }
    }
}
