package com.jalronex.jetpackui.screens.chat.chatinto.members.addmembers

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun searchParticipantsAfterDelay(
    searchText: String,
    isLoading: MutableState<Boolean>
) {
    // If the caller is cancelled during this one-second wait, no search runs and isLoading keeps
    // its value.
    delay(1000L)
    chatBaseViewModel.callSearchParticipantsApi(searchText)
    isLoading.value = false
}
