/*
 * Collects the source list flow through GetAllMediasWithoutPagingCollector, so collectors receive
 * each list in order, one emission per source emission, with file-less messages removed.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetAllMediasWithoutPagingFlow(private val unsafeTransform: Flow<List<MessageWithFiles>>) :
    Flow<List<MessageWithFiles>> {
    override suspend fun collect(collector: FlowCollector<List<MessageWithFiles>>) {
        unsafeTransform.collect(
            GetAllMediasWithoutPagingCollector(
                collector
            )
        )
    }
}
