package com.jalronex.jetpackui.utils.zoom

/**
 * Determine at which point scroll input (non-multitouch gestures) should be propagated to scrolling
 * parents in layouts.
 */
enum class ScrollGesturePropagation {
    /* propagate scroll gestures to parent the zoom is within the bounds of the content */
    ContentEdge,

    /* only propagate scroll gestures to parent if there is no zoom */
    NotZoomed
}
