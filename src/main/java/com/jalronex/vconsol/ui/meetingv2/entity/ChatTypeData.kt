/*
 * Describes one chat type entry; both flags default to false.
 */
package com.jalronex.vconsol.ui.meetingv2.entity

class ChatTypeData(
    var chatType: String,
    var chatTitle: String,
    var selected: Boolean = false,
    var newChatAvailable: Boolean = false
)
