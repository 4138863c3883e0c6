/*
 * Groups a user ID, a last-seen value and a list of meta entries, all null by default.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager.socket

data class PresenceUserStatus(
    var metas: ArrayList<PresenceUserMeta>?=null,
    var userID: String? = null,
    var lastSeen: Long?=null
)
