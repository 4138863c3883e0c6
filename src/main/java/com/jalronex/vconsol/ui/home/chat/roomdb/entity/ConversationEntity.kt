package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.Ignore
import com.jalronex.vconsol.ui.home.chat.data.Conversation

data class ConversationEntity(
    val id: String,
    var name:String?,
    var description:String?,
    var group: Boolean?,
    val createdAt:String?,
    val participantUpdated:Boolean = false,
    val firstMessageReached : Boolean = false,
    val updatedAt:String? = null,
    var lastInvite:String? = null,
    var lastMessage:String? = null,
    var isChecked:Boolean = false,
    var deleted: Boolean = false,
    var unreadCount:Int? = 0,
    var online: Boolean = false,
    var pinnedAt: String?= null,
    var favouritedAt: String?= null,
    var logo: String? = null,
    var blockedAt: String?= null,
    var callNotificationMutedTill: String?= null,
    var messageNotificationMutedTill: String?= null,
    var notificationModifiedAt: String?= null,
    var memberCanSend: Boolean = true,
    var createdById: String?= null,
    ){
    /**
     * Room skips this constructor. The positional arguments follow the primary constructor's
     * order, so unread count becomes 0, the flags false, and pinned, favourited, logo, blocked,
     * mute and modified fields null.
     */
    @Ignore
    constructor(
        id: String,
        name:String?,
        description:String?,
        group: Boolean?,
        createdAt:String?,
        participantUpdated:Boolean,
        firstMessageReached : Boolean,
        updatedAt:String?,
        lastInvite:String?,
        lastMessage:String?,
        memberCanSend:Boolean = true,
        createdById:String? = null
    ) : this(id, name,description, group, createdAt, participantUpdated, firstMessageReached, updatedAt,
        lastInvite, lastMessage,false, false, 0, false, null,null, null,null, null,null, null,memberCanSend,createdById )
    /**
     * Only identity, naming, logo, send permission and creator come from the conversation. Unread
     * count, flags and timestamps take the primary defaults.
     */
    constructor(conversation: Conversation):this(
        id = conversation.id,
        name = conversation.name,
        description = conversation.description,
        group = conversation.group,
        createdAt = conversation.createdAt,
        logo = conversation.logo,
        memberCanSend = conversation.memberCanSend,
        createdById = conversation.createdById
    )
}
