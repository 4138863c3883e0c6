/*
 * Callback for the never-mute choice: flips openDropdown's value, then hands TimeInterval.NEVER
 * and the stored conversationId to chatBaseViewModel.muteNotification on each call.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.notifications

import androidx.compose.runtime.MutableState
import com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.TimeInterval

class MuteNeverClickAction(
    private val conversationId: String,
    private val openDropdown: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        openDropdown.value = !openDropdown.value
        chatBaseViewModel.muteNotification(
            TimeInterval.NEVER,
            conversationId
        )
    }
}
