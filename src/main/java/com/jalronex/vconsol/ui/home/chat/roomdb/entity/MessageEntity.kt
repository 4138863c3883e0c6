/*
 * Defines the Room row for one chat message in message_table, keyed by messageKey. Nested content
 * such as mentions, emojis, metadata, file metadata, meeting and call metadata is turned into
 * strings by KotlinUtlis before storage, so every column is a flat value. Room builds rows through
 * the primary constructor, since the other three are marked @Ignore. Those three flatten a Content
 * with envelope fields, a Message, or a CallEntity into that primary constructor. Delivery flags
 * default to false and status defaults to MessageSentStatus.SENDING.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.jalronex.vconsol.ui.home.chat.data.Content
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallLifecycleTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * messageKey is the primary key, and idempotencyKey and id are stored as separate columns beside
 * it. Every column after conversationID is nullable or defaulted, so each secondary constructor
 * can leave the fields it has no value for, such as callStatus, at null. Every property is a var,
 * so a stored row can be changed in place, for example to set delivered, seen or deleted, and then
 * written back.
 */
@Entity(tableName = "message_table")
data class MessageEntity(
    @PrimaryKey
    var messageKey: String,
    var idempotencyKey: String,
    var createdAt: String,
    var eventType: String,
    var senderID: String,
    var id: String,
    var conversationID: String? = null,
    var contentType: String? = null,
    var membership: String? = null,
    var parentID: String? = null,
    var mentions: String? = null,
    var emojis: String? = null,
    var source: String? = null,
    var sourceName: String? = null,
    var target: String? = null,
    var targetName: String? = null,
    var body: String? = null,
    var url: String? = null,
    var metadata: String? = null,
    var fileMetadata: String? = null,
    var meeting: String? = null,
    var callMetadata: String? = null,
    var comment: String? = null,
    var delivered: Boolean = false,
    var seen: Boolean = false,
    var status: Int = MessageSentStatus.SENDING,
    var deleted: Boolean = false,
    var callStatus: Int? = null,
    var viewed: Boolean = false,
    var editedAt: String? = null,
    var blocked: Boolean = false,
    var name: String? = null,
    var description: String? = null
) {
    /**
     * Builds a row from message content plus envelope values. In this signature conversationId
     * comes before id, while the primary constructor takes id before conversationID, so arguments
     * must follow this constructor's order. The positional arguments fill the primary constructor
     * in order up to comment. body is copied from content.body unchanged. delivered, seen, viewed
     * and deleted stay false, and callStatus stays null.
     */
    @Ignore
    constructor(
        content: Content,
        idempotencyKey: String,
        createdAt: String,
        eventType: String,
        senderID: String,
        conversationId: String,
        id: String,
        status: Int,
        messageKey: String,
        editedAt: String? = null,
        blocked: Boolean = false
    ) : this(
        messageKey, idempotencyKey, createdAt, eventType, senderID,
        id, conversationId,
        content.contentType,
        content.membership,
        content.parentID,
        KotlinUtlis.getJsonMentionsFromGson(content.mentions),
        KotlinUtlis.getJsonEmojisFromGson(content.emojis),
        content.source,
        content.sourceName,
        content.target,
        content.targetName,
        content.body,
        content.url,
        KotlinUtlis.getJsonMetaDataFromGson(content.metadata),
        KotlinUtlis.getJsonFileMetaDataFromGson(content.fileMetadata),
        KotlinUtlis.getJsonMeetingMetaDataFromGson(content.meeting),
        KotlinUtlis.getJsonCallMetaDataFromGson(content.callMetadata),
        content.comment,
        status = status,
        editedAt = editedAt,
        blocked = blocked,
        name = content.name,
        description = content.description
    )

    /**
     * Builds a row from a Message. The body column depends on eventType: for CONVERSATION_NAME it
     * takes content.name, for CONVERSATION_DESCRIPTION it takes content.description, and for any
     * other event it takes content.body. For example, a rename event whose content.name is "Team"
     * stores "Team" both in body and in name, so list code that reads only body still shows the
     * new name. editedAt and blocked come from the message itself, while delivered, seen and
     * viewed come from the caller. deleted stays false and callStatus stays null.
     */
    @Ignore
    constructor(
        message: Message,
        conversationId: String,
        status: Int,
        messageKey: String,
        delivered: Boolean = false,//Is message delivered to other person or not
        seen: Boolean = false,//Is message seen by other person or not
        viewed: Boolean = false
    ) : this(
        messageKey,
        message.idempotencyKey,
        message.createdAt,
        message.eventType,
        message.senderID,
        message.id,
        conversationId,
        message.content.contentType,
        message.content.membership,
        message.content.parentID,
        KotlinUtlis.getJsonMentionsFromGson(message.content.mentions),
        KotlinUtlis.getJsonEmojisFromGson(message.content.emojis),
        message.content.source,
        message.content.sourceName,
        message.content.target,
        message.content.targetName,
        if (message.eventType == ConversationEventTypes.CONVERSATION_NAME) message.content.name else
            if (message.eventType == ConversationEventTypes.CONVERSATION_DESCRIPTION) message.content.description
            else message.content.body,
        message.content.url,
        KotlinUtlis.getJsonMetaDataFromGson(message.content.metadata),
        KotlinUtlis.getJsonFileMetaDataFromGson(message.content.fileMetadata),
        KotlinUtlis.getJsonMeetingMetaDataFromGson(message.content.meeting),
        KotlinUtlis.getJsonCallMetaDataFromGson(message.content.callMetadata),
        message.content.comment,
        delivered = delivered,
        seen = seen,
        status = status,
        viewed = viewed,
        editedAt = message.editedAt,
        blocked = message.blocked,
        name = message.content.name,
        description = message.content.description
    )

    /**
     * Builds a call-invite row from a call. The call id fills messageKey, idempotencyKey and id,
     * so each call maps to exactly one message row. contentType is always CALL_INVITE, source is
     * the caller's senderID, and status is 0, the value of MessageSentStatus.SENDING.
     */
    @Ignore
    constructor(callEntity: CallEntity) : this(
        callEntity.id,
        callEntity.id,
        callEntity.createdAt,
        ConversationEventTypes.CONVERSATION_CALL,
        callEntity.senderID,
        callEntity.id,
        callEntity.conversationID,
        ConversationCallLifecycleTypes.CALL_INVITE,
        membership = null,
        parentID = null,
        mentions = null,
        emojis = null,
        source = callEntity.senderID,
        sourceName = callEntity.sourceName,
        target = null,
        targetName = null,
        body = null,
        url = null,
        metadata = callEntity.metadata,
        fileMetadata = null,
        meeting = callEntity.meeting,
        callMetadata = callEntity.callMetadata,
        comment = null,
        delivered = false,
        seen = false,
        status = 0,
        deleted = false,
        viewed = false,
        editedAt = null,
        blocked = false,
        name = null,
        description = null
    )
}
