/*
 * Waits one second, then asks the application repository to search participants for the text.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun scheduleContactsInvitesSearch(
    searchText: String, isLoading: MutableState<Boolean>
) {
    delay(1000)
    applicationActivityViewModel?.applicationActivityRepo?.searchParticipants(searchText)
    // This runs even when the view model or repository is null.
    isLoading.value = false
}
