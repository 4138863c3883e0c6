package com.jalronex.jetpackui.screens.addinvitees

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun searchPassiveInvitees(
    searchText: String,
    isLoading: MutableState<Boolean>
) {
    // Waits one second before searching; the loading flag clears only after the search call
    // returns.
    delay(1000)
    applicationActivityViewModel
        ?.applicationActivityRepo
        ?.searchParticipants(searchText)
    isLoading.value = false
}
