/*
 * Defines the Room row for a conversation, keyed by id, and adds two @Ignore constructors that set
 * only the core fields and leave the rest at their defaults. Room builds rows through the primary
 * constructor, while app code can use the secondary ones, for example to turn a Conversation into
 * a fresh row.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.jalronex.vconsol.ui.home.chat.data.Conversation

/**
 * Six properties are stored under other column names: group as conversationType, deleted as
 * hidden, participantUpdated as participantUpdateStatus, unreadCount as unreadMessageCount,
 * favouritedAt as favourited and blockedAt as blocked. SQL queries must use the column names.
 */
@Entity(tableName = "conversation")
data class ConversationEntity(
    @PrimaryKey
    val id: String,
    var name:String?,
    var description:String?,
    @ColumnInfo(name = "conversationType")
    var group: Boolean?,
    val createdAt:String?,
    @ColumnInfo(name = "participantUpdateStatus")
    val participantUpdated:Boolean = false,
    val firstMessageReached : Boolean = false,
    val updatedAt:String? = null,
    var lastInvite:String? = null,
    var lastMessage:String? = null,
    var isChecked:Boolean = false,
    @ColumnInfo(name = "hidden")
    var deleted: Boolean = false,
    @ColumnInfo(name = "unreadMessageCount")
    var unreadCount:Int? = 0,
    var online: Boolean = false,
    var pinnedAt: String?= null,
    @ColumnInfo(name = "favourited")
    var favouritedAt: String?= null,
    var logo: String? = null,
    @ColumnInfo(name = "blocked")
    var blockedAt: String?= null,
    var callNotificationMutedTill: String?= null,
    var messageNotificationMutedTill: String?= null,
    var notificationModifiedAt: String?= null,
    var memberCanSend: Boolean = true,
    var createdById: String?= null,
    var lastMessageDate: String? = null,
    var previousLoadCompleted: Boolean = false,
    ){
    /**
     * The delegation is positional. After lastMessage it sets isChecked, deleted and online to
     * false, unreadCount to 0, and the seven fields from pinnedAt through notificationModifiedAt
     * to null. lastMessageDate and previousLoadCompleted keep their defaults.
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
     * Copies only id, name, description, type, createdAt, logo, memberCanSend and createdById from
     * the Conversation. Read, pin, mute, block and load state start at their defaults, not at any
     * stored values.
     */
    @Ignore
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
