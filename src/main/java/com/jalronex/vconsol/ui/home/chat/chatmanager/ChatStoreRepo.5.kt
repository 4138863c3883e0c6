package com.jalronex.vconsol.ui.home.chat.chatmanager

import android.app.Activity
import android.util.Log
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.Conversation
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallLifecycleTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.CallStatusDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ConversationDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.FilesDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.MessageDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ThreadDao
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallStatusEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ThreadEntity
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatStoreRepo {

    // region Fields & dependencies

    private var activity: Activity? = null
    private var chatEvents: ChatEvents? = null
    internal var conversationDao: ConversationDao? = null
    private var threadDao: ThreadDao? = null
    internal var messageDao: MessageDao? = null
    private var filesDao: FilesDao? = null
    private var callStatusDao: CallStatusDao? = null

    // endregion

    // region Call handling

    private fun insertCallStatus(message: Message, responseType: String) {
        val entity = CallStatusEntity(message, responseType)
        callStatusDao?.insert(entity)
    }

    private fun checkAndShowCall(messageEntity: MessageEntity?) {
        val conversation =
            conversationDao?.getConversationWithDetails(messageEntity?.conversationID ?: "")
        if (KotlinUtlis.isNotNullOrEmpty(conversation?.conversationEntity?.callNotificationMutedTill) && Instant.now()
                .isBefore(Instant.parse(conversation?.conversationEntity?.callNotificationMutedTill ?: ""))
        ) {

            conversation?.let {
                chatEvents?.mutedConversationIncomingCall(
                    it,
                    messageEntity
                )
            }
        }
    }

    // endregion

    // region Thread handling

    private fun insertThread(
        chatConversation: ChatConversation,
        initialSync: Boolean = false,
        newChat: Boolean = false
    ) {
        val conversationID = chatConversation.conversation.id
        if (chatConversation.thread != null && !newChat) {
            if (KotlinUtlis.isNotNullOrEmpty(chatConversation.thread?.previous)) {
                val threadEntity = ThreadEntity(chatConversation.thread, conversationID)
                val localThread = threadDao?.getThread(conversationID)
                if (localThread != null) {
                    threadEntity.primarykey = localThread.primarykey
                    insertThread(threadEntity)
                } else {
                    try {
                        insertThread(threadEntity)
                    } catch (e: Exception) {
                        Log.d(
                            "ChatStoreRepo",
                            "storeChatDataToRoomDb: existingConversationEntity ${conversationDao?.getConversation(
                                conversationID
                            )}"
                        )
                        Log.d("ChatStoreRepo", "storeChatDataToRoomDb: chatConversation $chatConversation")
                    }
                }
            }
        }
    }

    // endregion

    // region Message checks

    fun checkAndInsertMessage(messageEntity: MessageEntity) {
        if (messageEntity.createdAt.isNullOrEmpty()) {
            val calendar = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val formattedDate = sdf.format(calendar.time)
            messageEntity.createdAt = formattedDate
        }
        if (messageEntity.contentType != ConversationContentTypes.CONTENT_MESSAGE_TYPING) {

            insertMessage(messageEntity)
            updateCreatedAtInConversation(messageEntity)
        }
    }

    private fun updateCreatedAtInConversation(messageEntity: MessageEntity) {
        if (KotlinUtlis.isNotNullOrEmpty(messageEntity.conversationID)) {
            val conversationEntity: ConversationEntity? =
                conversationDao?.getConversation(messageEntity.conversationID!!)
            var unreadCount: Int? = 0
            if (conversationEntity != null && KotlinUtlis.isNotNullOrEmpty(conversationEntity.id)) {
                unreadCount =
                    messageDao?.getUnreadMessageCountByConversationId(conversationEntity.id ?: "")
                conversationDao?.updateUnreadMessageCount(
                    conversationEntity.id ?: "",
                    unreadCount ?: 0
                )
                val updatedDb: Date? = conversationEntity.updatedAt?.let { convertDateStringToDate(it) }
                if (!messageEntity.contentType.let {
                        ChatManagerHelper.unWantedContentTypes().contains(it)
                    }) {
                    val createdDate = convertDateStringToDate(messageEntity.createdAt)

                    if (updatedDb == null || createdDate.after(
                            updatedDb
                        )) {
                        conversationDao?.updateUpdatedAt(
                            messageEntity.conversationID!!,
                            messageEntity.createdAt!!
                        )
                        if (KotlinUtlis.isNotNullOrEmpty(messageEntity.id)) {
                            conversationDao?.updateLastMessage(
                                messageEntity.conversationID!!,
                                messageEntity.messageKey!!
                            )
                        }

                    }
                    if (messageEntity.contentType == ConversationCallLifecycleTypes.CALL_INVITE && messageEntity.id != messageEntity.messageKey) {

                        if (KotlinUtlis.isNotNullOrEmpty(messageEntity.id)) {
                            val messageID = messageEntity.id
                            val lastInvite = conversationEntity.lastInvite
                            if (lastInvite.isNullOrEmpty() || lastInvite.compareTo(messageID) < 0) {
                                conversationDao?.updateLastInvite(
                                    messageEntity.conversationID ?: "",
                                    messageID ?: ""
                                )
                            }
                        }

                    }

                } else if (updatedDb == null) {//if updatedat is null
                    conversationDao?.updateUpdatedAt(
                        messageEntity.conversationID!!,
                        messageEntity.createdAt!!
                    )
                    if (KotlinUtlis.isNotNullOrEmpty(messageEntity.id)) {
                        conversationDao?.updateLastMessage(
                            messageEntity.conversationID!!,
                            messageEntity.messageKey!!
                        )
                    }
                }
            }
        }
    }

    fun convertDateStringToDate(dateString: String): Date {
        return if (dateString.isEmpty()) {
            val twelveHoursBefore = Calendar.getInstance()
            twelveHoursBefore.add(Calendar.YEAR, -1)
            twelveHoursBefore.time
        } else {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            sdf.parse(dateString) ?: Date()
        }
    }

    // endregion

    // region Conversation updates

    private fun updateConversationName(conversationId: String, name: String) {
        conversationDao?.updateConversationName(conversationId, name)
    }

    private fun updateConversationDescription(conversationId: String, description: String) {
        conversationDao?.updateConversationDescription(conversationId, description)
    }

    private fun updateConversationLogo(conversationId: String, logo: String) {
        conversationDao?.updateConversationLogo(conversationId, logo)
    }

    private fun isConversationNameUpdated(
        newConversationEntity: Conversation,
        existingConversationEntity: ConversationEntity
    ): Boolean {
        return KotlinUtlis.isNotNullOrEmpty(newConversationEntity.name) &&
                newConversationEntity.name != existingConversationEntity.name
    }

    private fun isConversationDescriptionUpdated(
        newConversationEntity: Conversation,
        existingConversationEntity: ConversationEntity
    ): Boolean {
        return KotlinUtlis.isNotNullOrEmpty(newConversationEntity.description) &&
                newConversationEntity.description != existingConversationEntity.description
    }

    private fun isConversationLogoUpdated(
        newConversationEntity: Conversation,
        existingConversationEntity: ConversationEntity
    ): Boolean {
        val logoUrl = KotlinUtlis.getProperImageUrl(newConversationEntity.logo ?: "")
        return KotlinUtlis.isNotNullOrEmpty(logoUrl) &&
                newConversationEntity.logo != existingConversationEntity.logo
    }

    fun getParticipantName(chatParticipants: List<ChatParticipant>): String? {
        return chatParticipants.find { it.id != Constants.userId }?.name
    }

    fun clearAllTables() {
        activity?.runOnUiThread {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    messageDao?.deleteAll()
                    conversationDao?.deleteAll()
                    filesDao?.deleteAll()
                    threadDao?.deleteAll()
                    callStatusDao?.deleteAll()
                } catch (e: java.lang.Exception) {


                }

            }
        }
    }

    // endregion

    // region Incoming/Outgoing message updates

    fun updateIncomingMessage(messageEntity: MessageEntity) {
        val existingMessageEntity = messageDao?.getMessageByMessageId(messageEntity.id)
        if (existingMessageEntity == null) {
            Log.d("ChatStoreRepo", "storeMessage updateIncomingMessage: New message")
            checkAndInsertMessage(messageEntity)
            Log.d("++++delivery", "insertMessage: ${messageEntity.id}")

        } else {
            Log.d("++++delivery", "insertMessage: update ${messageEntity.id}")
            Log.d("ChatStoreRepo", "storeMessage updateIncomingMessage: Message already exist")
        }
    }

    fun storeMessage(messageEntity: MessageEntity) {
        if (messageEntity.senderID == Constants.userId) {
            updateOutgoingMessage(messageEntity)
        } else {
            updateIncomingMessage(messageEntity)

        }
    }


    fun updateForwordMessage(
        messageWithFiles: MessageWithFiles,
        conversationId: String? = null,
        primaryKey: String
    ) {
        messageWithFiles.messageEntity.messageKey = primaryKey
        messageWithFiles.messageEntity.idempotencyKey = primaryKey
        messageWithFiles.messageEntity.conversationID = conversationId
        checkAndInsertMessage(messageWithFiles.messageEntity)
        if (messageWithFiles.filesEntity != null) {
            messageWithFiles.filesEntity!!.primaryKey = primaryKey
            filesDao?.insert(messageWithFiles.filesEntity!!)
        }
    }

    fun updateOutgoingMessage(messageEntity: MessageEntity, conversationId: String? = null) {
        val existingMessageEntity =
            messageDao?.getMessageByIdempotencyKey(messageEntity.idempotencyKey)
        if (existingMessageEntity == null) {
            checkAndInsertMessage(messageEntity)
        } else {

            // Update the stored copy with the new ID, sent status and creation time
            if (messageEntity.senderID == Constants.userId) {
                existingMessageEntity.id = messageEntity.id
                existingMessageEntity.status = MessageSentStatus.SEND
                existingMessageEntity.createdAt = messageEntity.createdAt
                messageDao?.updateOutgoingMessage(
                    messageEntity.idempotencyKey,
                    messageEntity.id,
                    MessageSentStatus.SEND,
                    messageEntity.createdAt
                )
            }
            updateCreatedAtInConversation(messageEntity)
        }
    }

    // endregion

}
