package com.jalronex.vconsol.ui.webinar.webinarview

/**
 * Tells the webinar page adapter that chat has started (adds the chat page) or stopped.
 */
interface WebinarAdapterEvents {
    fun webinarChatStarted(start: Boolean)
}
