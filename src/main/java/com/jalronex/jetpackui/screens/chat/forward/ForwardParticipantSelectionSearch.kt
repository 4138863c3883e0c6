/*
 * Debounced participant search: waits the configured delay, asks viewModel1 to search for the
 * captured text, then clears the loading flag.
 */
package com.jalronex.jetpackui.screens.chat.forward

import androidx.compose.runtime.MutableState

import com.jalronex.vconsol.ui.home.chat.ChatConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ForwardParticipantSelectionSearch
    (private val searchText: String, private val isLoading: MutableState<Boolean>) {

    suspend fun invoke(scope: CoroutineScope) {
        // If the coroutine is cancelled during this wait, delay throws, so neither the search nor
        // the loading reset runs.
        delay(ChatConstants.SEARCH_DEBOUNCE_DELAY)
        viewModel1.callSearchParticipantsApi(searchText)
        isLoading.value = false
    }
}
