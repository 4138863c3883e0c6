/*
 * Forwards each emitted message list after dropping entries whose filesEntity is null; a list with
 * no files is forwarded as an empty list.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

import kotlinx.coroutines.flow.FlowCollector

class GetAllMediasWithoutPagingCollector(private val unsafeFlow: FlowCollector<List<MessageWithFiles>>) :
    FlowCollector<List<MessageWithFiles>> {
    override suspend fun emit(value: List<MessageWithFiles>) {
        val filteredItems = value
            .filter { it.filesEntity != null }
        unsafeFlow.emit(filteredItems)
    }
}
