/*
 * Draws the top bar of a conversation screen: a back button, a tappable title, a presence line
 * and, when allowed, video and audio call buttons. Presence comes from the online and lastSeen
 * parameters. Whether the call buttons appear is worked out from the viewModel's current
 * conversation and its active-participant LiveData, which is observed so the bar recomposes when
 * membership changes. Every tap is forwarded to the caller's lambdas. Title and status taps are
 * dropped once left is true, and the call buttons show only while showIcons holds.
 */
package com.jalronex.jetpackui.screens.call

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis


/**
 * The left flag stops title and status taps from reaching headingOnClick. The online flag decides
 * whether the status line reads as online; lastSeen is consulted only when online is false.
 */
@Composable
fun CallDetailsPageHeader(
    backButtonOnClick: () -> Unit,
    title: String,
    headingOnClick: () -> Unit,
    audioCallButtonClick: () -> Unit,
    videoCallButtonClick: () -> Unit,
    online:Boolean = false,
    lastSeen: Long?=null,
    left: Boolean
) {
    var timestamp by remember { mutableStateOf(0L) }
    // observeAsState starts with an empty list, so until the LiveData emits, a group conversation
    // sees no participants and showIcons stays false. The value is read as nullable, which is why
    // later steps use safe calls.
    val participants =
        viewModel.activeParticipantsForActiveConversationLiveData.observeAsState(listOf()).value
    val groupParticipants = participants?.map { ChatParticipant(it) }
    // Active members are those who have not left, with the signed-in user removed by id. A group
    // where everyone else has left therefore yields an empty list here, even if the user is still
    // a member.
    val groupActiveParticipants = groupParticipants?.filter {
        !it.left && it.id != Constants.getUserId()
    }
    val currentConversation = viewModel.currentConversation
    // Recomputed from lastSeen on every recomposition, but only shown in the offline branch for
    // one-to-one chats.
    val lastSeenDisplay = ChatUtilities.getSeen(lastSeen)
    // Call icons show for one-to-one chats, or for groups the user is still in that have other active members
    val showIcons = currentConversation?.run {
        // A one-to-one chat always shows the icons. For a group, all three checks must pass, and a
        // null list counts as passing each one. Example: participants me (not left) and A (left)
        // pass the first two checks, but the active list is empty, so the icons hide. If
        // currentConversation is null, the whole expression falls back to false.
        conversation.group == false ||
                (
                        groupParticipants?.isEmpty() != true
                                &&
                                groupParticipants?.firstOrNull { it.id == Constants.getUserId() }?.left != true
                                &&
                                groupActiveParticipants?.isEmpty() != true
                        )
    } ?: false
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val thresholdWidth = screenWidth / 2

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_72dp))
            .padding(
                start = dimensionResource(R.dimen.component_default_margin),
                top = dimensionResource(R.dimen.component_default_margin),
                end = dimensionResource(R.dimen.component_default_margin),
                bottom = 0.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
            // Weight 1f gives this block all the width the call icons do not take, so a long title
            // shrinks instead of pushing the buttons off screen.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BackButton(onClick = backButtonOnClick)
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    vconsolTextview(
                        text = title,
                        fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                        textAlignment = TextAlign.Start,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = dimensionResource(
                                    R.dimen.dimen_16dp
                                ), vertical = 0.dp
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Null indication removes the ripple, so the title behaves like
                                // plain text. The same left check is repeated on both status
                                // texts, so no part of the header calls headingOnClick after the
                                // user has left.
                                if(!left) {
                                    headingOnClick()
                                }
                            },
                    )
                    Row(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(R.dimen.dimen_16dp),
                            vertical = 0.dp
                        ), // Adding some horizontal padding for spacing
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Online wins over lastSeen. With online true, the badge and online label
                        // show even for a group conversation, whereas the offline branch below
                        // shows text only for one-to-one chats.
                        if (online) {
                            vconsolIcon(
                                painter = painterResource(id = R.drawable.ic_notification_badge),
                                modifier = Modifier,
                                tint = ColorFilter.tint(AppTheme.colors.bgSuccess)
                            )
                            vconsolTextview(
                                text = stringResource(id = R.string.online_text),
                                fontSize = dimensionResource(id = R.dimen.chat_small_text_size).value.sp,
                                textAlignment = TextAlign.Start,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        horizontal = 8.dp,
                                        vertical = 0.dp
                                    ).clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) {
                                        if(!left) {
                                            headingOnClick()
                                        }
                                    },
                            )
                        } else {
                            // Group conversations, and a missing conversation (null is not equal
                            // to false), get no status text when offline, which leaves the title
                            // alone in the column.
                            if (viewModel.currentConversation?.conversation?.group == false) {
                                // The non-null assertion relies on isNotNullOrEmpty having just
                                // confirmed that lastSeenDisplay has text. When it has none, the
                                // offline label is shown instead, so a one-to-one chat always gets
                                // some status line.
                                vconsolTextview(
                                    text = if (KotlinUtlis.isNotNullOrEmpty(lastSeenDisplay)) {
                                        "${stringResource(id = R.string.last_seen_text)} ${lastSeenDisplay!!}"
                                    } else {
                                        stringResource(id = R.string.Offline_text)
                                    },
                                    fontSize = dimensionResource(id = R.dimen.chat_small_text_size).value.sp,
                                    textAlignment = TextAlign.Start,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null
                                        ) {
                                            if(!left) {
                                                headingOnClick()
                                            }
                                        },
                                )
                            }
                        }


                    }
                }
            }

            // fillMaxHeight on each icon lets it take the height available in the bar, and
            // ContentScale.Fit scales the drawable within that space without cropping it.
            Row(verticalAlignment = Alignment.Top) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.dimen_32dp)),
                    verticalAlignment = Alignment.Top
                ) {
                    // When showIcons is false this spaced row is empty, so only the title block
                    // remains. When true, video comes first and the 32dp spacing separates it from
                    // audio.
                    if (showIcons) {
                        vconsolIcon(
                            painter = painterResource(id = R.drawable.ic_video_call),
                            tint = ColorFilter.tint(AppTheme.colors.bgBrandPrimary),
                            modifier = Modifier
                                .fillMaxHeight()
                                .combinedClickable(
                                    onClick = videoCallButtonClick,
                                    onLongClick = {
                                    },
                                    onDoubleClick = {
                                    }
                                ),
                            contentScale = ContentScale.Fit,
                        )

                        // Styled like the video icon; its single tap is forwarded to
                        // audioCallButtonClick.
                        vconsolIcon(
                            painter = painterResource(id = R.drawable.ic_audio_call),
                            tint = ColorFilter.tint(AppTheme.colors.bgBrandPrimary),
                            modifier = Modifier
                                .fillMaxHeight()
                                .combinedClickable(
                                    onClick = audioCallButtonClick,
                                    onLongClick = {
                                    },
                                    onDoubleClick = {
                                    }
                                ),
                            contentScale = ContentScale.Fit,
                        )
                    }

                }
            }
    }
}
