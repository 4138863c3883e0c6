/*
 * One shape for every socket event, sent or received; type names the payload's kind.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager.socket

data class ChatSocketData(
    var type: String? = null,
    var subscribe: ArrayList<PresenceUser>? = null,
    var unsubscribe: ArrayList<PresenceUser>? = null,
    var notification: PresenceNotification? = null,
    var presence: PresenceData? = null
)
