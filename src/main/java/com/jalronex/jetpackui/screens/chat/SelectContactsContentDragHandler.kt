/*
 * Acts as a vertical drag callback that keeps a running offset in shared state and drops keyboard
 * focus once the offset is positive.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange

// Accumulates the vertical drag distance and clears focus once it becomes positive.
internal class SelectContactsContentDragHandler(
    private val focusManager: FocusManager,
    private val scrollOffset: MutableState<Float>
) : Function2<PointerInputChange, Float, Unit> {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // Subtracting the y change means an upward move adds to the offset. For example, a finger
        // moving up 10px gives y = -10, so the offset rises by 10.
        scrollOffset.value = scrollOffset.value - change.positionChange().y
        // Focus is cleared on every drag event while the offset stays above zero, not only when it
        // first crosses zero.
        if (scrollOffset.value > 0f) {
            focusManager.clearFocus()
        }
    }

}
