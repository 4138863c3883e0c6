/*
 * Suspends for 500 milliseconds, then sets the focused index to -1 and sets the clear-focus flag
 * back to false.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun clearFocusAfterDelay(
    focusedIndex: MutableState<Int>,
    shouldClearFocus: MutableState<Boolean>
) {
    delay(500)
    focusedIndex.value = -1
    shouldClearFocus.value = false
}
