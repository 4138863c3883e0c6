/*
 * Maps the stored mute intervals for messages and calls onto the mute menu's state. When both hold
 * the same one of ALWAYS, ONE_HOUR, EIGHT_HOURS, ONE_DAY or ONE_WEEK, that option's string becomes
 * choosedOption and both notification switches are turned off. Every other combination, including
 * nulls, NEVER or differing intervals, selects the never option's string and turns both switches
 * on. It copies the Refs' current strings, so they need their values before the call, and the menu
 * items compare choosedOption against those same Refs to place the tick.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.notifications

import androidx.compose.runtime.MutableState
import com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.TimeInterval
import kotlin.jvm.internal.Ref

fun syncMuteState(
    messageNotificationMutedTill: Ref.ObjectRef<TimeInterval?>,
    callNotificationMutedTill: Ref.ObjectRef<TimeInterval?>,
    muteNotificationAlways: Ref.ObjectRef<String>,
    muteNotificationOneHour: Ref.ObjectRef<String>,
    muteNotificationEightHours: Ref.ObjectRef<String>,
    muteNotificationOneDay: Ref.ObjectRef<String>,
    muteNotificationOneWeek: Ref.ObjectRef<String>,
    muteNotificationNever: Ref.ObjectRef<String>,
    choosedOption: MutableState<String>,
    enableMessageNotificationSwitch: MutableState<Boolean>,
    enableCallNotificationSwitch: MutableState<Boolean>
) {
    // Branches are tested top to bottom and the first match wins; each one requires both intervals
    // to be equal, so messages muted for ONE_HOUR with calls at ONE_DAY fall through to the else
    // branch.
    when {
        messageNotificationMutedTill.element == TimeInterval.ALWAYS &&
                callNotificationMutedTill.element == TimeInterval.ALWAYS -> {
            choosedOption.value = muteNotificationAlways.element
            enableMessageNotificationSwitch.value = false
            enableCallNotificationSwitch.value = false
        }

        messageNotificationMutedTill.element == TimeInterval.ONE_HOUR &&
                callNotificationMutedTill.element == TimeInterval.ONE_HOUR -> {
            choosedOption.value = muteNotificationOneHour.element
            enableMessageNotificationSwitch.value = false
            enableCallNotificationSwitch.value = false
        }

        messageNotificationMutedTill.element == TimeInterval.EIGHT_HOURS &&
                callNotificationMutedTill.element == TimeInterval.EIGHT_HOURS -> {
            choosedOption.value = muteNotificationEightHours.element
            enableMessageNotificationSwitch.value = false
            enableCallNotificationSwitch.value = false
        }

        messageNotificationMutedTill.element == TimeInterval.ONE_DAY &&
                callNotificationMutedTill.element == TimeInterval.ONE_DAY -> {
            choosedOption.value = muteNotificationOneDay.element
            enableMessageNotificationSwitch.value = false
            enableCallNotificationSwitch.value = false
        }

        messageNotificationMutedTill.element == TimeInterval.ONE_WEEK &&
                callNotificationMutedTill.element == TimeInterval.ONE_WEEK -> {
            choosedOption.value = muteNotificationOneWeek.element
            enableMessageNotificationSwitch.value = false
            enableCallNotificationSwitch.value = false
        }

        else -> {
            // Example: message ALWAYS with call null reaches here, so the never option is chosen
            // and both switches are enabled.
            choosedOption.value = muteNotificationNever.element
            enableMessageNotificationSwitch.value = true
            enableCallNotificationSwitch.value = true
        }
    }
}
