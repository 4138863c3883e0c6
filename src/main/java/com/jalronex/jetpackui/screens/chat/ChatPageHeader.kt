/*
 * Draws the chat page header and the strip shown once a group is left. The header reads the active
 * conversation and the typing map from chatBaseViewModel, then looks up the typing sender through
 * chatManager. ChatPageHeaderEntityHandler is handed three remembered states to fill in, and the
 * header reads them back to build its status line. HeaderIcon draws the fixed-size tinted icons,
 * and chatOptionsDropdown supplies the trailing menu.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatConstants
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.data.TypingData
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Header of a conversation: back, avatar and name (tapping them opens the chat info), a status line
 * (who is typing, else online or last seen for a one-to-one chat), then search, audio and video
 * call and the options menu. A group the user has left offers no calls.
 */
@Composable
fun ChatPageHeader(
    backOnClick: () -> Unit,
    chatName: String,
    headingOnClick: () -> Unit,
    searchOnClick: () -> Unit,
    audioCallOnClick: () -> Unit,
    videoCallOnClick: () -> Unit,
    isUserOnline: Boolean,
    lastSeen: Long?,
    left: Boolean,
    imageUrl: String?,
    isGroup: Boolean
) {
    val conversation by chatBaseViewModel.activeConversationWithDetails.observeAsState()
    val typingMap by chatBaseViewModel.typingKeyValueMap.collectAsState()
    val typingText = remember { mutableStateOf("") }
    val lastUpdatedTime = remember { mutableLongStateOf(0L) }
    val isTyping = remember { mutableStateOf(false) }
    // Until the conversation has loaded, the lookup uses the fallback key rather than a
    // conversation id.
    val typing = typingMap[conversation?.conversationEntity?.id ?: ""]
    // Keyed on the typing entry, so a new entry cancels the running coroutine, including its
    // pending delay, and starts the timer again.
    LaunchedEffect(typing) {
        // Entries from the current user are ignored, and so are entries already older than
        // TYPING_SHOWS_DELAY. With a delay of D ms, an entry stamped D + 1 ms ago changes nothing.
        if (typing != null && typing.senderId != Constants.userId &&
            System.currentTimeMillis() - typing.timeInMills < ChatConstants.TYPING_SHOWS_DELAY
        ) {
            // If chatManager is null, no lookup runs, but the delay and the reset below still do.
            chatBaseViewModel.chatManager?.getUserById(
                typing.senderId,
                ChatPageHeaderEntityHandler(Ref.ObjectRef<TypingData>().apply { element = typing }, typingText, lastUpdatedTime, isTyping)
            )
            delay(ChatConstants.TYPING_SHOWS_DELAY)
            // This effect only ever clears the flag; the indicator goes off D ms after the last
            // entry unless a newer one restarts the effect.
            isTyping.value = false
        }
    }
    // The checks run in priority order. Typing wins even in a group. Otherwise a group gets no
    // status, and a one-to-one chat shows online, then last seen, then nothing.
    val status = when {
        isTyping.value -> "${typingText.value} ${stringResource(R.string.txt_typing)}"
        isGroup -> null
        isUserOnline -> stringResource(R.string.online_text)
        lastSeen != null -> "${stringResource(R.string.last_seen_text)} ${ChatUtilities.getLastSeenText(lastSeen)}"
        else -> null
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_72dp))
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        BackButton(backOnClick)
        Spacer(Modifier.width(dimensionResource(R.dimen.dimen_8dp)))
        if (isGroup) {
            RoundedImageView(
                painter = painterResource(R.drawable.ic_group),
                onClick = headingOnClick,
                colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
            )
        } else {
            // For an empty chatName, take(1) yields an empty initial. The painter is built even
            // for a null url, but imageAvailable is false for a null or empty url.
            RoundedImageView(
                text = chatName.take(1).uppercase(),
                imageAvailable = !imageUrl.isNullOrEmpty(),
                imageUrl = rememberAsyncImagePainter(imageUrl),
                onClick = headingOnClick
            )
        }
        // weight(1f) takes the leftover width, which keeps the icons pinned to the end. The name
        // column opens the chat info just as the avatar does.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = dimensionResource(R.dimen.dimen_8dp))
                .clickable(onClick = headingOnClick)
        ) {
            Text(
                text = chatName,
                color = AppTheme.colors.txtPrimary,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A null status leaves the header with the name line only.
            status?.let {
                Text(text = it, color = AppTheme.colors.txtSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        HeaderIcon(R.drawable.ic_search, searchOnClick)
        // Search stays available after leaving, and only the call icons are dropped.
        if (!left) {
            HeaderIcon(R.drawable.ic_audio_call, audioCallOnClick)
            HeaderIcon(R.drawable.ic_video_call, videoCallOnClick)
        }
        // The menu gets the same left flag and heading callback, so its info entry matches tapping
        // the name.
        chatOptionsDropdown(left, headingOnClick)
    }
}

/**
 * icon must be a drawable resource id. Each icon takes 24dp plus 12dp of end spacing and has no
 * content description.
 */
@Composable
private fun HeaderIcon(icon: Int, onClick: () -> Unit) {
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier
            .padding(end = 12.dp)
            .size(24.dp)
            .clickable(onClick = onClick),
        colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
    )
}

/** Shown in place of the message input once the user has left the group. */
@Composable
fun ChatPageLeaveGroupView() {
    // The notice is centred across the full width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(text = stringResource(R.string.left_group), color = AppTheme.colors.txtSecondary)
    }
}
