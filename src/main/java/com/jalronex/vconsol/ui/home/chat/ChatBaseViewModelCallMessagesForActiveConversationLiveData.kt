/*
 * Returns a Pair holding the conversation id first and the event name second, both unchanged.
 */
package com.jalronex.vconsol.ui.home.chat

fun callMessagesForActiveConversationLiveData(conversationId: String,
                                                       eventName: String): Pair<String, String> {
    return Pair(conversationId, eventName)
}
