package com.jalronex.vconsol.ui.home.chat.chatmanager

import android.app.Activity
import com.jalronex.vconsol.ui.home.chat.data.ChatMetaData
import com.jalronex.vconsol.ui.home.chat.data.Content
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.CallDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ConversationDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.MessageDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ParticipantDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.UserDao
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallWithConversation
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * Every DAO starts null, and each read falls back to emptyFlow(), null or 0, so a read made before
 * the DAOs are set completes without emitting instead of throwing.
 */
class ChatStoreRepo {

    private var activity: Activity? = null
    private var chatApiRepo: ChatApiRepo? = null
    var conversationDao: ConversationDao?=null
    var messageDao: MessageDao?=null
    private var participantDao: ParticipantDao?=null
    private var userDao: UserDao?=null
    private var callDao: CallDao?=null


    fun getAllUnreadMessageCount(): Flow<Int> {
        return messageDao?.getAllUnreadMessageCounts()?: emptyFlow()
    }

    /**
     * The count is read on Dispatchers.IO and handed back on the UI thread. If getActivity()
     * yields null, the callback is never called.
     */
    fun getAllUnreadMessageCount(userId:String,getcount:(Int)->Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // A missing messageDao reports 0 unread rather than skipping the callback.
            val count= messageDao?.getAllUnreadMessageCount(userId = userId)?:0

            getActivity()?.runOnUiThread {
                getcount(count)
            }


        }

    }

    /**
     * Same pattern as the unread count: the callback gets null both for an unknown user and for a
     * missing userDao.
     */
    fun getUserById(userId: String, user:(UserEntity?)->Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val muser= userDao?.getUser(userId)

            getActivity()?.runOnUiThread {
                user(muser)
            }


        }

    }

    fun getMessagesForActiveConversation(currentConversationId:String?): Flow<List<MessageEntity>> {
           // A null conversation id is queried as the empty string rather than skipping the query.
           return messageDao?.getMessagesByConversationId(currentConversationId ?: "")?: emptyFlow()
    }

    fun getMessagesWithFilesForActiveConversation(currentConversationId:String?): Flow<List<MessageWithFiles>> {
        return messageDao?.getMessagesWithFilesByConversationId(currentConversationId ?: "")?: emptyFlow()
    }

    fun getActiveConversationWithDetailsFlow(currentConversationId:String?): Flow<ConversationWithDetailsEntity?> {
        return conversationDao?.getActiveConversationWithDetailsFlow(currentConversationId ?: "")?: emptyFlow()
    }

    fun getActiveConversationWithDetails(currentConversationId:String?): ConversationWithDetailsEntity? {
        return conversationDao?.getActiveConversationWithDetails(currentConversationId ?: "")
    }

    fun getUserWithDetails(userId: String?): Flow<UserEntity?> {
        return userDao?.getUserFlow(userId ?: "") ?: emptyFlow()
    }

    fun activeConversationMessageUniqueUsersLiveData(currentConversationId: String?): Flow<List<String>> {
        return messageDao?.activeConversationMessageUniqueUsersLiveData(conversationId = currentConversationId?:"")?: emptyFlow()
    }

    fun getCallDetailsList(groupId: String?): Flow<List<CallWithConversation>> {
        return callDao?.getCallDetailsList(groupId?:"")?:emptyFlow()
    }

    fun getParticipantsForActiveConversation(currentConversationId: String?): Flow<List<ParticipantsWithDetailsEntity>> {
        return participantDao?.getParticipantsForActiveConversation(currentConversationId?:"")?: emptyFlow()
    }

    fun activeParticipantsForActiveConversationLiveData(currentConversationId: String?): Flow<List<ParticipantsWithDetailsEntity>>{
        return participantDao?.activeParticipantsForActiveConversationLiveData(conversationId = currentConversationId ?: "")?: emptyFlow()
    }

    fun getCallMessagesForActiveConversation(conversationId: String?, parentId: String): Flow<List<MessageEntity>> {
        return messageDao?.getAllCallMessageOfCurrentConversation(conversationId?:"",callParentId = parentId)?: emptyFlow()
    }

    fun getAllConversationsFlow(): Flow<List<ConversationEntity>> {
        return conversationDao?.getAllConversations()?: emptyFlow()
    }

    fun getAllConversationsWithDetails(): Flow<List<ConversationWithDetailsEntity>> {
        return conversationDao?.getAllConversationsWithDetails()?: emptyFlow()
    }

    fun getAllUsers(): Flow<List<UserEntity>> {
        return userDao?.getAllUsers() ?: emptyFlow()
    }

    fun getAllUserIDs(): Flow<List<String>> {
        return userDao?.getAllUserIDs() ?: emptyFlow()
    }

    fun getAllCallConversationsFlow(): Flow<List<CallWithConversation>> {
        return callDao?.getCallsWithConversations()?: emptyFlow()
    }

    /**
     * When group is false, conversationId is looked up as a user id, so a one-to-one chat is named
     * after that user.
     */
    fun getConversationNameFlow(conversationId: String,group: Boolean): Flow<String?> {
        if (group){
            return conversationDao?.getConversationName(conversationId)?: emptyFlow()
        }else{
            return userDao?.getUserName(conversationId)?: emptyFlow()
        }
    }

    /**
     * This runs blocking DAO calls on the caller's thread, one query per conversation. Each
     * conversation with pending messages gets a single delivery receipt listing all their ids. For
     * example, 3 pending in A and none in B sends one receipt for A with 3 ids.
     */
    fun checkAndSendDeliveryStatusOfPreviousMessages() {
        conversationDao?.getAll()?.let { list->
            list.forEach { conversation ->
                val messageStusList = messageDao?.getDeliveryNeededMessages(conversationId = conversation.id)
                if (KotlinUtlis.isNotNullOrEmpty(messageStusList)) {
                    val messageIds = messageStusList?.map { it.id }
                    if (KotlinUtlis.isNotNullOrEmpty(messageIds)) {
                        // The receipt is marked delivered on behalf of Constants.userId.
                        val deliveredContent = Content(
                            eventType = ConversationContentTypes.CONTENT_MESSAGE_DELIVERED,
                            metadata = ChatMetaData(status = 0, lab = Constants.userId),
                            messageIds = messageIds
                        )
                        // ref and eventId come from two separate ULID calls, so they differ.
                        val ref = KotlinUtlis.getULID()
                        // storeLocally = false keeps the receipt out of local storage.
                        // isStatusUpdate flags it as a status event rather than a chat message.
                        chatApiRepo?.sendChat(
                            content = deliveredContent,
                            conversationId = conversation.id,
                            type = ConversationEventTypes.CONVERSATION_MESSAGE,
                            ref = ref,
                            eventId = KotlinUtlis.getULID(),
                            storeLocally = false,
                            isStatusUpdate = true
                        )
                    }
                }
            }
        }
    }

    /**
     * This does the same job as the method above, but with one query for every pending message,
     * which is then grouped. Each group key is sent as the conversation id.
     */
    fun checkAndSendDeliveryStatusOfPreviousMessagesNew() {
        messageDao?.getAllDeliveryNeededMessages()?.let {messages->
            val groupedMessages=groupMessagesByConversationId(messages = messages)
            val conversationIds = groupedMessages.keys
            // With no pending messages there are no keys, so nothing is sent.
            if (KotlinUtlis.isNotNullOrEmpty(conversationIds)) {
                groupedMessages.forEach { (conversationId, message) ->
                    val messageIds = message.map { it.id }
                    if (KotlinUtlis.isNotNullOrEmpty(messageIds)) {
                        val deliveredContent = Content(
                            eventType = ConversationContentTypes.CONTENT_MESSAGE_DELIVERED,
                            metadata = ChatMetaData(status = 0, lab = Constants.userId),
                            messageIds = messageIds
                        )
                        val ref = KotlinUtlis.getULID()
                        chatApiRepo?.sendChat(
                            content = deliveredContent,
                            conversationId = conversationId,
                            type = ConversationEventTypes.CONVERSATION_MESSAGE,
                            ref = ref,
                            eventId = KotlinUtlis.getULID(),
                            storeLocally = false,
                            isStatusUpdate = true
                        )
                    }
                }

            }
        }
    }

}
