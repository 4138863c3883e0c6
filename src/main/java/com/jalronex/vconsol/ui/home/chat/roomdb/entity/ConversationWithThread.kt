package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.Embedded
import androidx.room.Relation

// Data class to hold the relationship between Conversation and Thread
data class ConversationWithThread(
    @Embedded
    val conversationEntity: ConversationEntity,

    @Relation(parentColumn = "id", entityColumn = "conversationID")
    val threadEntity: ThreadEntity?
)
