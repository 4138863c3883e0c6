/*
 * Bundles meeting chat state: string-keyed private chats, chat type entries and three separate
 * Chat lists.
 */
package com.jalronex.vconsol.ui.meetingv2.entity

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

import vc.lib.entity.Chat

/**
 * Every field defaults to null.
 */
data class AllChatData(
    var privateChatMap: ConcurrentHashMap<String, PrivateChatAndParticipant>? = null,
    var chatTypesList: ArrayList<ChatTypeData>? = null,
    var activeChatMutable: ArrayList<Chat>? = null,
    var passiveChatMutable: ArrayList<Chat>? = null,
    var waitingRoomChatMutable: ArrayList<Chat>? = null
)
