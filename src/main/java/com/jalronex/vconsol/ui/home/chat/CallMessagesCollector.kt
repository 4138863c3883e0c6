/*
 * Suspending collector extension that unpacks a conversation id and user id pair and re-emits
 * every value of the chatManager call-message flow for them; a null chatManager throws
 * NullPointerException.
 */
package com.jalronex.vconsol.ui.home.chat

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun FlowCollector<Any?>.collectCallMessages(pair: Pair<String, String>, viewModel: ChatBaseViewModel) {
    val (currentActiveConversationId, userId) = pair
    val chatManager = viewModel.chatManager!!
    val callConversationIdFlow = chatManager
        .getCallMessagesForActiveConversation(
            currentActiveConversationId,
            userId
        )
    this.emitAll(callConversationIdFlow)
}
