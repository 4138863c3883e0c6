/*
 * Click handler that flips the dropdown's open flag, then asks chatBaseViewModel to mute this
 * conversation for TimeInterval.EIGHT_HOURS.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.notifications

import androidx.compose.runtime.MutableState

import com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.TimeInterval

internal class MuteEightHoursAction(
    private val conversationId: String,
    private val openDropdown: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // This negates the current value rather than forcing false, so the outcome depends on the
        // flag's state at click time.
        openDropdown.value = !openDropdown.value
        chatBaseViewModel.muteNotification(
            TimeInterval.EIGHT_HOURS,
            conversationId
        )
    }
}
