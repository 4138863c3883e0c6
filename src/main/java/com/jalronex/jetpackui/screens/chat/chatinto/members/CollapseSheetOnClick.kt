/*
 * A click callback that collapses a bottom sheet; each call launches a new coroutine in the given
 * scope.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members

import androidx.compose.material.BottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class CollapseSheetOnClick(
    private val scope: CoroutineScope,
    private val bottomSheetState: BottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // A launch is needed because collapse suspends, and invoke is a plain function.
        scope.launch {
            bottomSheetState.collapse()
        }
    }

}
