/*
 * Shared chat constants: delays in milliseconds (SYNC_DELAY is 1,200,000 ms, twenty minutes),
 * socket event and notification type names, and a process-wide isSyncing flag; everything except
 * the const values is a mutable var.
 */
package com.jalronex.vconsol.ui.home.chat

object ChatConstants {
    const val SYNC_DELAY = 1200000L       // in milliseconds
    const val SEARCH_DEBOUNCE_DELAY = 1000L        // in milliseconds
    var isSyncing = false
    var MIME_PDF = "pdf"
    var EVENT_TYPE_PING = "ping"
    var EVENT_TYPE_PONG = "pong"
    var EVENT_TYPE_NOTIFICATION = "notification"

    var EVENT_TYPE_PRESENCE = "presence"
    var EVENT_TYPE_SUBSCRIBE = "subscribe"
    var EVENT_TYPE_UNSUBSCRIBE = "unsubscribe"

    var NOTIFICATION_TYPE_NEW_MESSAGE = "new-messages"
    var NOTIFICATION_TYPE_TYPING = "conversation.message"
    const val TYPING_DELAY = 2000L       // in milliseconds
    const val TYPING_SHOWS_DELAY = 3000L       // in milliseconds
}
