/*
 * Draws a row that can be dragged horizontally to uncover a coloured action panel behind it. The
 * composable keeps one offset in pixels, and each drag delta moves it within a clamped range. The
 * panel behind the row appears only while that offset is negative. On release, the offset is
 * compared with a dp threshold converted to pixels, the action may fire, and the offset is then
 * reset to zero.
 */
package com.jalronex.jetpackui.screens.chat.swipe

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * An action revealed behind a row while it is swiped; onSwipe runs when the row is let go past the
 * threshold.
 */
class SwipeAction(
    val onSwipe: () -> Unit,
    val icon: Painter,
    val background: Color,
    val iconTintColor: Color = Color.Unspecified
)

/**
 * Distance the row must travel before a release triggers the action; the drag itself may go 1.5
 * times this far.
 */
private val swipeThreshold = 72.dp

/**
 * Lets its content be dragged towards the start edge to reveal the first of endActions; releasing
 * it past the threshold runs that action, and the content always springs back.
 */
@Composable
fun SwipeableActionsBox(
    modifier: Modifier = Modifier,
    endActions: List<SwipeAction> = emptyList(),
    content: @Composable BoxScope.() -> Unit
) {
    // Only the first action is used. With an empty list, action is null, so dragging is disabled
    // and nothing is drawn behind the row.
    val action = endActions.firstOrNull()
    // Converted with the current density. For example, at density 2, 72.dp becomes 144 px, so the
    // drag is clamped to -216..0 and a release at 144 px or more fires the action.
    val thresholdPx = with(LocalDensity.current) { swipeThreshold.toPx() }
    var offsetX by remember { mutableFloatStateOf(0f) }
    Box(modifier = modifier) {
        // Declared before the content box, so the content is drawn on top of it and covers it
        // until the content moves left.
        if (action != null && offsetX < 0f) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(action.background),
                contentAlignment = Alignment.CenterEnd
            ) {
                // An Unspecified tint passes no colour filter, so the painter keeps its own
                // colours.
                Image(
                    painter = action.icon,
                    contentDescription = null,
                    modifier = Modifier.padding(16.dp).size(24.dp),
                    colorFilter = if (action.iconTintColor == Color.Unspecified) null else ColorFilter.tint(action.iconTintColor)
                )
            }
        }
        Box(
            modifier = Modifier
                .offset { IntOffset(offsetX.roundToInt(), 0) }
                .draggable(
                    enabled = action != null,
                    orientation = Orientation.Horizontal,
                    state = rememberDraggableState { delta ->
                        offsetX = (offsetX + delta).coerceIn(-thresholdPx * 1.5f, 0f)
                    },
                    onDragStopped = {
                        if (-offsetX >= thresholdPx) action?.onSwipe?.invoke()
                        offsetX = 0f
                    }
                ),
            content = content
        )
    }
}
