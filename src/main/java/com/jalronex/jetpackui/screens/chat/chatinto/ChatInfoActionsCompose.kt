/*
 * Draws a full-width row of three tappable icons (chat, video call, audio call) and passes each
 * tap to the caller's callback, so the row keeps no state of its own. Each icon is 24dp, fitted,
 * tinted with the theme's primary text color, and has no ripple or press highlight.
 */
package com.jalronex.jetpackui.screens.chat.chatinto

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Callers supply the three handlers. Each runs once per tap on its own icon, and the icons are
 * placed left to right as chat, video, audio.
 */
@Composable
fun ChatInfoActionsCompose(
    onChatClick: () -> Unit,
    onVideoCallClick: () -> Unit,
    onAudioCallClick: () -> Unit,
) {
    // SpaceAround puts half as much space outside the first and last icons as between neighbours,
    // giving gaps of half, full, full, half across the row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Chat
        vconsolIcon(
            image = painterResource(id = R.drawable.ic_chat),
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.dimen_24dp))
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = {
                        onChatClick()
                    }
                ),
            contentScale = ContentScale.Fit,
            colorImage = ColorFilter.tint(color = AppTheme.colors.txtPrimary)
        )

        // The video call icon uses the same size, tint and ripple-free click as the chat icon;
        // only the drawable and the callback differ.
        vconsolIcon(
            image = painterResource(id = R.drawable.ic_video_call),
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.dimen_24dp))
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = {
                        onVideoCallClick()
                    }
                ),
            contentScale = ContentScale.Fit,
            colorImage = ColorFilter.tint(color = AppTheme.colors.txtPrimary)
        )
        // The audio call icon is the rightmost and is built the same way, forwarding taps to
        // onAudioCallClick.
        vconsolIcon(
            image = painterResource(id = R.drawable.ic_audio_call),
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.dimen_24dp))
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = {
                        onAudioCallClick()
                    }
                ),
            contentScale = ContentScale.Fit,
            colorImage = ColorFilter.tint(color = AppTheme.colors.txtPrimary)
        )
    }
}
