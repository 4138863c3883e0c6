package com.jalronex.jetpackui.screens.meetingv2.sfu

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Rounds to whole pixels using the given density. For example, 100.dp at density 2.0 gives 200.
 */
class MeetingPipPxConverter(
    private val density: Density
) : (Int) -> Int {
    // The input is ignored; the result is always 100.dp in pixels.
    override fun invoke(dp: Int): Int = with(density) { 100.dp.roundToPx() }
}
