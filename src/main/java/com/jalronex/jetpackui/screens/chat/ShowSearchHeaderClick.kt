/*
 * Click handler that flips the menu flag and posts true to the view model's search-header
 * LiveData.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState

class ShowSearchHeaderClick(
    private var mDisplayMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        mDisplayMenu.value = !mDisplayMenu.value
        chatViewModel.showSearchHeaderMutableLiveData.postValue(true)
    }
}
