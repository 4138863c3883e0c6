/*
 * Stores one row per response to a call. The constructor fills it from a Message and generates a
 * ULID id by default.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.utils.KotlinUtlis

@Entity("callResponse")
data class CallStatusEntity(
    @PrimaryKey
    var id: String,
    var callID: String,
    var senderID: String,
    var createdAt: String,
    var sourceName: String?,
    var responseType: String
)
{
    /**
     * Throws NullPointerException when message.content is null. A null parentID becomes an empty
     * callID.
     */
    constructor(message: Message, responseType: String,id: String = KotlinUtlis.getULID()) : this(id, message.content!!.parentID ?: "", message.senderID,
        message.createdAt, message.content!!.sourceName,responseType)
}
