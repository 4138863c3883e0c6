/*
 * Layout callback that keeps a row's measured width, in Dp, in shared state.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

private class UpdateChatInWidthListener(
    private val density: Density,
    private val rowWidth: MutableState<Dp>,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(it: LayoutCoordinates) {
        // At density 3, a 540 px width is stored as 180 dp.
        rowWidth.value = with(density) { it.size.width.toDp() }
    }
}
