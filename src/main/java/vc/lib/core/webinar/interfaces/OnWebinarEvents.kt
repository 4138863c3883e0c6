/*
 * Callbacks for webinar chat messages, the join result, and exit.
 */
package vc.lib.core.webinar.interfaces

import vc.lib.entity.Chat

interface OnWebinarEvents {
    fun onChatReceived(chat: Chat)
    fun onWebinarJoin(success: Boolean, message: String)
    fun onWebinarExitSuccess()
}
