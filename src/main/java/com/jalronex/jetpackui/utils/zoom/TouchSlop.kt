package com.jalronex.jetpackui.utils.zoom

import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent

/**
 * Gesture with Motion config slop; not the same as multi-touch slop config.
 */
internal class TouchSlop(private val threshold: Float) {
    /**
     * Once set, this stays true for the instance's lifetime, so use a new instance per gesture.
     */
    private var _isPast = false
    private var pan: Offset = Offset.Zero

    fun isPast(event: PointerEvent): Boolean = when {
        // short circuit if already true
        _isPast -> true
        // multiple contacts?
        event.changes.size > 1 -> {
            // A second contact passes the slop at once, whatever the distance.
            _isPast = true
            true
        }
        else -> {
            // check distance
            pan += event.calculatePan()
            _isPast = pan.getDistance() > threshold
            _isPast
        }
    }
}
