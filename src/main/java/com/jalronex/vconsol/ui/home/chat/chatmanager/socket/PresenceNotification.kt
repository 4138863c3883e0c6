/*
 * Holds one presence notification; every field is mutable and defaults to null, so an empty
 * instance can be filled in later.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager.socket

import com.jalronex.vconsol.ui.home.chat.data.PresenceNotificationEvent

data class PresenceNotification(
    var type: String?=null,
    var urgency: String?=null,
    var conversationID: String?=null,
    var ephemeral: Boolean?=null,
    var event: PresenceNotificationEvent?=null,
    var eventType: String?=null,
    var senderID: String?=null
)
