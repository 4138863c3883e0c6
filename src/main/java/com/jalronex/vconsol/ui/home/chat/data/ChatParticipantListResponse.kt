/*
 * Wraps a non-null list of chat participants in one response object.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class ChatParticipantListResponse(
    val participants: List<ChatParticipant>
)
