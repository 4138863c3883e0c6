/*
 * Wraps a single nullable user ID that is null when omitted.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager.socket

data class PresenceUser(
    var userID: String?=null
)
