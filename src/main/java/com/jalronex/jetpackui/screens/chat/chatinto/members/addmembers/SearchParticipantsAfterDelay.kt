/*
 * Debounced participant search that waits, then calls the search API with searchText, then clears
 * isLoading.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members.addmembers

import androidx.compose.runtime.MutableState

import com.jalronex.vconsol.ui.home.chat.ChatConstants
import kotlinx.coroutines.delay

internal suspend fun searchParticipantsAfterDelay(
    searchText: String,
    isLoading: MutableState<Boolean>
) {
    // If the coroutine is cancelled during this wait, the API call is skipped and isLoading stays
    // unchanged.
    delay(ChatConstants.SEARCH_DEBOUNCE_DELAY)
    chatBaseViewModel.callSearchParticipantsApi(searchText)
    isLoading.value = false
}
