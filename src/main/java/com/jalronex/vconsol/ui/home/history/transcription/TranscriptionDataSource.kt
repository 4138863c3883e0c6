/*
 * Pages one conference's transcription content out of the repository, asking it for one page
 * number per load. Keys start at 0 and only move forward, an empty page ends paging, and any
 * exception is returned as a paging error instead of being thrown.
 */
package com.jalronex.vconsol.ui.home.history.transcription

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.jalronex.vconsol.ui.home.history.entity.transcription.TranscriptionContent

class TranscriptionDataSource(
    val conferenceId: String,
    private val repo: TranscriptionHistoryRepo
) : PagingSource<Int, TranscriptionContent>() {

    override fun getRefreshKey(state: PagingState<Int, TranscriptionContent>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // prevKey is always null here, so the nextKey branch is used: a page loaded with key 2
            // has nextKey 3, which gives refresh key 2.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TranscriptionContent> {
        return try {
            // The first load and a refresh with no anchor have a null key, which maps to page 0.
            val page = params.key ?: 0
            val response = repo.getTranscription(conferenceId, page)

            // An empty page is the only end-of-list signal, so paging stops after the first empty
            // response.
            val nextKey = if (response.content.isEmpty()) {
                null
            } else {
                page + 1
            }

            @Suppress("BlockingMethodInNonBlockingContext")
            LoadResult.Page(
                data = response.content,
                prevKey = null, // Only paging forward.
                nextKey = nextKey
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

}
