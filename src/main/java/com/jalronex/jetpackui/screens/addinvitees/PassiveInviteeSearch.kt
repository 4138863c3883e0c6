/*
 * Waits one second, asks the repository to search participants for the text, then clears the
 * loading flag.
 */
package com.jalronex.jetpackui.screens.addinvitees

import kotlinx.coroutines.delay

internal suspend fun searchPassiveInvitees(
    searchText: String,
    isLoading: (Boolean) -> Unit
) {
    delay(1000)
    applicationActivityViewModel
        ?.applicationActivityRepo
        ?.searchParticipants(searchText)
    isLoading(false)
}
