/*
 * Waits SEARCH_DEBOUNCE_DELAY, then searches participants for searchText and clears isLoading.
 * Cancelling the coroutine during the delay skips both steps.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import com.jalronex.vconsol.ui.home.chat.ChatConstants
import kotlinx.coroutines.delay

suspend fun searchParticipantsAfterDelay(
    searchText: String,
    isLoading: MutableState<Boolean>
) {
    delay(ChatConstants.SEARCH_DEBOUNCE_DELAY)
    chatBaseViewModel.callSearchParticipantsApi(searchText)
    isLoading.value = false
}
