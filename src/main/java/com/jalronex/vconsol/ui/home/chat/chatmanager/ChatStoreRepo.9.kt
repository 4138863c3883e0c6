package com.jalronex.vconsol.ui.home.chat.chatmanager

import android.util.Log
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipants
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ConversationDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.MessageDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.UserDao
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Storage operations for conversations, messages and users; writes run on the IO dispatcher.
class ChatStoreRepo() {


    /**
     * Every call made through ?. does nothing while its dao is unset; only
     * checkConversationIsExist uses !! and throws instead.
     */
    var conversationDao: ConversationDao? = null
    var messageDao: MessageDao? = null
    private var userDao: UserDao? = null



    private var chatApiRepo: ChatApiRepo? = null
    private var chatManager: ChatManager? = null

    fun groupMessagesByConversationId(messages: List<MessageEntity>): Map<String, List<MessageEntity>> {
        // Messages with a null conversationID are grouped together under the "" key.
        return messages.groupBy { it.conversationID ?: "" }
    }

    fun checkConversationIsExist(userId: String): Boolean {
        // Needs conversationDao to be set first, or this throws a NullPointerException.
        return conversationDao!!.getConversation(userId) != null
    }

    // Looks up a conversation by its ID and passes it to the callback if found
    fun getConversationById(conversationId: String, callback: (ChatConversation) -> Unit) {
        val conversion = conversationDao?.getConversation(conversationId)
        // The callback runs on the caller's thread, and is not called at all when no row is found
        // or the dao is unset.
        conversion?.let { callback(ChatConversation(it)) }
    }

    fun updateFileDetails(messageEntity: MessageEntity) {
        // Returns before the write finishes. Each call starts its own coroutine, so writes from
        // separate calls may finish in any order.
        CoroutineScope(Dispatchers.IO).launch {
            messageDao?.updateFileDetails(
                messageEntity.messageKey,
                messageEntity.url ?: "",
                messageEntity.fileMetadata ?: ""
            )
        }
    }

    fun getAllFailedMessages(callback: (List<MessageWithFiles>?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // Retrieve the failed messages on the IO dispatcher.
            val failedMessages = messageDao?.getAllFailedMessages()
            // The callback is invoked on the IO thread.
            callback(failedMessages)
        }
    }

    fun storeAllUser(chatParticipants: ChatParticipants) {

        for (chatParticipant in chatParticipants) {
            val userEntity = UserEntity(chatParticipant)
            checkAndInsertUser(userEntity)

        }
    }

    fun updateParticipantUpdatedStatusInConversationTable(
        conversationId: String,
        status: Boolean
    ) {
        conversationDao?.updateParticipantUpdateStatus(conversationId, status)
    }

    fun checkAndUpdateDetailsAndParticipantsOfConversation() {
        val conversationIdList =
            conversationDao?.getAllUpdateNeededConversationIds()
        // The extra null check lets the compiler smart-cast the list, because it cannot see the
        // null check inside the helper.
        if (KotlinUtlis.isNotNullOrEmpty(conversationIdList) && conversationIdList != null) {
            conversationIdList.forEach { conversationId ->
                Log.d("ChatStoreRepo", "checkAndUpdateDetailsAndParticipantsOfConversation: 1350")
                // Sends one participants request for each conversation that needs updating.
                chatApiRepo?.getParticipants(conversationId)
            }
        }
    }

    fun checkAndUpdateInCompleteUserDetails() {
        val inCompleteUsers = userDao?.getAllInCompleteUsers()
        if (KotlinUtlis.isNotNullOrEmpty(inCompleteUsers)) {
            // The ids are read on the caller's thread, and the details request goes out only when
            // at least one user is incomplete.
            val list = inCompleteUsers?.map {
                it.id
            } ?: emptyList()
            if (KotlinUtlis.isNotNullOrEmpty(list)) {
                Log.d("ChatStoreRepo", "checkAndUpdateInCompleteUserDetails: ")
                chatManager?.getUsersDetails(list, "")
            }
        }
    }

    fun updateFileMetaData(messageEntity: MessageEntity) {
        CoroutineScope(Dispatchers.IO).launch {
            messageDao?.updateFileMetaData(
                messageEntity.messageKey,
                messageEntity.fileMetadata ?: "",

                )
        }


    }

    fun deleteMessage(messageKey: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            messageDao?.deleteMessageByMessageKey(messageKey ?: "")
        }
    }

    fun setMessageStatusAsFailed(messageKey: String) {
        CoroutineScope(Dispatchers.IO).launch {
            messageDao?.updateMessageStatus(messageKey, MessageSentStatus.FAILED)
        }
    }

    fun updateMessageStatusToSending(messageKey: String) {
        CoroutineScope(Dispatchers.IO).launch {
            messageDao?.updateMessageStatus(messageKey, MessageSentStatus.SENDING)
        }
    }

    fun getAllUsersAndSubscribe() {
        CoroutineScope(Dispatchers.IO).launch {
            val allUserIds = userDao?.getAllUserIDsList()
            KotlinUtlis.isNotNullOrEmpty(allUserIds)
        }
    }

    fun updateParentMessageToSending(
        chatText: String,
        parentMessageId: String,
        normalMessage: Boolean = false,
        createdAt: String,

        ) {
        // The default, false, edits the comment rather than the body.
        if (normalMessage) {
            messageDao?.editBodyOfMessageById(parentMessageId, chatText, createdAt)
        } else {
            messageDao?.editCommentOfMessageById(parentMessageId, chatText, createdAt)
        }
    }


}
