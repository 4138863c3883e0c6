/*
 * Suspending action that collapses the given bottom sheet each time it is invoked.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.material.BottomSheetState

class BottomSheetCollapseAction(
    private val bottomSheetState: BottomSheetState,
) : suspend () -> Unit {
    override suspend fun invoke() {
        bottomSheetState.collapse()
    }
}
