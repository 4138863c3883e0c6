/*
 * Wraps the one-hour mute as a () -> Unit instance, so it can be passed wherever a plain
 * no-argument callback is expected.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.notifications

import androidx.compose.runtime.MutableState

import com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.TimeInterval

// Toggles the dropdown and mutes the conversation for one hour
internal class MuteOneHourAction(
    private val conversationId: String,
    private val openDropdown: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The flip happens before the mute call, so the dropdown state has already changed even if
        // muting then throws.
        openDropdown.value = !openDropdown.value
        chatBaseViewModel.muteNotification(
            TimeInterval.ONE_HOUR,
            conversationId
        )
    }
}
