/*
 * Suspending action that clears any message selection and then expands the bottom sheet.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.material.BottomSheetState
import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

class ChatTextFieldExpandSheet(
    private val bottomSheetState: BottomSheetState,
    private val selectedMessages: State<List<MessageWithFiles>?>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A null selection counts as size 0, so an empty list is posted only when messages are
        // selected.
        if ((selectedMessages.value?.size ?: 0) > 0) {
            chatViewModel.selectedMessagesMutableLiveData.postValue(emptyList())
        }
        bottomSheetState.expand()
    }
}
