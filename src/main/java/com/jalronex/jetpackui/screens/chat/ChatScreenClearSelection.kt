/*
 * Clears message selection by posting an empty list to the LiveData.
 */
package com.jalronex.jetpackui.screens.chat

internal object ChatScreenClearSelection : Function0<Unit> {
    override fun invoke() {
        chatViewModel.selectedMessagesMutableLiveData.postValue(emptyList())
    }
}
