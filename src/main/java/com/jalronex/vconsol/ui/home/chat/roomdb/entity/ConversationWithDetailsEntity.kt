package com.jalronex.vconsol.ui.home.chat.roomdb.entity

/**
 * Only the conversation is required; every other field may be null.
 */
data class ConversationWithDetailsEntity(
    val conversationEntity: ConversationEntity, // Conversation details
    val participants: List<ParticipantsWithDetailsEntity>?,
    val lastMessage: MessageWithFiles?,
    val lastInvite: CallEntity?,
    val userEntity: UserEntity?,
    val createdUserEntity: UserEntity?,

    )
