/*
 * Holds one chat message in memory, built either directly or from a MessageEntity by copying that
 * entity's fields one for one and wrapping it in a Content. The two entity constructors differ
 * only in selection state: one keeps the default fresh false state, the other takes the caller's
 * MutableState. The list extension checks whether every message has one sender.
 */
package com.jalronex.vconsol.ui.home.chat.data

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity

data class Message(
    var content: Content,
    var createdAt: String,
    var eventType: String,
    var id: String,
    var senderID: String,
    var idempotencyKey: String,
    var delivered: Boolean = false,
    var seen: Boolean = false,
    var status: Int = 0,
    var messageKey: String = "",
    var isSelected: MutableState<Boolean>? = mutableStateOf(false),
    var deleted: Boolean = false,
    var editedAt: String? = null,
    var blocked: Boolean = false
) {

    /**
     * isSelected is not passed, so each Message built here gets its own new false selection state.
     */
    constructor(messageEntity: MessageEntity) : this(
        Content(messageEntity),
        messageEntity.createdAt,
        messageEntity.eventType,
        messageEntity.id,
        messageEntity.senderID,
        messageEntity.idempotencyKey,
        messageEntity.delivered,
        messageEntity.seen,
        messageEntity.status,
        messageEntity.messageKey,
        deleted = messageEntity.deleted,
        editedAt = messageEntity.editedAt,
        blocked = messageEntity.blocked
        )

    /**
     * Passing an existing MutableState makes this Message read and write that same state object,
     * so a change through either shows in both; null leaves it without selection state.
     */
    constructor(messageEntity: MessageEntity, isSelected: MutableState<Boolean>?) : this(
        Content(messageEntity),
        messageEntity.createdAt,
        messageEntity.eventType,
        messageEntity.id,
        messageEntity.senderID,
        messageEntity.idempotencyKey,
        messageEntity.delivered,
        messageEntity.seen,
        messageEntity.status,
        messageEntity.messageKey,
        isSelected,
        deleted = messageEntity.deleted,
        editedAt = messageEntity.editedAt,
        blocked = messageEntity.blocked
        )
}
/**
 * Gives true for an empty list; for senders "a" and "b" with senderId "a" it gives false.
 */
fun List<Message>.allSameSenderId(senderId: String) = all { it.senderID == senderId }
