/*
 * Performs one dismiss step: collapses an expanded sheet, otherwise clears message selection and
 * closes search.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.material.BottomSheetState

internal suspend fun collapseOrClearSelection(bottomSheetState: BottomSheetState) {
    // When the sheet is expanded, selection and search are left untouched.
    if (bottomSheetState.isExpanded) {
        bottomSheetState.collapse()
    } else {
        chatViewModel.selectedMessagesMutableLiveData.postValue(emptyList())
        closeSearchView()
    }
}
