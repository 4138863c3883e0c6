/*
 * Suspends while the given bottom sheet animates to its collapsed state, so it must be called from
 * a coroutine.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import androidx.compose.material.BottomSheetState
import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
suspend fun collapseBottomSheet(bottomSheetState: BottomSheetState) {
    bottomSheetState.collapse()
}
