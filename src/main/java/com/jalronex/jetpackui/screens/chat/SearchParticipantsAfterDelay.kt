package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun searchParticipantsAfterDelay(
    searchText: String,
    isLoading: MutableState<Boolean>
) {
    // Waits one second before running the search, then clears the loading flag.
    delay(1000L)
    chatBaseViewModel.callSearchParticipantsApi(searchText)
    isLoading.value = false
}
