/*
 * Suspends while chatManager's message flow for conversationId is re-emitted value by value into
 * collector; a null chatManager throws.
 */
package com.jalronex.vconsol.ui.home.chat

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

 suspend fun ChatBaseViewModel.emitMessagesForActiveConversation(collector: FlowCollector<Any>, conversationId: String) {
    collector.emitAll(chatManager!!.getMessagesForActiveConversation(conversationId))
}
