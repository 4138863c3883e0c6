/*
 * Re-emits each value of chatManager's active-participants flow for id into collector until that
 * flow completes; a null chatManager throws.
 */
package com.jalronex.vconsol.ui.home.chat

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun ChatBaseViewModel.emitActiveParticipantsForActiveConversation(
    collector: FlowCollector<Any>,
    id: String
) {
    collector.emitAll(chatManager!!.activeParticipantsForActiveConversationLiveData(id))
}
