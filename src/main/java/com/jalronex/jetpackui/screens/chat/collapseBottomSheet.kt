/*
 * Collapses the given bottom sheet; being suspending, it must run inside a coroutine.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.material.BottomSheetState

internal suspend fun collapseBottomSheet(bottomSheetState: BottomSheetState) {
    bottomSheetState.collapse()
}
