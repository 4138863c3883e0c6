package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * The sender is loaded by matching senderID to users.id. Participants, with details, are matched
 * by conversation ID.
 */
class CallWithConversation(
    @Embedded
    val call: CallEntity,
    @Embedded
    val conversation: ConversationEntity,
    @Relation(parentColumn = "senderID", entityColumn = "id")
    val userEntity: UserEntity?,
    @Relation(
        entity = ParticipantEntity::class,
        parentColumn = "id",
        entityColumn = "conversationID"
    )
    val participants: List<ParticipantsWithDetailsEntity?>?
)
