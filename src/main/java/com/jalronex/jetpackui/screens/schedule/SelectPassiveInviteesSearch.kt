/*
 * Waits 1000 ms, asks the shared repository to search participants for the text, then clears
 * isLoading, even when no viewModel exists.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun selectPassiveInviteesSearch(
    searchText: String,
    isLoading: MutableState<Boolean>,
) {
    delay(1000)
    applicationActivityViewModel?.applicationActivityRepo?.searchParticipants(
        searchText
    )
    isLoading.value = false
}
