package com.jalronex.vconsol.ui.home.history.entity

/** One page of the meeting history. */
data class HistoryResponse(
    val content: List<History>,
    val last: Boolean,
    val numberOfElements: Int,
    val page: Int,
    val size: Int,
    val totalElements: Int,
    val totalPages: Int
)
