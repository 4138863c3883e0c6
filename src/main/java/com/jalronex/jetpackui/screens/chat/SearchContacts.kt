/*
 * After a debounce wait, runs the participant search for the given text and then clears the
 * caller's loading flag.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import com.jalronex.vconsol.ui.home.chat.ChatConstants
import kotlinx.coroutines.delay

// Debounces the search before querying participants.
internal suspend fun searchContacts(searchText: String, isLoading: MutableState<Boolean>){
    // If the coroutine is cancelled during this wait, delay throws, and neither the search nor the
    // loading reset runs.
    delay(ChatConstants.SEARCH_DEBOUNCE_DELAY)
    chatBaseViewModel.callSearchParticipantsApi(searchText)
    isLoading.value = false
}
