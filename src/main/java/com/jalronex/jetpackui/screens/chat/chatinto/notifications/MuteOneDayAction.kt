/*
 * Callable handler for the one-day option: it negates openDropdown, then calls
 * chatBaseViewModel.muteNotification with TimeInterval.ONE_DAY and the conversation id.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.notifications

import androidx.compose.runtime.MutableState

import com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.TimeInterval

internal class MuteOneDayAction(
    private val conversationId: String,
    private val openDropdown: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The state is flipped before the mute request is sent.
        openDropdown.value = !openDropdown.value
        chatBaseViewModel.muteNotification(
            TimeInterval.ONE_DAY,
            conversationId
        )
    }
}
