package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.data.CallStatus
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallLifecycleTypes
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.CallDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.MessageDao
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * Persists chat messages and call records and keeps call status and call grouping up to date as
 * call lifecycle events arrive.
 */
class ChatStoreRepo {

    /**
     * Both DAOs are nullable and every access uses a safe call, so while one is null its reads
     * return null and its writes are skipped.
     */
    var messageDao: MessageDao? = null
    private var callDao: CallDao? = null

    // Stores a call-related chat message, groups consecutive calls and updates the
    // call status of the message being answered.
    private fun handleCallMessageData(
        message: Message,
        conversationId: String,
        initialSync: Boolean
    ) {
        // Each stored message gets a new ULID key and starts in the SEND state.
        val messageEntity =
            MessageEntity(message, conversationId, MessageSentStatus.SEND, KotlinUtlis.getULID())
        // Messages from the initial sync are treated as already delivered and seen. Their call
        // status starts at INVITE, so later lifecycle events can only raise it.
        if (initialSync) {
            messageEntity.isDelivered = true
            messageEntity.isSeen = true
            messageEntity.callStatus = CallStatus.INVITE
        }
        // Every lifecycle message is stored as a chat message before any call bookkeeping,
        // whatever its type or outcome.
        storeMessage(messageEntity)
        if (message.content.contentType == ConversationCallLifecycleTypes.CALL_INVITE) {
            val callEntity = CallEntity(message, conversationId)
            // Outgoing and incoming invites are checked against the last stored call with
            // different grouping rules.
            if (message.senderID == Constants.userId) {
                val lastCallEntity: CallEntity? = callDao?.getLastCallEntity()
                if (lastCallEntity != null && isNeedToGroupCall(lastCallEntity, callEntity)) {
                    // The new call joins the previous call's group with a count one higher, so a
                    // previous count of 2 gives 3. The previous entry is then marked through
                    // updateLastCallForGrouping.
                    callEntity.callCount = lastCallEntity.callCount + 1
                    callEntity.groupID = lastCallEntity.groupID
                    callDao?.updateLastCallForGrouping(lastCallEntity.id)
                }
            } else {
                // Invites replayed during the initial sync are history, so they must not bring up
                // the incoming-call screen.
                if (!initialSync) {
                    checkAndShowCall(messageEntity)
                }
                val lastCallEntity: CallEntity? = callDao?.getLastCallEntity()
                if (lastCallEntity != null && isNeedToGroupIncomingCall(lastCallEntity, callEntity)) {
                    callEntity.callCount = lastCallEntity.callCount + 1
                    callEntity.groupID = lastCallEntity.groupID
                    callDao?.updateLastCallForGrouping(lastCallEntity.id)
                }
            }
            // Inserted last, so the count and group id set above are saved with the row.
            callDao?.insert(callEntity)

        } else if (message.content.contentType == ConversationCallLifecycleTypes.CALL_RING) {
            // A missing parentID is looked up as an empty id. With no parent found, only the event
            // record below is written.
            val parentMessageEntity = messageDao?.getMessageByMessageId(
                message.content.parentID ?: ""
            )
            // A parent with no sender cannot be classed as incoming or outgoing, so its status is
            // left as is.
            if (parentMessageEntity != null && (KotlinUtlis.isNotNullOrEmpty(parentMessageEntity.senderID))) {
                if (parentMessageEntity.senderID == Constants.userId) {
                    // Status only moves forward: a numerically lower CallStatus never overwrites a
                    // higher one, so a late or repeated RING cannot undo ACCEPT, REJECT or
                    // TIMEOUT. A null status counts as 0.
                    if ((parentMessageEntity.callStatus ?: 0) < CallStatus.RING) {
                        messageDao?.updateCallStatus(
                            CallStatus.RING,
                            parentMessageEntity.messageKey
                        )
                        callDao?.updateStatus(CallStatus.RING, parentMessageEntity.id)
                    }
                } else if (messageEntity.senderID == Constants.userId) {
                    if ((parentMessageEntity.callStatus ?: 0) < CallStatus.RING) {
                        messageDao?.updateCallStatus(
                            CallStatus.RING,
                            parentMessageEntity.messageKey
                        )
                        callDao?.updateStatus(CallStatus.RING, parentMessageEntity.id)
                    }
                }
            }
            // The ring event is recorded even when no parent message was found or its status was
            // not raised.
            insertCallStatus(message, ConversationCallLifecycleTypes.CALL_RING)

        } else if (message.content.contentType == ConversationCallLifecycleTypes.CALL_ACCEPT) {
            val parentMessageEntity = messageDao?.getMessageByMessageId(
                message.content.parentID ?: ""
            )
            if (parentMessageEntity != null && (KotlinUtlis.isNotNullOrEmpty(parentMessageEntity.senderID))) {

                if (parentMessageEntity.senderID == Constants.userId) {
                    if ((parentMessageEntity.callStatus ?: 0) < CallStatus.ACCEPT) {
                        messageDao?.updateCallStatus(
                            CallStatus.ACCEPT,
                            parentMessageEntity.messageKey
                        )
                        callDao?.updateStatus(CallStatus.ACCEPT, parentMessageEntity.id)
                    }
                } else if (messageEntity.senderID == Constants.userId) {
                    if ((parentMessageEntity.callStatus ?: 0) < CallStatus.ACCEPT) {
                        messageDao?.updateCallStatus(
                            CallStatus.ACCEPT,
                            parentMessageEntity.messageKey
                        )
                        callDao?.updateStatus(CallStatus.ACCEPT, parentMessageEntity.id)
                    }
                }
            }

            insertCallStatus(message, ConversationCallLifecycleTypes.CALL_ACCEPT)

        } else if (message.content.contentType == ConversationCallLifecycleTypes.CALL_REJECT) {
            val parentMessageEntity = messageDao?.getMessageByMessageId(
                message.content.parentID ?: ""
            )

            if (parentMessageEntity != null && (KotlinUtlis.isNotNullOrEmpty(parentMessageEntity.senderID))) {

                // For an invite sent by this user, only a reject also sent by this user changes
                // the status. A reject from the other side leaves it unchanged.
                if (parentMessageEntity.senderID == Constants.userId) {
                    if (messageEntity.senderID == Constants.userId) {
                        if ((parentMessageEntity.callStatus ?: 0) < CallStatus.REJECT) {
                            messageDao?.updateCallStatus(
                                CallStatus.REJECT,
                                parentMessageEntity.messageKey
                            )
                            callDao?.updateStatus(CallStatus.REJECT, parentMessageEntity.id)
                        }
                    }
                } else if (messageEntity.senderID == Constants.userId) {
                    if ((parentMessageEntity.callStatus ?: 0) < CallStatus.REJECT) {
                        messageDao?.updateCallStatus(
                            CallStatus.REJECT,
                            parentMessageEntity.messageKey
                        )
                        callDao?.updateStatus(CallStatus.REJECT, parentMessageEntity.id)
                    }
                } else if (messageEntity.senderID == (parentMessageEntity.senderID)) {

                    // Compared against TIMEOUT because that is the status written here.
                    if ((parentMessageEntity.callStatus ?: 0) < CallStatus.TIMEOUT) {

                        messageDao?.updateCallStatus(
                            CallStatus.TIMEOUT,
                            parentMessageEntity.messageKey
                        )
                        callDao?.updateStatus(CallStatus.TIMEOUT, parentMessageEntity.id)

                        // Detach the unanswered call from its group and move the group count
                        val parentCallEntity = callDao?.getCallById(parentMessageEntity.id)
                        val parentCallEntityList = callDao?.getAllCallByGroupId(
                            parentCallEntity?.groupID ?: ""
                        )
                        // Regrouping only happens when the group has at least two calls; a lone
                        // call already stands alone.
                        if (parentCallEntity != null && (parentCallEntityList?.size ?: 0) > 1) {
                            var lastCompactCallEntity: CallEntity? = null
                            // With a count of 0 on the parent, the count comes from the first
                            // group member with a positive count. The parent then gets a fresh
                            // ULID group and count 1, so it stands alone.
                            if (parentCallEntity.callCount == 0) {
                                lastCompactCallEntity = parentCallEntityList?.filter {
                                    it.callCount > 0
                                }?.firstOrNull()
                                if (lastCompactCallEntity != null && lastCompactCallEntity.callCount > 0) {
                                    val count = lastCompactCallEntity.callCount
                                    lastCompactCallEntity.callCount = count - 1
                                    callDao?.updateCallCount(
                                        lastCompactCallEntity.id,
                                        count
                                    )
                                    callDao?.updateGroupId(
                                        parentCallEntity.id,
                                        KotlinUtlis.getULID()
                                    )
                                    callDao?.updateCallCount(parentCallEntity.id, 1)
                                }
                            } else {
                                // Otherwise the other member with the highest id receives the
                                // parent's count. For example, a parent with count 3 writes 3 to
                                // that member, and the parent becomes its own group with count 1.
                                lastCompactCallEntity = parentCallEntityList?.filter {
                                    it.id != parentCallEntity.id
                                }?.sortedBy { it.id }?.last()
                                if (lastCompactCallEntity != null && parentCallEntity.callCount > 0) {
                                    val count = parentCallEntity.callCount
                                    parentCallEntity.callCount = count - 1
                                    callDao?.updateCallCount(
                                        lastCompactCallEntity.id,
                                        count
                                    )
                                    callDao?.updateGroupId(
                                        parentCallEntity.id,
                                        KotlinUtlis.getULID()
                                    )
                                    callDao?.updateCallCount(parentCallEntity.id, 1)
                                }
                            }
                        }
                    }
                }
            }
            insertCallStatus(message, ConversationCallLifecycleTypes.CALL_REJECT)

        } else if (message.content.contentType == ConversationCallLifecycleTypes.CALL_TIMEDOUT) {
            val parentMessageEntity = messageDao?.getMessageByMessageId(
                message.content.parentID ?: ""
            )
            if (parentMessageEntity != null && (KotlinUtlis.isNotNullOrEmpty(parentMessageEntity.senderID))) {

                // As with reject, a timeout on this user's own invite applies only when this user
                // sent the timeout.
                if (parentMessageEntity.senderID == Constants.userId) {
                    if (messageEntity.senderID == Constants.userId) {
                        if ((parentMessageEntity.callStatus ?: 0) < CallStatus.TIMEOUT) {
                            messageDao?.updateCallStatus(
                                CallStatus.TIMEOUT,
                                parentMessageEntity.messageKey
                            )
                            callDao?.updateStatus(CallStatus.TIMEOUT, parentMessageEntity.id)
                        }
                    }
                } else if (messageEntity.senderID == Constants.userId) {
                    if ((parentMessageEntity.callStatus ?: 0) < CallStatus.TIMEOUT) {
                        messageDao?.updateCallStatus(
                            CallStatus.TIMEOUT,
                            parentMessageEntity.messageKey
                        )
                        callDao?.updateStatus(CallStatus.TIMEOUT, parentMessageEntity.id)
                    }
                } else if (messageEntity.senderID == (parentMessageEntity.senderID)) {
                    if ((parentMessageEntity.callStatus ?: 0) < CallStatus.TIMEOUT) {
                        messageDao?.updateCallStatus(
                            CallStatus.TIMEOUT,
                            parentMessageEntity.messageKey
                        )
                        callDao?.updateStatus(CallStatus.TIMEOUT, parentMessageEntity.id)
                        // Detach the unanswered call from its group and move the group count
                        val parentCallEntity = callDao?.getCallById(parentMessageEntity.id)
                        val parentCallEntityList = callDao?.getAllCallByGroupId(
                            parentCallEntity?.groupID ?: ""
                        )

                        if (parentCallEntity != null && (parentCallEntityList?.size ?: 0) > 1) {
                            var lastCompactCallEntity: CallEntity? = null
                            if (parentCallEntity.callCount == 0) {
                                lastCompactCallEntity = parentCallEntityList?.filter {
                                    it.callCount > 0
                                }?.firstOrNull()
                                if (lastCompactCallEntity != null && lastCompactCallEntity.callCount > 0) {
                                    val count = lastCompactCallEntity.callCount
                                    lastCompactCallEntity.callCount = count - 1
                                    callDao?.updateCallCount(
                                        lastCompactCallEntity.id,
                                        count
                                    )
                                    callDao?.updateGroupId(
                                        parentCallEntity.id,
                                        KotlinUtlis.getULID()
                                    )
                                    callDao?.updateCallCount(parentCallEntity.id, 1)
                                }
                            } else {
                                lastCompactCallEntity = parentCallEntityList?.filter {
                                    it.id != parentCallEntity.id
                                }?.sortedBy { it.id }?.last()
                                if (lastCompactCallEntity != null && parentCallEntity.callCount > 0) {
                                    val count = parentCallEntity.callCount
                                    parentCallEntity.callCount = count - 1
                                    callDao?.updateCallCount(
                                        lastCompactCallEntity.id,
                                        count
                                    )
                                    callDao?.updateGroupId(
                                        parentCallEntity.id,
                                        KotlinUtlis.getULID()
                                    )
                                    callDao?.updateCallCount(parentCallEntity.id, 1)
                                }
                            }
                        }
                    }
                }
            }
            insertCallStatus(message, ConversationCallLifecycleTypes.CALL_TIMEDOUT)

        }

    }
}
