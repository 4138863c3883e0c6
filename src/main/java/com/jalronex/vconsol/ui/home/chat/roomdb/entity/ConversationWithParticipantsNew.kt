package com.jalronex.vconsol.ui.home.chat.roomdb.entity

/**
 * The participants list is non-null, so callers need no null check.
 */
data class ConversationWithParticipantsNew(
    val conversationEntity: ConversationEntity,

    val participants: List<ParticipantWithUser> // List of participants linked to this conversation
)
