/*
 * Collects the source list flow through GetAllMediaCollector, so each list emission becomes one
 * emitted Pager flow over the messages that carry a file.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import androidx.paging.PagingData

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetAllMediaFlow(private val unsafeTransform: Flow<List<MessageWithFiles>>) :
    Flow<Flow<PagingData<MessageWithFiles>>> {
    override suspend fun collect(collector: FlowCollector<Flow<PagingData<MessageWithFiles>>>) {
        unsafeTransform.collect(
            GetAllMediaCollector(collector))
    }
}
