/*
 * Room result that embeds a participant row and loads its conversation, matched on conversationID
 * against the conversation table's id, with details.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.Embedded
import androidx.room.Relation

data class ParticipantsWithConversation(
    @Embedded
    val participantEntity: ParticipantEntity,
    @Relation(
        entity = ConversationEntity::class,
        parentColumn = "conversationID",
        entityColumn = "id",
    ) val conversationWithDetailsEntity: ConversationWithDetailsEntity
)
