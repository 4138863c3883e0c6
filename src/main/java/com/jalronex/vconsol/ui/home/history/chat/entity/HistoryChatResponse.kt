package com.jalronex.vconsol.ui.home.history.chat.entity

/** One page of a past meeting's chat, for one audience (active, passive or waiting room). */
data class HistoryChatResponse(
    val content: List<ContentItem> = emptyList(),
    val last: Boolean = true,
    val page: Int = 0,
    val size: Int = 0,
    val totalElements: Int = 0,
    val totalPages: Int = 0
)
