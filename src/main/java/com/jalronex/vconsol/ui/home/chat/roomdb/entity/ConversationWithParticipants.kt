/*
 * Room result joining a conversation to its participants, thread and messages.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * All three relations match conversationID against this conversation's id, so every related row
 * shares that key.
 */
data class ConversationWithParticipants(
    @Embedded
    val conversationEntity: ConversationEntity,    // Parent: Conversation

    @Relation(parentColumn = "id", entityColumn = "conversationID")
    val participantEntity: List<ParticipantEntity>?,

    @Relation(parentColumn = "id", entityColumn = "conversationID")
    val threadEntity: ThreadEntity?,


    @Relation(parentColumn = "id", entityColumn = "conversationID")
    val messageEntity: List<MessageEntity>?

)
