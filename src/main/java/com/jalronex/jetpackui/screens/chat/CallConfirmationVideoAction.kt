/*
 * Starts a video call through the supplied callback, then closes the confirmation dialog, which
 * stays open if the callback throws.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.runtime.MutableState

internal class CallConfirmationVideoAction(
    private val videoCallButtonClick: () -> Unit,
    private val openConfirmationDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        videoCallButtonClick()
        openConfirmationDialog.value = false
    }
}
