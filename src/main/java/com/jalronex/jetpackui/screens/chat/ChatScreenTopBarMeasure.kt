/*
 * Records the top bar's measured pixel size as Dp in two shared states, converting both dimensions
 * with the supplied density.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class ChatScreenTopBarMeasure(
    private val density: Density,
    private val topBarHeight: MutableState<Dp>,
    private val topBarWidth: MutableState<Dp>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(it: LayoutCoordinates) {
        // Example: 168 px at density 2.0 becomes 84 dp.
        topBarHeight.value = with(density) { (it.size.height).toDp() }
        topBarWidth.value = with(density) { (it.size.width).toDp() }
    }
}
