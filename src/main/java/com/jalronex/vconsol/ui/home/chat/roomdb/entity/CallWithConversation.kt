package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * The conversation is loaded by matching the call's conversationID to conversation.id, the sender
 * by matching senderID to users.id. Participants, with details, are matched by conversation ID.
 */
class CallWithConversation(
    @Embedded
    val call: CallEntity,
    @Relation(parentColumn = "conversationID", entityColumn = "id")
    val conversation: ConversationEntity,
    @Relation(parentColumn = "senderID", entityColumn = "id")
    val userEntity: UserEntity?,
    @Relation(
        entity = ParticipantEntity::class,
        parentColumn = "conversationID",
        entityColumn = "conversationID"
    )
    val participants: List<ParticipantsWithDetailsEntity?>?
)
