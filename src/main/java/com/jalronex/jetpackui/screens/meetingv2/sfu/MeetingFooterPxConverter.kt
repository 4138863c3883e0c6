package com.jalronex.jetpackui.screens.meetingv2.sfu

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * For example, 100.dp at density 3.0 rounds to 300 px.
 */
class MeetingFooterPxConverter(
    private val density: Density
) : (Int) -> Int {
    // The input is ignored; the result is always 100.dp in pixels.
    override fun invoke(value: Int): Int = with(density) { 100.dp.roundToPx() }
}
