package com.jalronex.vconsol.ui.home.chat.chatmanager

import android.util.Log
import com.jalronex.vconsol.ui.home.chat.data.CallStatus
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallLifecycleTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationMembershipTypes
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ConversationDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.MessageDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ParticipantDao
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.KotlinUtlis.Companion.getCallTypeFromJsonString
import com.jalronex.vconsol.utils.KotlinUtlis.Companion.isNotNullOrEmpty
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Applies synced conversation events to the local DAOs. Unset DAOs make most writes silently skip,
 * while chatManager must be initialised before a live batch finishes.
 */
class ChatStoreRepo {
    private lateinit var chatManager: ChatManager
    private var chatApiRepo: ChatApiRepo? = null
    var conversationDao: ConversationDao? = null
    var messageDao: MessageDao? = null
    private var participantDao: ParticipantDao? = null

    private fun insertAllMessage(chatConversation: ChatConversation, initialSync: Boolean,newChat :Boolean) {
        val conversationID: String = chatConversation.conversation.id
        // All processing, including the delivery receipt at the end, is skipped for new chats and
        // for threads that are null or have no messages.
        if ((chatConversation.thread != null && !newChat) && chatConversation.thread?.messages?.let {
                KotlinUtlis.isNotNullOrEmpty(it)
            } == true
        ) {
            for (message in chatConversation.thread?.messages.orEmpty()) {
                val contentType: String = message.content.contentType
                // A delivered or seen receipt updates the status of earlier messages and is also
                // kept as its own row.
                if (contentType == ConversationContentTypes.CONTENT_MESSAGE_DELIVERED || contentType == ConversationContentTypes.CONTENT_MESSAGE_SEEN) {
                    updateReceiptStatus(message, conversationID)
                    storeMessage(
                        MessageEntity(
                            message,
                            conversationID,
                            MessageSentStatus.SEND,
                            KotlinUtlis.getULID()
                        )
                    )
                }else if (contentType == ConversationContentTypes.CONTENT_MESSAGE_DELETE_ME) {
                    // Delete-for-me removes the rows, while delete-for-all below only sets their
                    // delete flag and keeps them.
                    messageDao?.deleteMessagesByIds(message.content.eventList)
                } else if (contentType == ConversationContentTypes.CONTENT_MESSAGE_DELETE_ALL) {
                    messageDao?.updateDeleteFlag(message.content.eventList,true)
                }
                else if (contentType == ConversationContentTypes.CONTENT_MESSAGE_EDIT) {
                    updateEditedMessage(message)
                } else if(message.eventType==ConversationEventTypes.CONVERSATION_CREATED){
                    storeMessage(
                        MessageEntity(
                            message,
                            conversationID,
                            MessageSentStatus.SEND,
                            KotlinUtlis.getULID()
                        )
                    )
                } else if (message.eventType == ConversationEventTypes.CONVERSATION_CLEAR) {
                    // The cleared conversation comes from content.target, not conversationID, and
                    // the event id is passed along. A null target becomes an empty id.
                    messageDao?.deleteAllMessagesByConversationId(
                        message.content.target?:"", message.id
                    )
                } else {
                    val eventType: String = message.eventType
                    if (eventType == ConversationEventTypes.CONVERSATION_DELETED) {
                        // Unlike the other DAO calls here, this one throws if conversationDao was
                        // never set.
                        conversationDao!!.updateDeleteStatus(
                            message.content.target?:"",true
                        )
                        messageDao?.deleteAllMessagesByConversationId(
                            message.content.target?:"", message.id
                        )
                    } else if (eventType == ConversationEventTypes.CONVERSATION_NAME) {
                        Log.d("ChatStoreRepo", "CONVERSATION_NAME: " + message)
                        var updatedName: String? = ""
                        if (isNotNullOrEmpty(
                                message.content.body
                            )
                        ) updatedName = message.content.body
                        else if (isNotNullOrEmpty(
                                message.content.name
                            )
                        ) updatedName = message.content.name
                        // The name is applied only on live events that carry a non-empty body or
                        // name. During initial sync, or with neither present, only the
                        // participant-updated flag is reset. The event row is stored either way.
                        if (!initialSync && isNotNullOrEmpty(updatedName)) {
                            updateConversationName(conversationID, updatedName!!)
                        } else {
                            updateParticipantUpdatedStatusInConversationTable(conversationID, false)
                        }
                        storeMessage(
                            MessageEntity(
                                message,
                                conversationID,
                                MessageSentStatus.SEND,
                                KotlinUtlis.getULID()
                            )
                        )
                    } else if (eventType == ConversationEventTypes.CONVERSATION_DESCRIPTION) {
                        var updatedDescription: String? = ""
                        if (isNotNullOrEmpty(
                                message.content.body
                            )
                        ) updatedDescription = message.content.body
                        else if (isNotNullOrEmpty(
                                message.content.description
                            )
                        ) updatedDescription = message.content.description
                        if (!initialSync && isNotNullOrEmpty(updatedDescription)) {
                            updateConversationDescription(conversationID, updatedDescription!!)
                        } else {
                            updateParticipantUpdatedStatusInConversationTable(conversationID, false)
                        }
                        storeMessage(
                            MessageEntity(
                                message,
                                conversationID,
                                MessageSentStatus.SEND,
                                KotlinUtlis.getULID()
                            )
                        )
                    } else if (eventType == ConversationEventTypes.CONVERSATION_CALL) {
                        handleCallMessageData(message, conversationID, initialSync)
                    } else if (eventType == ConversationEventTypes.CONVERSATION_MEMBER) {
                        var isToStoreMessage = true
                        if (!initialSync) {
                            if (message.content.membership == ConversationMembershipTypes.MEMBERSHIP_JOIN) {
                                checkAndInsertParticipant(
                                    ChatParticipant(
                                        message.content.target, message.content.targetName
                                    ), conversationID
                                )
                            } else if (message.content.membership == ConversationMembershipTypes.MEMBERSHIP_LEAVE) {
                                val leftParticipant = ChatParticipant(
                                    message.content.target, message.content.targetName
                                )
                                // A leave event must carry a target, because a null participant id
                                // throws here.
                                participantDao?.removeParticipantFromGroup(
                                    conversationID, leftParticipant.id!!, true
                                )
                            } else if (message.content.membership == ConversationMembershipTypes.MEMBERSHIP_ADMIN || message.content.membership == ConversationMembershipTypes.MEMBERSHIP_REVOKE_ADMIN) {
                                // Admin grant or revoke refetches the participant list. The event
                                // is kept as a message only when it targets the current user.
                                chatApiRepo?.getParticipants(conversationID)
                                isToStoreMessage =
                                    message.content.target == Constants.userId
                            }
                            if (message.content.target == Constants.userId) updateParticipantUpdatedStatusInConversationTable(
                                conversationID,
                                false
                            )
                        } else updateParticipantUpdatedStatusInConversationTable(
                            conversationID, false
                        )
                        if (isToStoreMessage) storeMessage(
                            MessageEntity(
                                message,
                                conversationID,
                                MessageSentStatus.SEND,
                                KotlinUtlis.getULID()
                            )
                        )
                    } else if (eventType == ConversationEventTypes.CONVERSATION_CONFIG) {
                        // Config events only trigger a refetch and are not stored as messages.
                        chatApiRepo?.getUserConfig()
                    } else if (eventType == ConversationEventTypes.CONVERSATION_LOGO) {
                        // Logo changes and removals are dropped entirely during initial sync:
                        // neither the logo nor the event row is written.
                        if (!initialSync) {
                            val imageUrl: String =
                                KotlinUtlis.getProperImageUrl(message.content?.url ?: "")
                            conversationDao?.insertGroupLogo(imageUrl, conversationID)
                            storeMessage(
                                MessageEntity(
                                    message,
                                    conversationID,
                                    MessageSentStatus.SEND,
                                    KotlinUtlis.getULID()
                                )
                            )
                        }
                    } else if (eventType == ConversationEventTypes.CONVERSATION_LOGO_DELETED) {
                        if (!initialSync) {
                            deleteGroupLogo(conversationID)
                            storeMessage(
                                MessageEntity(
                                    message,
                                    conversationID,
                                    MessageSentStatus.SEND,
                                    KotlinUtlis.getULID()
                                )
                            )
                        }
                    } else {
                        val messageEntity = MessageEntity(
                            message,
                            conversationID,
                            MessageSentStatus.SEND,
                            KotlinUtlis.getULID()
                        )
                        // Only call invites replayed during initial sync are pre-marked delivered
                        // and seen. Live invites keep the entity's defaults.
                        if (initialSync) {
                            if (messageEntity.contentType == ConversationCallLifecycleTypes.CALL_INVITE) {
                                messageEntity.delivered = true
                                messageEntity.seen = true
                            }
                        }
                        storeMessage(messageEntity)
                    }
                }
            }
            Log.d("ChatStoreRepo", "insertAllMessage: $initialSync")
            // Receipts go out only for live batches, after every event in the batch has been
            // stored.
            if (!initialSync) chatManager.sendDeliveryStatus(chatConversation)
        }
    }

    fun updateEditedMessage(message:Message){
        // A missing parentID becomes an empty id. If no stored message matches, the edit is
        // dropped.
        val originalmessageId = message.content?.parentID?:""
        val originalMessage=messageDao?.getMessageByMessageId(originalmessageId)
        if (originalMessage != null) {
            // Plain messages get their body replaced and any other content type gets its comment
            // replaced. An empty edit text changes nothing.
            if(originalMessage.contentType == ConversationContentTypes.CONTENT_MESSAGE){
                val content=message.content?.body
                if(KotlinUtlis.isNotNullOrEmpty(content))
                    messageDao?.editBodyOfMessageById(originalmessageId,content,message.createdAt)
            }
            else{
                val content=message.content?.comment
                if(KotlinUtlis.isNotNullOrEmpty(content))
                    messageDao?.editCommentOfMessageById(originalmessageId,content,message.createdAt)
            }
        }

    }

    /**
     * Parsing needs the literal trailing Z and no fractional seconds; any other shape makes parse
     * throw ParseException. Calendar.getInstance uses the device's default zone, so days are
     * compared in local time, not UTC. At UTC+2, 23:30Z and 00:30Z the next day both land on the
     * same local day.
     */
    fun isSameDay(dateTime1: String, dateTime2: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC") // Set time zone to UTC

        // Parse the date-time strings with time zone information
        val date1 = sdf.parse(dateTime1)
        val date2 = sdf.parse(dateTime2)

        // Compare only the dates (ignore time)
        val cal1 = Calendar.getInstance()
        cal1.time = date1

        val cal2 = Calendar.getInstance()
        cal2.time = date2

        return ((cal1[Calendar.YEAR] == cal2[Calendar.YEAR]) &&
                (cal1[Calendar.MONTH] == cal2[Calendar.MONTH]) &&
                (cal1[Calendar.DAY_OF_MONTH] == cal2[Calendar.DAY_OF_MONTH]))
    }

    /**
     * Calls group only when conversation and sender match, both call types parse to non-null equal
     * values, and both fall on the same day.
     */
    private fun isNeedToGroupCall(lastCallEntity: CallEntity,callEntity: CallEntity):Boolean{
        val lastCallType=getCallTypeFromJsonString(lastCallEntity.callMetadata)
        val currentCallType=getCallTypeFromJsonString(callEntity.callMetadata)
        val isSameUser=(lastCallEntity.conversationID == callEntity.conversationID&&lastCallEntity.senderID==callEntity.senderID)
        val isSameCallType=(lastCallType != null && currentCallType != null && (lastCallType == currentCallType))
        return (isSameUser && isSameCallType && isSameDay(lastCallEntity.createdAt,callEntity.createdAt))
    }

    private fun isNeedToGroupIncomingCall(lastCallEntity: CallEntity,callEntity: CallEntity):Boolean{
        val callStatus=lastCallEntity.status
        val lastCallType=getCallTypeFromJsonString(lastCallEntity.callMetadata)
        val currentCallType=getCallTypeFromJsonString(callEntity.callMetadata)
        val isSameUser=(lastCallEntity.conversationID == callEntity.conversationID&&lastCallEntity.senderID==callEntity.senderID)
        val isSameCallType=(lastCallType != null && currentCallType != null && (lastCallType == currentCallType))
        // Beyond isNeedToGroupCall's rules, the last call's status must be null or something other
        // than REJECT or TIMEOUT; a rejected or timed-out call starts a new group.
        val isCallIdNotStored=callStatus==null || (callStatus != CallStatus.REJECT && callStatus != CallStatus.TIMEOUT)
        return (isSameUser && isSameCallType && isSameDay(lastCallEntity.createdAt,callEntity.createdAt) && isCallIdNotStored)
    }
}
