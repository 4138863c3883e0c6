package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.jalronex.vconsol.ui.home.chat.data.CallStatus
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.utils.KotlinUtlis
import java.util.UUID

/**
 * One row per call message, keyed by the message ID.
 */
@Entity("call")
data class CallEntity(
    @PrimaryKey
    var id: String,
    var createdAt: String,
    var senderID: String,
    var conversationID: String,
    var sourceName: String?,
    var metadata: String?,
    var meeting: String?,
    var callMetadata: String?,
    var status: Int?,
    var groupID: String,
    var callCount: Int,
    var isPinned: Boolean = false,
    var updatedAt: String? = null,
) {
    /**
     * Throws NullPointerException when message.content is null. Each call gets a new random
     * groupID unless the caller passes one, so related calls must reuse it. callCount starts at 1,
     * and updatedAt, which orders the call list, starts at the call's time.
     */
    @Ignore
    constructor(message: Message, conversationID: String, status: Int = CallStatus.INVITE, groupID: String = UUID.randomUUID().toString(), callCount: Int = 1) :
            this(
                message.id, message.createdAt, message.senderID, conversationID,
                message.content!!.sourceName, KotlinUtlis.getJsonMetaDataFromGson(message.content!!.metadata),
                KotlinUtlis.getJsonMeetingMetaDataFromGson(message.content!!.meeting),
                KotlinUtlis.getJsonCallMetaDataFromGson(message.content!!.callMetadata),
                status,
                groupID,
                callCount,
                updatedAt = message.createdAt
            )
}
