package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import com.jalronex.vconsol.ui.home.chat.ChatConstants
import kotlinx.coroutines.delay

// Waits a second, runs the participant search and clears the loading flag
internal suspend fun searchParticipants(
    searchText: String,
    isLoading: MutableState<Boolean>
){
    // If this coroutine is cancelled or the search call throws, isLoading stays true.
    delay(ChatConstants.SEARCH_DEBOUNCE_DELAY)
    chatBaseViewModel.callSearchParticipantsApi(searchText)
    isLoading.value = false
}
