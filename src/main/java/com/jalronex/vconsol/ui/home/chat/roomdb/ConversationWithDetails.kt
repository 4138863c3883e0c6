/*
 * Room result wrapper that embeds a Conversation's columns directly as its fields.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb

import com.jalronex.vconsol.ui.home.chat.data.Conversation

data class ConversationWithDetails(
    @androidx.room.Embedded var conversation: Conversation
)
