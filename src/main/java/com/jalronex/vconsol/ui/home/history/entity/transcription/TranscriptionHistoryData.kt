/*
 * Holds one page of TranscriptionContent entries, with the same paging counts and last flag as
 * SnapshotsResponse.
 */
package com.jalronex.vconsol.ui.home.history.entity.transcription

data class TranscriptionHistoryData(
    val totalElements: Int,
    val last: Boolean,
    val totalPages: Int,
    val size: Int,
    val page: Int,
    val numberOfElements: Int,
    val content: List<TranscriptionContent>
)
