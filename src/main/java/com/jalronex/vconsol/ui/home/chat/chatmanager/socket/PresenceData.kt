/*
 * Presence event payload with optional joins and leaves status lists.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager.socket

data class PresenceData(
    var joins: ArrayList<PresenceUserStatus>? = null,
    var leaves: ArrayList<PresenceUserStatus>? = null,
)
