package com.jalronex.vconsol.ui.home.chat.roomdb.entity

/**
 * Unlike ConversationWithParticipantsNew, the participant and message lists here may be null.
 */
data class ConversationWithParticipants(
    val conversationEntity: ConversationEntity,    // Parent: Conversation

    val participantEntity: List<ParticipantEntity>?,

    val threadEntity: ThreadEntity?,


    val messageEntity: List<MessageEntity>?

)
