package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Waits a second, runs the participant search and clears the loading flag
internal suspend fun searchParticipants(
    searchText: String,
    isLoading: MutableState<Boolean>
){
    // If this coroutine is cancelled or the search call throws, isLoading stays true.
    delay(1000)
    chatBaseViewModel.callSearchParticipantsApi(searchText)
    isLoading.value = false
}
