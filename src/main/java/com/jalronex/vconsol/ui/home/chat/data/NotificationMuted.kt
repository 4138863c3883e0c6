/*
 * Per-id mute record with separate mute-until times for messages and calls.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class NotificationMuted(
    val id: String,
    val modifiedAt: String,
    val messageNotificationMutedTill: String,
    val callNotificationMutedTill: String
)
