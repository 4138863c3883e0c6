/*
 * Starts an audio call through the supplied callback, then closes the confirmation dialog, which
 * stays open if the callback throws.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState

internal class CallConfirmationAudioAction(
    private val audioCallButtonClick: () -> Unit,
    private val openConfirmationDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        audioCallButtonClick()
        openConfirmationDialog.value = false
    }
}
