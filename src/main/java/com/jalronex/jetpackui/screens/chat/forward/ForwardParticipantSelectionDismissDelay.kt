/*
 * Runs the dismiss callback on each invoke, without suspending before it.
 */
package com.jalronex.jetpackui.screens.chat.forward

import kotlinx.coroutines.CoroutineScope

class ForwardParticipantSelectionDismissDelay(private val onDismissRequest: () -> Unit) {

    suspend fun invoke(scope: CoroutineScope) {
        onDismissRequest()
    }
}
