/*
 * Runs a participant search after a one-second pause, then clears the loading flag.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class SearchParticipantsDelayed(
    private val searchText: String,
    private val isLoading: MutableState<Boolean>
) {
    suspend fun search() {
        // If the coroutine is cancelled during this delay, the search is skipped and isLoading
        // stays true.
        delay(1000)
        applicationActivityViewModel?.applicationActivityRepo?.searchParticipants(
            searchText
        )
        isLoading.value = false
    }
}
