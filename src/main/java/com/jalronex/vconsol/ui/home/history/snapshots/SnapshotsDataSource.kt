package com.jalronex.vconsol.ui.home.history.snapshots

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalronex.vconsol.ui.home.history.entity.snapshots.Snapshots

class SnapshotsDataSource(val conferenceId: String, private val repo: SnapshotsRepo
) : PagingSource<Int, Snapshots>() {
    override fun getRefreshKey(state: PagingState<Int, Snapshots>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            // Derive the key from the page closest to the anchor position.
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // The page after the previous key, or else the page before the next key; a prevKey of
            // 2 gives a refresh key of 3.
            anchorPage?.prevKey?.plus(1)
                ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Snapshots> {
        return try {
            // set the current page or start from 0
            val currentLoadingPageKey = params.key ?: 0
            // call api to load current data set
            val response = repo.getSnapshots(conferenceId, currentLoadingPageKey)
            val currentPage = response.content
            // set the previous and next page keys
            val previousKey = null
            // An empty page ends paging. The next key comes from the page number in the response,
            // not from the requested key.
            val nextKey = if (response.content.isNotEmpty()) {
                response.page + 1
            } else null
            // return the load result
            LoadResult.Page(currentPage, previousKey, nextKey)
        } catch (exception: Exception) {
            // on api call error, return error result
            LoadResult.Error(exception)
        }
    }
}
