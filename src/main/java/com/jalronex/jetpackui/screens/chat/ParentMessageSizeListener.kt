/*
 * Layout callback that stores a node's measured height and width, converted from pixels to Dp, in
 * shared state.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

private class ParentMessageSizeListener(
    private val density: Density,
    private val componentHeight: MutableState<Dp>,
    private val componentWidth: MutableState<Dp>,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(it: LayoutCoordinates) {
        // With density 2, a 300 px height becomes 150 dp.
        componentHeight.value = with(density) { it.size.height.toDp() }
        componentWidth.value = with(density) { it.size.width.toDp() }
    }
}
