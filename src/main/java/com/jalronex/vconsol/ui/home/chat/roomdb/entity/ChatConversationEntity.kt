/*
 * Groups a conversation with its participant list and a thread in one holder; participants default
 * to an empty list.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.Conversation
import com.jalronex.vconsol.ui.home.chat.data.Thread

data class ChatConversationEntity(
    var conversation: Conversation,
    var participants:List<ChatParticipant> = ArrayList(),
    var thread : Thread
)
