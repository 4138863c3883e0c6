/*
 * Draws a placeholder bubble for a deleted chat message: a tinted ban icon and a fixed caption
 * chosen by whether the message is incoming. The Row reports its laid-out pixel size, which is
 * converted to dp and kept in remembered state. A transparent Box drawn over the Row reads that
 * state for its width and height and forwards taps and long presses to the caller's lambdas. Both
 * sizes start at 0.dp, so the overlay matches the bubble only after the first layout pass writes
 * them and causes recomposition.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolLinkifyText
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Both click lambdas default to no-ops, so callers that do not pass them get a bubble that ignores
 * gestures.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DeletedMessageCompose(
    incoming: Boolean,
    nonTextMessagesOnClick: () -> Unit = {},
    nonTextMessagesOnLongClick: () -> Unit = {}
) {
    // Track the size of the message bubble so the gesture overlay can be sized to match
    var measuredHeight by remember { mutableStateOf(0.dp) }
    var measuredWidth by remember { mutableStateOf(0.dp) }
    // The layout callback reports pixels, and this density converts them to dp for the overlay's
    // modifiers.
    val density = LocalDensity.current

    // Children of a Box stack in order, so the overlay declared after the Row is drawn on top and
    // gets pointer input first.
    Box {
        Row(
            modifier = Modifier
                .onGloballyPositioned {
                    // Because this callback sits before the padding in the chain, the reported
                    // size includes the 10.dp padding on every side: content of 100 by 30 dp gives
                    // an overlay of 120 by 50 dp.
                    measuredHeight = with(density) { it.size.height.toDp() }
                    measuredWidth = with(density) { it.size.width.toDp() }
                }
                .padding(
                    horizontal = 10.dp,
                    vertical = 10.dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            vconsolIcon(
                painter = painterResource(id = R.drawable.ic_ban),
                modifier = Modifier.size(12.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(
                    AppTheme.colors.txtSecondary
                )
            )
            // A false value for incoming selects the sender's caption, and true selects the
            // recipient's caption.
            vconsolLinkifyText(
                modifier = Modifier.padding(
                    start = 5.dp
                ),
                value = if (!incoming) {
                    "You deleted message"
                } else {
                    "The message was deleted"
                },
                fontColor = AppTheme.colors.txtSecondary,
                false
            )
        }
        // Transparent overlay that captures tap and long-press events for non-text messages
        Box(
            modifier = Modifier
                .width(measuredWidth)
                .height(measuredHeight)
                .combinedClickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onLongClick = { nonTextMessagesOnLongClick() },
                    onClick = { nonTextMessagesOnClick() }
                )
        )
    }
}
