/*
 * Turns each emitted message list into a paged flow over only the messages that have a file
 * attached, and emits that flow downstream. Each new list gets a new Pager, whose pages are
 * offset-keyed slices of that snapshot.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import kotlin.math.min

class GetAllMediaCollector(
    private val unsafeFlow: FlowCollector<Flow<PagingData<MessageWithFiles>>>
) : FlowCollector<List<MessageWithFiles>> {

    override suspend fun emit(value: List<MessageWithFiles>) {
        val filteredItems = value
            .filter { it.filesEntity != null }

        val flow = Pager(PagingConfig(pageSize = 3, enablePlaceholders = false)) {
            object : PagingSource<Int, MessageWithFiles>() {
                // Keys are item offsets into filteredItems
                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MessageWithFiles> {
                    return try {
                        // A null key marks the first load, which starts at offset 0. Its load size
                        // comes from PagingConfig and can exceed pageSize.
                        val page = params.key ?: 0
                        val pageSize = params.loadSize
                        val start = page
                        // end is clipped to the list size. With 7 items and a load size of 3, key
                        // 3 gives items 3 to 5, prevKey 0 and nextKey 6; key 6 gives item 6 and
                        // nextKey null, which ends the list.
                        val end = min(start + pageSize, filteredItems.size)

                        LoadResult.Page(
                            data = filteredItems.subList(start, end),
                            prevKey = if (page == 0) null else page - pageSize,
                            nextKey = if (end == filteredItems.size) null else page + pageSize
                        )
                    } catch (e: Exception) {
                        LoadResult.Error(e)
                    }
                }

                override fun getRefreshKey(state: PagingState<Int, MessageWithFiles>): Int? {
                    // With no refresh key, a refresh starts again from offset 0.
                    return null
                }
            }
        }.flow
        unsafeFlow.emit(flow)
    }
}
