/*
 * Debounced participant search that waits one second, asks the application repository to search
 * for searchText, and then clears the loading flag.
 */
package com.jalronex.jetpackui.screens.addinvitees

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class SelectActiveInviteesSearch(
    private val searchText: String,
    private val isLoading: MutableState<Boolean>,
) {
  suspend operator fun invoke() {
    // If the coroutine is cancelled during this delay, both the search and the flag reset are
    // skipped.
    delay(1000)
    applicationActivityViewModel?.applicationActivityRepo?.searchParticipants(searchText)
    isLoading.value = false
  }
}
