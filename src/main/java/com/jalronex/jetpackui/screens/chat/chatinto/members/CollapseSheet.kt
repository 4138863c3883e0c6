/*
 * Collapses the given bottom sheet; as a suspend function, it must run inside a coroutine.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members

import androidx.compose.material.BottomSheetState

private suspend fun CollapseSheet(bottomSheetState: BottomSheetState) {
    bottomSheetState.collapse()
}
