package com.jalronex.vconsol.ui.home.chat.roomdb.entity

// Data class to hold the relationship between Conversation and Thread
data class ConversationWithThread(
    val conversationEntity: ConversationEntity,

    val threadEntity: ThreadEntity?
)
