package com.jalronex.jetpackui.screens.meetingv2.meetingInvitev2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits a second, asks the repository to search participants for the entered text
 * and then clears the loading flag.
 */
internal class SearchContactsJob(
    private val searchText: String,
    private val isLoading: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    /**
     * A cancelled scope stops this job inside the delay, so the search never runs and the loading
     * flag stays as it was.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // One second pause before searching for the entered text.
        delay(1000)
        // If any link in this chain is null, no search runs, but the loading flag is still cleared
        // below.
        viewModel.meetingViewModel?.applicationActivityViewModel?.applicationActivityRepo?.searchParticipants(searchText)
        isLoading.value = false
    }

}
