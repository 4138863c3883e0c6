package com.jalronex.vconsol.ui.home.chat.chatmanager

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.Content
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.data.ParticipantsID
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.FilesDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.MessageDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ParticipantDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.StatusDao
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.FilesEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.StatusEntity
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatStoreRepo  {

    private var activity: Activity? = null
    private var chatEvents: ChatEvents? = null
    private var participantDao: ParticipantDao? = null
     var messageDao: MessageDao? = null
    private var statusDao: StatusDao? = null
    private var filesDao: FilesDao? = null

    fun storeFilePath(localPath: String, message: MessageWithFiles) {
        // When the metadata has no file name, the current time in millis becomes the stored name.
        val fileMetadata =
            KotlinUtlis.getFileMetaDataFromJson(message.messageEntity.fileMetadata)
        CoroutineScope(Dispatchers.IO).launch {
            filesDao?.insert(
                FilesEntity(
                    message.messageEntity.messageKey,
                    localPath,
                    fileMetadata?.fileName ?: System.currentTimeMillis().toString(),
                    message.messageEntity.contentType!!
                )
            )
        }
    }

    fun checkIfFileIsExist(message: MessageWithFiles) {
        CoroutineScope(Dispatchers.IO).launch {
            // If filesDao is null, neither branch runs. The download is posted to the UI thread,
            // while openFile is called from the IO coroutine.
            if (filesDao?.exists(message.messageEntity.messageKey) == false) {
                getActivity()?.runOnUiThread {
                    getChatEvents()?.downloadFile(message)
                }
            } else if (filesDao?.getFile(message.messageEntity.messageKey) != null) {
                getChatEvents()?.openFile(message)
            }
        }
    }

    fun insertAllStatusEntriesForMessage(messageEntity: MessageEntity, list: List<ChatParticipant>) {

        for (participant in list) {
            // The current user is the sender and gets no status row. Every other participant must
            // have a non-null id.
            if (participant.id != Constants.userId) {
                val statusEntity = StatusEntity(participant.id!!, messageEntity.messageKey)
                Log.d("ChatStoreRepo", "insertAllStatusEntriesForMessage: ${participant.name}")
                insertStatus(statusEntity)
            }
        }
    }

    @SuppressLint("SuspiciousIndentation")
    fun updateReceiptStatus(message: Message, conversationId: String) {
        val eventLists = message.content.eventList
        val senderID = message.senderID
        val contentType = message.content.contentType!!
        val isSeen =
            contentType == ConversationContentTypes.CONTENT_MESSAGE_SEEN
        // A seen receipt also counts as delivered, so a seen event fills both timestamps.
        val isDelivered =
            contentType == ConversationContentTypes.CONTENT_MESSAGE_DELIVERED || contentType == ConversationContentTypes.CONTENT_MESSAGE_SEEN

        val seenTime = if (isSeen) message.createdAt else null
        val deliveredTime = if (isDelivered) message.createdAt else null
        // Receipts from other users go into per-recipient status rows. Receipts whose sender is
        // the current user skip those rows and flag the listed messages directly.
        if (senderID != Constants.userId) {
            eventLists?.let { eventList ->
                for (messageId in eventList) {
                    messageDao?.let { messageDao ->
                        val message = messageDao.getMessageByMessageId(messageId)
                        message?.let { messageEntity ->
                            if (messageEntity.senderID == Constants.userId) {
                                val status =
                                    statusDao?.getReceiptStatus(messageEntity.messageKey, senderID)
                                val statusEntity =
                                    StatusEntity(
                                        senderID,
                                        messageEntity.messageKey,
                                        deliveredTime,
                                        seenTime
                                    )
                                // The first receipt from this participant inserts a row holding
                                // whichever timestamps apply. Later receipts update only the
                                // non-null times, so a delivered event after a seen one leaves the
                                // seen time intact.
                                if (status == null) {
                                    Log.d("ChatStoreRepo", "updateReceiptStatus: $status")
                                    insertStatus(statusEntity)
                                } else {
                                    Log.d("ChatStoreRepo", "updateReceiptStatus: $status")
                                    if (KotlinUtlis.isNotNullOrEmpty(deliveredTime))
                                        statusDao?.updateDelivered(
                                            status.messageKey,
                                            status.userID,
                                            deliveredTime!!
                                        )
                                    if (KotlinUtlis.isNotNullOrEmpty(seenTime))
                                        statusDao?.updateSeen(
                                            status.messageKey,
                                            status.userID,
                                            seenTime!!
                                        )
                                }

                                // Completeness is recomputed after every single receipt, so the
                                // message flips state as soon as the last recipient reports.
                                checkMessageReceiptComplete(messageEntity.messageKey, messageEntity)
                            }
                        }
                    }
                }

            }
        } else {
            updateSeenDeliveryStatus(message.content, conversationId, isDelivered, isSeen)
        }
    }

    // Marks the message as seen or delivered once every recipient has reached that state.
    private fun checkMessageReceiptComplete(
        messageKey: String,
        messageEntity: MessageEntity
    ) {
        val message = Message(messageEntity)
        val content = message.content
        val totalUsers =
            content?.metadata?.recipientsCount ?: 1
        val seenCount = statusDao?.getTotalSeenCount(messageKey) ?: 0
        val deliveredCount = statusDao?.getTotalDeliveredCount(messageKey) ?: 0
        messageDao?.getMessageByPrimaryKey(messageKey)?.let {

            // Seen is checked first because it implies delivered. Only one of the two flags is set
            // per call.
            if (totalUsers <= seenCount) {
                messageDao?.setMessageSeenByMessageKey(messageKey)
            } else if (totalUsers <= deliveredCount) {
                messageDao?.setMessageDeliveredByMessageKey(messageKey)
            }

        }
    }

    fun leaveGroupSuccess(conversationId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // Constants.userId must be set, or this throws inside the coroutine. The callback also
            // runs on the IO thread.
            participantDao?.updateLeaveGroupStatus(conversationId, Constants.userId!!, true)
            getChatEvents()?.leaveGroupSuccess(conversationId)
        }
    }

    fun removeParticipantFromGroup(conversationId: String, participantsID: ParticipantsID) {
        // Only the first listed participant is removed. A null or empty list throws here.
        val participantId = participantsID.participants!!.first()
        participantDao?.removeParticipantFromGroup(conversationId, participantId!!, true)
        chatEvents?.participantRemoveFromGroupComplete(conversationId, participantId!!)
    }

    fun storeFilePathForFileUpload(file: File, messageEntity: MessageEntity) {
        CoroutineScope(Dispatchers.IO).launch {
            filesDao?.insert(
                FilesEntity(
                    messageEntity.messageKey,
                    file.absolutePath,
                    file.name,
                    messageEntity.contentType!!
                )
            )
        }
    }

    fun updateSeenDeliveryStatus(
        content: Content,
        conversationId: String,
        delivered: Boolean,
        seen: Boolean
    ) {
        content.eventList?.forEach { messageId ->
            Log.d(
                "ChatStoreRepo",
                "updateSeenDeliveryStatus: delivered $delivered seen $seen"
            )
            if (delivered) {
                messageDao?.setMessageDelivered(messageId)
            }
            if (seen) {
                messageDao?.setMessageSeen(messageId)
            }
        }
    }


}
