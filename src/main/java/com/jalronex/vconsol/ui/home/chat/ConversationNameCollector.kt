/*
 * Suspending collector extension that re-emits every value of chatManager.getConversationName for
 * the given id and Boolean; a null chatManager throws NullPointerException.
 */
package com.jalronex.vconsol.ui.home.chat

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun FlowCollector<Any?>.collectConversationName(pair: Pair<String, Boolean>, viewModel: ChatBaseViewModel) {
    val (currentActiveConversationId, userId) = pair
    val chatManager = viewModel.chatManager!!
    val callConversationIdFlow =
        chatManager.getConversationName(currentActiveConversationId, userId)
    this.emitAll(callConversationIdFlow)
}
