/*
 * Pairs a conversation with its last message, which may be absent.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.entity

data class ConversationWithLastMessage(
    val conversation: ConversationEntity,
    val lastMessage: MessageWithFiles?
)
