/*
 * Loads a conversation row together with its related rows as one Room result: participants matched
 * by conversationID, the last message and its file by messageKey, the last call invite, the
 * creator, and a user whose id equals the conversation id.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.Embedded
import androidx.room.Relation

data class ConversationWithDetailsEntity(
    @Embedded
    val conversationEntity: ConversationEntity, // Conversation details
    @Relation(entity = ParticipantEntity::class, parentColumn = "id", entityColumn = "conversationID")
    val participants: List<ParticipantsWithDetailsEntity>?,
    @Relation(entity = MessageEntity::class, parentColumn = "lastMessage", entityColumn = "messageKey")
    val lastMessage: MessageWithFiles?,
    @Relation(parentColumn = "lastInvite", entityColumn = "id")
    val lastInvite: CallEntity?,
    @Relation(parentColumn = "id", entityColumn = "id")
    val userEntity: UserEntity?,
    @Relation(parentColumn = "createdById", entityColumn = "id")
    val createdUserEntity: UserEntity?,

    )
