/*
 * Stores chat data in the local Room database and exposes its tables as flows and callback
 * queries. storeChatDataToRoomDb is the main entry: it creates or patches a conversation, then
 * writes its thread, messages and participants. insertAllMessage dispatches each message by
 * content type and event type, sending call events to handleCallMessageData; ordinary messages end
 * in storeMessage, which routes by sender to updateOutgoingMessage or updateIncomingMessage and
 * then to checkAndInsertMessage and updateCreatedAtInConversation. Every DAO is resolved once in
 * init from the nullable database, and most accesses use safe calls, so those calls do nothing
 * without a database. Many public methods launch their own IO coroutine and post results back
 * through activity.runOnUiThread, while the rest run on the caller's thread.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import androidx.paging.PagingData
import com.jalronex.vconsol.ui.home.chat.data.CallStatus
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatMetaData
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipants
import com.jalronex.vconsol.ui.home.chat.data.Content
import com.jalronex.vconsol.ui.home.chat.data.Conversation
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallLifecycleTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationEventTypes
import com.jalronex.vconsol.ui.home.chat.data.ConversationMembershipTypes
import com.jalronex.vconsol.ui.home.chat.data.Message
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.home.chat.data.NotificationMuted
import com.jalronex.vconsol.ui.home.chat.data.ParticipantsID
import com.jalronex.vconsol.ui.home.chat.roomdb.AppDatabase
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.CallDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.CallStatusDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ConversationDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.FilesDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.MessageDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ParticipantDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.StatusDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ThreadDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.UserDao
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallStatusEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallWithConversation
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.FilesEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithConversation
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.StatusEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ThreadEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.KotlinUtlis.Companion.getCallTypeFromJsonString
import com.jalronex.vconsol.utils.KotlinUtlis.Companion.isNotNullOrEmpty
import java.io.File
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private const val TAG = "ChatStoreRepo"

class ChatStoreRepo(
    activity: Activity?,
    chatEvents: ChatEvents?,
    chatManager: ChatManager,
    appDatabases: AppDatabase?,
) {
    /**
     * The constructor does not set this. Until a caller assigns it, every chatApiRepo?. call here
     * is skipped, including participant fetches, the user config fetch and delivery receipts.
     */
    var chatApiRepo: ChatApiRepo? = null
    var activity: Activity? = null
    var chatEvents: ChatEvents? = null
    var chatManager: ChatManager
    var appDatabases: AppDatabase? = null
    /**
     * Holds the same reference as appDatabases once init runs. conversationDao is taken from
     * appDatabases and the other DAOs from this field, and ClearAllTablesAction reads it.
     */
    var appDatabase: AppDatabase? = null
    /**
     * Public, like messageDao, because UpdateSeenLeftedUserAction and UpdateSeenNonUpdatedAction
     * write through it directly.
     */
    var conversationDao: ConversationDao? = null
    private var threadDao: ThreadDao? = null
    var messageDao: MessageDao? = null
    private var participantDao: ParticipantDao? = null
    private var userDao: UserDao? = null
    private var statusDao: StatusDao? = null
    private var filesDao: FilesDao? = null
    private var callDao: CallDao? = null
    private var callStatusDao: CallStatusDao? = null

    /**
     * Each DAO is fetched once here. Reassigning appDatabase or appDatabases later does not
     * refresh them, and a null database leaves all of them null.
     */
    init {
        this.activity = activity
        this.chatEvents = chatEvents
        this.chatManager = chatManager
        this.appDatabases = appDatabases
        this.appDatabase = this.appDatabases
        this.conversationDao = appDatabases?.conversationDao()
        this.threadDao = appDatabase?.threadDao()
        this.messageDao = appDatabase?.messageDao()
        this.participantDao = appDatabase?.participantDao()
        this.userDao = appDatabase?.userDao()
        this.statusDao = appDatabase?.statusDao()
        this.filesDao = appDatabase?.filesDao()
        this.callDao = appDatabase?.callDao()
        this.callStatusDao = appDatabase?.callStatusDao()
    }

    /**
     * This helper and the next three skip a null entity and do nothing while the matching DAO is
     * null.
     */
    private fun insertStatus(statusEntity: StatusEntity?) {
        statusEntity?.let { statusDao?.insert(it) }
    }

    private fun insertConversation(conversationEntity: ConversationEntity?) {
        conversationEntity?.let { conversationDao?.insert(it) }
    }

    /**
     * Overload taking an entity. The overload taking a ChatConversation, in the thread region,
     * decides what to insert and calls this one.
     */
    private fun insertThread(threadEntity: ThreadEntity?) {
        threadEntity?.let { threadDao?.insert(it) }
    }

    private fun insertMessage(messageEntity: MessageEntity?) {
        messageEntity?.let { messageDao?.insert(it) }
    }

    /**
     * Picks one of three paths from the local lookup. An existing conversation is patched and gets
     * its thread, messages and participants. An unknown one whose group flag is set, true or
     * false, is inserted with its thread, messages and participants. An unknown one with a null
     * group flag writes nothing here and is handed to chatApiRepo.getParticipants.
     * oneToOneConversationCreated fires for newChat on all three paths.
     */
    fun storeChatDataToRoomDb(
        chatConversation: ChatConversation,
        initialSync: Boolean = false,
        newChat: Boolean = false
    ) {
        val id = chatConversation.conversation.id
        val conversationEntity = ConversationEntity(chatConversation.conversation)
        val conversation = conversationDao?.getConversation(id)
        if (conversation != null) {
            if (isConversationNameUpdated(chatConversation.conversation, conversation)) {
                // isConversationNameUpdated only returns true for a non-empty name, so the !! here
                // holds. The same holds for the description below.
                updateConversationName(id, chatConversation.conversation.name!!)
            }
            // A null group flag counts as false, so description and logo are only refreshed for
            // group conversations.
            if (chatConversation.conversation.group ?: false) {
                if (isConversationDescriptionUpdated(
                        chatConversation.conversation,
                        conversation
                    )
                ) {
                    updateConversationDescription(id, chatConversation.conversation.description!!)
                }
                if (isConversationLogoUpdated(chatConversation.conversation, conversation)) {
                    // The stored logo is the getProperImageUrl form of the incoming logo, and a
                    // missing logo is passed as an empty string.
                    updateConversationLogo(
                        id,
                        KotlinUtlis.getProperImageUrl(chatConversation.conversation.logo ?: "")
                    )
                }
            }
            // A conversation flagged deleted is made visible again before new data is written into
            // it.
            if (conversation.deleted) {
                conversationDao?.visibleDeletedConversation(conversation.id)
            }
            insertThread(chatConversation, initialSync, newChat)
            // While blockedAt holds a value, incoming messages are not stored, but the thread and
            // participants still are.
            if (conversation.blockedAt.isNullOrEmpty()) {
                insertAllMessage(chatConversation, initialSync, newChat)
            }
            insertAllParticipants(chatConversation, initialSync, newChat)
        } else if (chatConversation.conversation.group != null) {
            // An unnamed conversation takes the name of the first participant who is not the
            // current user. For participants [self, B] it is named after B, and it stays null when
            // no other participant exists.
            if (chatConversation.conversation.name == null && KotlinUtlis.isNotNullOrEmpty(
                    chatConversation.participants
                )
            ) {
                conversationEntity.name =
                    getParticipantName(chatConversation.participants)
            }
            conversationEntity.logo = KotlinUtlis.getProperImageUrl(conversationEntity.logo ?: "")
            // The conversation row is inserted before the messages, so
            // updateCreatedAtInConversation can find it and set its unread count, updatedAt and
            // last message.
            insertConversation(conversationEntity)
            insertThread(chatConversation, initialSync, newChat)
            insertAllMessage(chatConversation, initialSync, newChat)
            insertAllParticipants(chatConversation, initialSync, newChat)
        } else {
            // Nothing is stored locally on this path. chatApiRepo.getParticipants receives the
            // conversation ID, true, this payload and the sync flag.
            chatApiRepo?.getParticipants(id, true, chatConversation, initialSync)
        }
        if (newChat) {
            chatEvents?.oneToOneConversationCreated(chatConversation)
        }
    }

    /**
     * A null or empty participant list writes nothing. Each participant is reconciled separately
     * through checkAndInsertParticipant.
     */
    private fun insertAllParticipants(
        chatConversation: ChatConversation,
        initialSync: Boolean = false,
        newChat: Boolean = false
    ) {
        val conversationId = chatConversation.conversation.id
        chatConversation.participants?.let {
            if (KotlinUtlis.isNotNullOrEmpty(it)) {
                for (participant in it) {
                    checkAndInsertParticipant(participant, conversationId)
                }
            }
        }
    }

    /**
     * Rebuilds the stored participant from its participant and user rows and compares it with the
     * incoming one by ChatParticipant equality. An equal participant writes nothing. A changed or
     * unknown one has its user merged through checkAndInsertUser, and then its participant row is
     * inserted.
     */
    private fun checkAndInsertParticipant(
        participant: ChatParticipant,
        conversationId: String
    ) {
        val participantEntity = ParticipantEntity(participant, conversationId)
        val userEntity = UserEntity(participant)
        // participantEntity.userID must be non-null; the !! throws for a participant without an
        // ID.
        val participantsWithDetailsEntity: ParticipantsWithDetailsEntity? =
            participantDao?.getParticipantWithDetails(
                conversationId,
                participantEntity.userID!!
            )
        if (participantsWithDetailsEntity != null) {
            val existingParticipant = ChatParticipant(
                participantsWithDetailsEntity.participantEntity,
                participantsWithDetailsEntity.userEntity
            )
            if (participant == existingParticipant) {
                Log.d("ChatStoreRepo", "checkAndInsertParticipant: No change in participant")
            } else {
                Log.d(
                    "ChatStoreRepo",
                    "checkAndInsertParticipant: Participant updated"
                )
                getUpdatedUserEntity(UserEntity(existingParticipant), userEntity)
                // checkAndInsertUser merges with the user row currently in the database, so empty
                // incoming fields keep their stored values.
                checkAndInsertUser(userEntity)
                participantDao?.insert(participantEntity)
            }
        } else {
            Log.d("ChatStoreRepo", "checkAndInsertParticipant: New participant")
            checkAndInsertUser(userEntity)
            participantDao?.insert(participantEntity)
        }
    }

    /**
     * Copies only non-empty fields from newUserEntity onto existingUserEntity and returns that
     * same mutated object, so blanks never erase stored data. For example, stored name A and phone
     * 1 with incoming name empty and phone 2 give name A and phone 2.
     */
    private fun getUpdatedUserEntity(
        existingUserEntity: UserEntity,
        newUserEntity: UserEntity
    ): UserEntity {
        if (KotlinUtlis.isNotNullOrEmpty(newUserEntity.name)) {
            existingUserEntity.name = newUserEntity.name
        }
        if (KotlinUtlis.isNotNullOrEmpty(newUserEntity.email)) {
            existingUserEntity.email = newUserEntity.email
        }
        if (KotlinUtlis.isNotNullOrEmpty(newUserEntity.phone)) {
            existingUserEntity.phone = newUserEntity.phone
        }
        if (KotlinUtlis.isNotNullOrEmpty(newUserEntity.profilePic)) {
            existingUserEntity.profilePic = newUserEntity.profilePic
        }
        if (KotlinUtlis.isNotNullOrEmpty(newUserEntity.profilePicSmall)) {
            existingUserEntity.profilePicSmall = newUserEntity.profilePicSmall
        }

        return existingUserEntity
    }

    /**
     * Runs only when the thread exists, has at least one message and is not for a new chat. Each
     * message is dispatched first by content type (receipts, delete for me, delete for all, edit)
     * and only then by event type, so a receipt or an edit never reaches the event-type branches.
     * Anything unmatched is stored as an ordinary message. After the loop, outside initial sync,
     * chatManager.sendDeliveryStatus is called once for the whole conversation.
     */
    private fun insertAllMessage(chatConversation: ChatConversation, initialSync: Boolean,newChat :Boolean) {
        val conversationID: String = chatConversation.conversation.id
        if ((chatConversation.thread != null && !newChat) && chatConversation.thread?.messages?.let {
                KotlinUtlis.isNotNullOrEmpty(it)
            } == true
        ) {
            for (message in chatConversation.thread?.messages.orEmpty()) {
                val contentType: String? = message.content.contentType
                if (contentType == ConversationContentTypes.CONTENT_MESSAGE_DELIVERED || contentType == ConversationContentTypes.CONTENT_MESSAGE_SEEN) {
                    // Receipts update per-recipient status rows and are also stored as messages of
                    // their own.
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
                    // Delete for me removes the listed message IDs locally. Delete for all, below,
                    // keeps the rows and only sets their delete flag.
                    messageDao?.deleteMessagesByIds(message.content.eventList.orEmpty())
                } else if (contentType == ConversationContentTypes.CONTENT_MESSAGE_DELETE_ALL) {
                    messageDao?.updateDeleteFlag(message.content.eventList.orEmpty(),true)
                }
                else if (contentType == ConversationContentTypes.CONTENT_MESSAGE_EDIT) {
                    updateEditedMessage(message)
                } else if(message.eventType==ConversationEventTypes.CONVERSATION_CREATED){
                    // The creation event is stored as a message, even during initial sync.
                    storeMessage(
                        MessageEntity(
                            message,
                            conversationID,
                            MessageSentStatus.SEND,
                            KotlinUtlis.getULID()
                        )
                    )
                } else if (message.eventType == ConversationEventTypes.CONVERSATION_CLEAR) {
                    // The cleared conversation is the one named in content.target, which need not
                    // be conversationID. A missing target becomes an empty string, and the clear
                    // event's own ID is passed along.
                    messageDao?.deleteAllMessagesByConversationId(
                        message.content.target?:"", message.id
                    )
                } else {
                    val eventType: String = message.eventType
                    if (eventType == ConversationEventTypes.CONVERSATION_DELETED) {
                        // Throws when conversationDao is null. The target conversation is flagged
                        // deleted, and then its messages are cleared the same way as for a clear
                        // event.
                        conversationDao!!.updateDeleteStatus(
                            message.content.target?:"",true
                        )
                        messageDao?.deleteAllMessagesByConversationId(
                            message.content.target?:"", message.id
                        )
                    } else if (eventType == ConversationEventTypes.CONVERSATION_NAME) {
                        Log.d("ChatStoreRepo", "CONVERSATION_NAME: " + message)
                        var updatedName: String? = ""
                        // The new name comes from body first and name second. For example, an
                        // empty body with name X gives X, and if both are empty the result is an
                        // empty string.
                        if (isNotNullOrEmpty(
                                message.content.body
                            )
                        ) updatedName = message.content.body
                        else if (isNotNullOrEmpty(
                                message.content.name
                            )
                        ) updatedName = message.content.name
                        // The conversation is renamed only outside initial sync and only with a
                        // non-empty name; otherwise only its participant-updated flag is set to
                        // false. The event message is stored on both paths.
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
                        // Same rule as for names: body first, then description, applied only
                        // outside initial sync. Otherwise the participant-updated flag is cleared.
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
                        // Call events take their own path, which also stores the event message.
                        handleCallMessageData(message, conversationID, initialSync)
                    } else if (eventType == ConversationEventTypes.CONVERSATION_MEMBER) {
                        // During initial sync no participant changes: the participant-updated flag
                        // is cleared and the event is stored. Outside it, a join inserts or
                        // updates the target, and a leave removes the target, whose ID must be
                        // non-null. An admin grant or revoke refetches all participants and stores
                        // the event only if it targets the current user.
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
                                participantDao?.removeParticipantFromGroup(
                                    conversationID, leftParticipant.id!!
                                )
                            } else if (message.content.membership == ConversationMembershipTypes.MEMBERSHIP_ADMIN || message.content.membership == ConversationMembershipTypes.MEMBERSHIP_REVOKE_ADMIN) {
                                chatApiRepo?.getParticipants(conversationID)
                                isToStoreMessage =
                                    message.content.target == Constants.userId
                            }
                            // Any membership change that targets the current user also clears the
                            // conversation's participant-updated flag.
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
                        // A config event triggers a user config fetch and is not stored as a
                        // message.
                        chatApiRepo?.getUserConfig()
                    } else if (eventType == ConversationEventTypes.CONVERSATION_LOGO) {
                        // Logo changes, and the logo deletions below, are ignored entirely during
                        // initial sync: neither the logo nor the event message is written.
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
                        // Call invites reaching this fallback are marked delivered and seen during
                        // initial sync. Outside it they keep the values MessageEntity gives them.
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
            // Receipts are only sent for live updates; an initial sync sends none from here.
            if (!initialSync) chatManager.sendDeliveryStatus(chatConversation)
        }
    }

    /**
     * Finds the edited message by content.parentID. Its body is replaced if it is a plain message,
     * otherwise its comment is, and the edit's createdAt is passed along. An unknown original or
     * empty new text changes nothing.
     */
    fun updateEditedMessage(message:Message){
        val originalmessageId = message.content?.parentID?:""
        val originalMessage=messageDao?.getMessageByMessageId(originalmessageId)
        if (originalMessage != null) {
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
     * Parses both strings as UTC with the pattern yyyy-MM-dd'T'HH:mm:ss'Z' and compares year,
     * month and day. The calendars use the device's default time zone, so the day boundary is the
     * local one: two UTC times an hour apart that straddle local midnight count as different days.
     * A string in another format makes parse throw ParseException.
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
     * An outgoing call joins the previous call's group when four things hold: both calls are in
     * the same conversation, they come from the same sender, both call types can be read from the
     * metadata and match, and both fall on the same local day.
     */
    private fun isNeedToGroupCall(lastCallEntity: CallEntity,callEntity: CallEntity):Boolean{
        val lastCallType=getCallTypeFromJsonString(lastCallEntity.callMetadata)
        val currentCallType=getCallTypeFromJsonString(callEntity.callMetadata)
        val isSameUser=(lastCallEntity.conversationID == callEntity.conversationID&&lastCallEntity.senderID==callEntity.senderID)
        val isSameCallType=(lastCallType != null && currentCallType != null && (lastCallType == currentCallType))
        return (isSameUser && isSameCallType && isSameDay(lastCallEntity.createdAt,callEntity.createdAt))
    }

    /**
     * Adds one condition to the outgoing rule: the previous call must not have ended as REJECT or
     * TIMEOUT, so a rejected or unanswered previous call starts a new group.
     */
    private fun isNeedToGroupIncomingCall(lastCallEntity: CallEntity,callEntity: CallEntity):Boolean{
        val callStatus=lastCallEntity.status
        val lastCallType=getCallTypeFromJsonString(lastCallEntity.callMetadata)
        val currentCallType=getCallTypeFromJsonString(callEntity.callMetadata)
        val isSameUser=(lastCallEntity.conversationID == callEntity.conversationID&&lastCallEntity.senderID==callEntity.senderID)
        val isSameCallType=(lastCallType != null && currentCallType != null && (lastCallType == currentCallType))
        val isCallIdNotStored=callStatus==null || (callStatus != CallStatus.REJECT && callStatus != CallStatus.TIMEOUT)
        return (isSameUser && isSameCallType && isSameDay(lastCallEntity.createdAt,callEntity.createdAt) && isCallIdNotStored)
    }

    // Stores a call-related chat message, groups consecutive calls and updates the
    // call status of the message being answered.
    private fun handleCallMessageData(
        message: Message,
        conversationId: String,
        initialSync: Boolean
    ) {
        // The event message is always stored first. During initial sync it is marked delivered and
        // seen and given callStatus INVITE, whatever its content type.
        val messageEntity =
            MessageEntity(message, conversationId, MessageSentStatus.SEND, KotlinUtlis.getULID())
        if (initialSync) {
            messageEntity.delivered = true
            messageEntity.seen = true
            messageEntity.callStatus = CallStatus.INVITE
        }
        storeMessage(messageEntity)
        if (message.content.contentType == ConversationCallLifecycleTypes.CALL_INVITE) {
            val callEntity = CallEntity(message, conversationId)
            // For an invite from the current user, the latest call row is the candidate group. If
            // it qualifies, the new call continues it: a last call with callCount 2 in group G
            // gives the new call callCount 3 and group G, and the last call's id is passed to
            // updateLastCallForGrouping.
            if (message.senderID == Constants.userId) {
                val lastCallEntity: CallEntity? = callDao?.getLastCallEntity()
                if (lastCallEntity != null && isNeedToGroupCall(lastCallEntity, callEntity)) {
                    callEntity.callCount = lastCallEntity.callCount + 1
                    callEntity.groupID = lastCallEntity.groupID
                    callDao?.updateLastCallForGrouping(lastCallEntity.id)
                }
            } else {
                // An incoming invite is checked against call muting before grouping, but only for
                // live updates.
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
            // The new call row is inserted whether or not it joined a group.
            callDao?.insert(callEntity)

        } else if (message.content.contentType == ConversationCallLifecycleTypes.CALL_RING) {
            val parentMessageEntity = messageDao?.getMessageByMessageId(
                message.content.parentID ?: ""
            )
            // Without a stored parent invite that has a sender, no status is raised, but the ring
            // is still logged below.
            if (parentMessageEntity != null && (KotlinUtlis.isNotNullOrEmpty(parentMessageEntity.senderID))) {
                if (parentMessageEntity.senderID == Constants.userId) {
                    // A parent sent by the current user is raised to RING only while its stored
                    // status is below RING, with a null status counting as 0. A status at or above
                    // RING is never lowered. The message row is found by messageKey and the call
                    // row by the parent's id.
                    if ((parentMessageEntity.callStatus ?: 0) < CallStatus.RING) {
                        messageDao?.updateCallStatus(
                            CallStatus.RING,
                            parentMessageEntity.messageKey
                        )
                        callDao?.updateStatus(CallStatus.RING, parentMessageEntity.id)
                    }
                } else if (messageEntity.senderID == Constants.userId) {
                    // A ring on someone else's invite only counts when the current user sent the
                    // ring.
                    if ((parentMessageEntity.callStatus ?: 0) < CallStatus.RING) {
                        messageDao?.updateCallStatus(
                            CallStatus.RING,
                            parentMessageEntity.messageKey
                        )
                        callDao?.updateStatus(CallStatus.RING, parentMessageEntity.id)
                    }
                }
            }
            // Every ring is logged in the call status table, whether or not the parent was
            // updated.
            insertCallStatus(message, ConversationCallLifecycleTypes.CALL_RING)

        } else if (message.content.contentType == ConversationCallLifecycleTypes.CALL_ACCEPT) {
            val parentMessageEntity = messageDao?.getMessageByMessageId(
                message.content.parentID ?: ""
            )
            // Accept follows the same rules as ring. The parent is raised to ACCEPT only from a
            // lower status, and another user's invite only when the current user accepted.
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

                // A reject of the current user's own invite only counts when the current user also
                // sent the reject.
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
                    // The current user rejecting someone else's invite marks it REJECT, if its
                    // status is still below REJECT.
                    if ((parentMessageEntity.callStatus ?: 0) < CallStatus.REJECT) {
                        messageDao?.updateCallStatus(
                            CallStatus.REJECT,
                            parentMessageEntity.messageKey
                        )
                        callDao?.updateStatus(CallStatus.REJECT, parentMessageEntity.id)
                    }
                } else if (messageEntity.senderID == (parentMessageEntity.senderID)) {

                    // Here the reject comes from the invite's own sender, who is not the current
                    // user. The call is recorded as TIMEOUT rather than REJECT and is split out of
                    // its group.
                    if ((parentMessageEntity.callStatus ?: 0) < CallStatus.TIMEOUT) {

                        messageDao?.updateCallStatus(
                            CallStatus.TIMEOUT,
                            parentMessageEntity.messageKey
                        )
                        callDao?.updateStatus(CallStatus.TIMEOUT, parentMessageEntity.id)

                        // Detach the unanswered call from its group and move the group count
                        val parentCallEntity = callDao?.getCallById(parentMessageEntity.id)
                        // The parent call is detached only if its group holds more than one call.
                        // When one of the two count handovers below applies, the parent moves into
                        // a fresh ULID group with callCount 1.
                        val parentCallEntityList = callDao?.getAllCallByGroupId(
                            parentCallEntity?.groupID ?: ""
                        )
                        if (parentCallEntity != null && (parentCallEntityList?.size ?: 0) > 1) {
                            var lastCompactCallEntity: CallEntity? = null
                            // Parent with callCount 0: the first entry in the group list with a
                            // positive count loses one, so a count of 3 becomes 2. If no entry has
                            // a positive count, nothing is changed.
                            if (parentCallEntity.callCount == 0) {
                                lastCompactCallEntity = parentCallEntityList?.filter {
                                    it.callCount > 0
                                }?.firstOrNull()
                                if (lastCompactCallEntity != null && lastCompactCallEntity.callCount > 0) {
                                    val count = lastCompactCallEntity.callCount
                                    lastCompactCallEntity.callCount = count - 1
                                    callDao?.updateCallCount(
                                        lastCompactCallEntity.id,
                                        count - 1
                                    )
                                    callDao?.updateGroupId(
                                        parentCallEntity.id,
                                        KotlinUtlis.getULID()
                                    )
                                    callDao?.updateCallCount(parentCallEntity.id, 1)
                                }
                            } else {
                                // Otherwise the parent's count goes to the other call with the
                                // greatest id. For example, a parent with count 3 and others c1
                                // and c2 leaves c2 with count 3.
                                lastCompactCallEntity = parentCallEntityList?.filter {
                                    it.id != parentCallEntity.id
                                }?.sortedBy { it.id }?.last()
                                if (lastCompactCallEntity != null && parentCallEntity.callCount > 0) {
                                    val count = parentCallEntity.callCount
                                    // This only changes the in-memory copy; the parent's stored
                                    // count is set to 1 below.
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
            // Every reject is logged in the call status table, whatever happened to the parent.
            insertCallStatus(message, ConversationCallLifecycleTypes.CALL_REJECT)

        } else if (message.content.contentType == ConversationCallLifecycleTypes.CALL_TIMEDOUT) {
            val parentMessageEntity = messageDao?.getMessageByMessageId(
                message.content.parentID ?: ""
            )
            if (parentMessageEntity != null && (KotlinUtlis.isNotNullOrEmpty(parentMessageEntity.senderID))) {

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
                                        count - 1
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
            // Every timeout is logged in the call status table.
            insertCallStatus(message, ConversationCallLifecycleTypes.CALL_TIMEDOUT)

        }

    }

    // region Call handling

    private fun insertCallStatus(message: Message, responseType: String) {
        // Stores one call status row per ring, accept, reject or timeout message, tagged with its
        // lifecycle type.
        val entity = CallStatusEntity(message, responseType)
        callStatusDao?.insert(entity)
    }

    /**
     * Only acts while the conversation's call notifications are muted until a future instant; then
     * mutedConversationIncomingCall receives the conversation and the invite. An unmuted
     * conversation, or one not stored locally, triggers nothing here. Instant.parse throws for a
     * stored value that is not an ISO-8601 instant.
     */
    private fun checkAndShowCall(messageEntity: MessageEntity) {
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
        // A thread is written only when present, only when the chat is not new, and only when its
        // previous field is non-empty.
        val conversationID = chatConversation.conversation.id
        if (chatConversation.thread != null && !newChat) {
            if (KotlinUtlis.isNotNullOrEmpty(chatConversation.thread?.previous)) {
                val threadEntity = ThreadEntity(chatConversation.thread, conversationID)
                val localThread = threadDao?.getThread(conversationID)
                if (localThread != null) {
                    // The new thread data takes the stored thread's primary key, so it carries the
                    // same key as the existing row.
                    threadEntity.primarykey = localThread.primarykey
                    insertThread(threadEntity)
                } else {
                    // A failing insert of a new thread is logged with the stored conversation and
                    // the payload and then ignored, so message and participant storage still run.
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
        // A message with a missing or empty createdAt gets the current time, formatted in UTC as
        // yyyy-MM-dd'T'HH:mm:ss'Z'. Typing indicators are never stored and never touch the
        // conversation row.
        if (messageEntity.createdAt.isNullOrEmpty()) {
            val calendar = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val formattedDate = sdf.format(calendar.time)
            messageEntity.createdAt = formattedDate
        }
        if (messageEntity.contentType != ConversationContentTypes.CONTENT_MESSAGE_TYPING) {

            insertMessage(messageEntity)
            // The insert comes first so that the unread count in updateCreatedAtInConversation is
            // recomputed from a table that already holds this message.
            updateCreatedAtInConversation(messageEntity)
        }
    }

    /**
     * Recomputes the conversation's unread count from the message table and then moves updatedAt
     * and the last message forward. For content types outside
     * ChatManagerHelper.unWantedContentTypes, a newer message (or any message when updatedAt is
     * null) becomes the last message, and call invites may update lastInvite. Other content types
     * only fill these fields when updatedAt was null. Nothing happens without a conversation ID or
     * a local conversation row.
     */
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

                    // A message timed exactly at updatedAt does not replace the last message; only
                    // a strictly later createdAt does.
                    if (updatedDb == null || createdDate.after(
                            updatedDb
                        )) {
                        conversationDao?.updateUpdatedAt(
                            messageEntity.conversationID!!,
                            messageEntity.createdAt!!
                        )
                        // The last message is recorded by messageKey, but only when the message
                        // has a non-empty id.
                        if (KotlinUtlis.isNotNullOrEmpty(messageEntity.id)) {
                            conversationDao?.updateLastMessage(
                                messageEntity.conversationID!!,
                                messageEntity.messageKey!!
                            )
                        }

                    }
                    // An invite whose id differs from its local messageKey is tracked in
                    // lastInvite. IDs are compared as strings, so lastInvite moves from A1 to A2
                    // but not from A3 to A2.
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
                    // Unwanted content types still fill updatedAt and the last message for a
                    // conversation that had no updatedAt yet.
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

    /**
     * An empty string gives the time one year before now, so it compares as older than recent
     * messages. Otherwise the string is parsed with yyyy-MM-dd'T'HH:mm:ss'Z', with the trailing Z
     * matched as a literal. No time zone is set, so the time is read in the device's default zone,
     * and text in another format makes parse throw ParseException.
     */
    fun convertDateStringToDate(dateString: String): Date {
        return if (dateString.isEmpty()) {
            val oneYearBefore = Calendar.getInstance()
            oneYearBefore.add(Calendar.YEAR, -1)
            oneYearBefore.time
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

    /**
     * A name counts as changed only when the incoming one is non-empty and differs, so an incoming
     * null or empty name never clears the stored one. The description check below follows the same
     * rule.
     */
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

    /**
     * The non-empty test uses the normalized URL, while the comparison is between the raw incoming
     * logo and the stored value.
     */
    private fun isConversationLogoUpdated(
        newConversationEntity: Conversation,
        existingConversationEntity: ConversationEntity
    ): Boolean {
        val logoUrl = KotlinUtlis.getProperImageUrl(newConversationEntity.logo ?: "")
        return KotlinUtlis.isNotNullOrEmpty(logoUrl) &&
                newConversationEntity.logo != existingConversationEntity.logo
    }

    /**
     * Returns the name of the first participant who is not the current user. It returns null when
     * there is no such participant or that name is null.
     */
    fun getParticipantName(chatParticipants: List<ChatParticipant>): String? {
        return chatParticipants.find { it.id != Constants.userId }?.name
    }

    /**
     * Does nothing when activity is null. Otherwise it hops to the UI thread and from there starts
     * an IO coroutine that empties the message, conversation, file, thread and call status tables.
     * Participant, user, status and call rows are left in place, and any exception stops the
     * deletes and is ignored.
     */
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
        // Incoming messages are matched by id, and an already stored one is left unchanged, so a
        // repeated event is written only once.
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

    /**
     * Routes by sender: the current user's messages are reconciled by idempotency key, and all
     * others by message id.
     */
    fun storeMessage(messageEntity: MessageEntity) {
        if (messageEntity.senderID == Constants.userId) {
            updateOutgoingMessage(messageEntity)
        } else {
            updateIncomingMessage(messageEntity)

        }
    }

    /**
     * Mutates the given message so that primaryKey becomes both its messageKey and idempotencyKey
     * and conversationId becomes its conversation, then stores it as a new message. An attached
     * file row is re-keyed with the same primaryKey so it stays linked to the copy.
     */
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

    /**
     * An outgoing message is matched by its idempotency key; without a match it is inserted as
     * new. A match is the locally created copy, which receives the incoming id, SEND status and
     * createdAt.
     */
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
            // The conversation's unread count, updatedAt and last message are refreshed for any
            // matched message, including one whose sender is not the current user.
            updateCreatedAtInConversation(messageEntity)
        }
    }

    // endregion

    fun storeFilePath(localPath: String, message: MessageWithFiles) {
        // The file row is keyed by the message's messageKey. If the metadata has no file name, the
        // current time in milliseconds is used as the name. contentType must be non-null.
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

    /**
     * Only an explicit false from exists triggers downloadFile, which is posted to the UI thread.
     * Otherwise a stored file row leads to openFile, called on the IO dispatcher. With no DAO both
     * checks yield null and nothing happens.
     */
    fun checkIfFileIsExist(message: MessageWithFiles) {
        CoroutineScope(Dispatchers.IO).launch {
            if (filesDao?.exists(message.messageEntity.messageKey) == false) {
                activity?.runOnUiThread {
                    chatEvents?.downloadFile(message)
                }
            } else if (filesDao?.getFile(message.messageEntity.messageKey) != null) {
                chatEvents?.openFile(message)
            }
        }
    }

    /**
     * Creates one status row per participant other than the current user, keyed by participant id
     * and messageKey. Every such participant needs a non-null id.
     */
    fun insertAllStatusEntriesForMessage(messageEntity: MessageEntity, list: List<ChatParticipant>) {

        for (participant in list) {
            if (participant.id != Constants.userId) {
                val statusEntity = StatusEntity(participant.id!!, messageEntity.messageKey)
                Log.d("ChatStoreRepo", "insertAllStatusEntriesForMessage: ${participant.name}")
                insertStatus(statusEntity)
            }
        }
    }

    /**
     * Receipts from other users update the per-recipient status of each listed message the current
     * user sent, then check whether all recipients have reached seen or delivered. Receipts sent
     * by the current user instead mark the listed messages directly through
     * updateSeenDeliveryStatus. contentType must be non-null.
     */
    @SuppressLint("SuspiciousIndentation")
    fun updateReceiptStatus(message: Message, conversationId: String) {
        val eventLists = message.content.eventList
        val senderID = message.senderID
        val contentType = message.content.contentType!!
        val isSeen =
            contentType == ConversationContentTypes.CONTENT_MESSAGE_SEEN
        val isDelivered =
            contentType == ConversationContentTypes.CONTENT_MESSAGE_DELIVERED || contentType == ConversationContentTypes.CONTENT_MESSAGE_SEEN

        // A seen receipt also counts as delivered. A seen receipt at time T sets both times to T,
        // while a delivered receipt at T sets only the delivered time.
        val seenTime = if (isSeen) message.createdAt else null
        val deliveredTime = if (isDelivered) message.createdAt else null
        if (senderID != Constants.userId) {
            eventLists?.let { eventList ->
                for (messageId in eventList) {
                    messageDao?.let { messageDao ->
                        val message = messageDao.getMessageByMessageId(messageId)
                        // Listed IDs that are unknown locally, or that belong to messages from
                        // other senders, are skipped.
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
                                if (status == null) {
                                    Log.d("ChatStoreRepo", "updateReceiptStatus: $status")
                                    insertStatus(statusEntity)
                                } else {
                                    Log.d("ChatStoreRepo", "updateReceiptStatus: $status")
                                    // An existing row only takes the times this receipt carries,
                                    // so a later delivered receipt never clears a stored seen
                                    // time.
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
        // The recipient total comes from the metadata's recipientsCount and defaults to 1. Seen
        // wins over delivered: with 3 recipients, 3 seen rows mark the message seen, while 2 seen
        // and 3 delivered mark it delivered only. Nothing is written if getMessageByPrimaryKey
        // finds no message.
        val totalUsers =
            content?.metadata?.recipientsCount ?: 1
        val seenCount = statusDao?.getTotalSeenCount(messageKey) ?: 0
        val deliveredCount = statusDao?.getTotalDeliveredCount(messageKey) ?: 0
        messageDao?.getMessageByPrimaryKey(messageKey)?.let {

            if (totalUsers <= seenCount) {
                messageDao?.setMessageSeenByMessageKey(messageKey)
            } else if (totalUsers <= deliveredCount) {
                messageDao?.setMessageDeliveredByMessageKey(messageKey)
            }

        }
    }

    /**
     * Flags the current user's participant row as having left; Constants.userId must be non-null.
     * It then notifies chatEvents from the same IO coroutine.
     */
    fun leaveGroupSuccess(conversationId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            participantDao?.updateLeaveGroupStatus(conversationId, Constants.userId!!, true)
            chatEvents?.leaveGroupSuccess(conversationId)
        }
    }

    /**
     * Only the first ID in participants is removed and reported. participants and that ID must be
     * non-null.
     */
    fun removeParticipantFromGroup(conversationId: String, participantsID: ParticipantsID) {
        val participantId = participantsID.participants!!.first()
        participantDao?.removeParticipantFromGroup(conversationId, participantId!!)
        chatEvents?.participantRemoveFromGroupComplete(conversationId, participantId!!)
    }

    /**
     * Records where an uploaded file lives, keyed by the message's messageKey, with the file's
     * absolute path and name. contentType must be non-null.
     */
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

    /**
     * Marks each listed message by id, applying delivered and seen independently;
     * updateReceiptStatus passes delivered as true for seen receipts too. A null eventList changes
     * nothing.
     */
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

    /**
     * Runs the action on its own IO coroutine, and the caller does not wait for it.
     */
    fun updateSeenDeliveryStatusForLeftedUser(messageList: List<MessageWithFiles>) {
        CoroutineScope(Dispatchers.IO).launch {
            UpdateSeenLeftedUserAction(messageList, this@ChatStoreRepo).run()
        }
    }

    /**
     * Same as above for the messages of one conversation; that conversation's unread count is
     * recomputed afterwards.
     */
    fun updateSeenDeliveryStatusForNonUpdatedNeededMessages(messageList: List<Message>, conversationID: String) {
        CoroutineScope(Dispatchers.IO).launch {
            UpdateSeenNonUpdatedAction(messageList, this@ChatStoreRepo, conversationID).run()
        }
    }

    /**
     * Each message gets its own IO coroutine, so the writes may finish in any order.
     */
    fun updateCallSeenDeliveryStatus(messages: List<Message>) {
        messages.forEach {
            CoroutineScope(Dispatchers.IO).launch {
                messageDao?.setMessageSeen(it.id)
            }
        }
    }

    /**
     * The lookup runs on Dispatchers.IO and the callback on the UI thread. With a null activity
     * the callback is never called.
     */
    fun checkIfFileIsExist(message: MessageWithFiles, isFileExist: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val isExist = filesDao?.exists(message.messageEntity.messageKey)
            activity?.runOnUiThread {
                // Only an explicit "false" from the DAO counts as missing
                isFileExist.invoke(isExist != false)
            }
        }
    }

    /**
     * The callback getters from here on follow the same pattern: the query runs on an IO coroutine
     * and the callback is posted to the UI thread, so it never fires when activity is null. A
     * missing DAO passes null.
     */
    fun getLastCallInvitationOfConversationForCall(conversationId: String, lastCall: (MessageEntity?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val msg = messageDao?.getLastCallInvitationOfConversationForCall(conversationId)
            activity?.runOnUiThread {
                lastCall.invoke(msg)
            }
        }
    }

    fun lastMessageOfCurrentConversation(conversationId: String, lastMessage: (MessageEntity?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val msg = messageDao?.getLastShowableMessagesOfConversation(conversationId)
            activity?.runOnUiThread {
                lastMessage.invoke(msg)
            }
        }
    }

    fun getUnReadMessageCountOfCurrentConversation(conversationId: String, unReadMessageCount: (Int?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val count = messageDao?.getUnreadMessageCountByConversationId(conversationId)
            activity?.runOnUiThread {
                unReadMessageCount.invoke(count)
            }
        }
    }

    fun getUnreadCallMessageCount(conversationId: String, unReadCallMessageCount: (Int?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val count = messageDao?.getUnreadCallMessageCount(conversationId)
            activity?.runOnUiThread {
                unReadCallMessageCount.invoke(count)
            }
        }
    }

    fun getParticipantsCountOfConversation(
        conversationId: String, participantCount: (Int) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Counts the returned rows other than the current user, giving 0 without a DAO.
            val pCount = participantDao?.getParticipantCount(conversationId)?.count { it.userID != Constants.userId } ?: 0
            activity?.runOnUiThread {
                participantCount.invoke(pCount)
            }
        }
    }

    /**
     * Without a DAO this is emptyFlow, which completes without emitting. The flow getters below
     * fall back the same way and query a null conversation ID as an empty string.
     */
    fun getAllUnreadMessageCount(): Flow<Int> {
        return messageDao?.getAllUnreadMessageCounts()?: emptyFlow()
    }

    /**
     * Callback variant for one user's total, giving 0 without a DAO.
     */
    fun getAllUnreadMessageCount(userId:String,getcount:(Int)->Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val count= messageDao?.getAllUnreadMessageCount(userId = userId)?:0

            activity?.runOnUiThread {
                getcount(count)
            }

        }

    }

    fun getUserById(userId: String, user:(UserEntity?)->Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val muser= userDao?.getUser(userId)

            activity?.runOnUiThread {
                user(muser)
            }

        }

    }

    fun getMessagesForActiveConversation(currentConversationId:String?): Flow<List<MessageEntity>> {
           return messageDao?.getMessagesByConversationId(currentConversationId ?: "")?: emptyFlow()
    }

    fun getMessagesWithFilesForActiveConversation(currentConversationId:String?): Flow<List<MessageWithFiles>> {
        return messageDao?.getMessagesWithFilesByConversationId(currentConversationId ?: "")?: emptyFlow()
    }

    fun getActiveConversationWithDetailsFlow(currentConversationId:String?): Flow<ConversationWithDetailsEntity> {
        return conversationDao?.getActiveConversationWithDetailsFlow(currentConversationId ?: "")?: emptyFlow()
    }

    fun getActiveConversationWithDetails(currentConversationId:String?): ConversationWithDetailsEntity? {
        // Runs the query on the caller's thread, unlike the callback getters above.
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
     * A group's name comes from the conversation row. For a one-to-one conversation, the
     * conversation ID is looked up as a user ID and that user's name is returned.
     */
    fun getConversationNameFlow(conversationId: String,group: Boolean): Flow<String> {
        if (group){
            return conversationDao?.getConversationName(conversationId)?: emptyFlow()
        }else{
            return userDao?.getUserName(conversationId)?: emptyFlow()
        }
    }

    /**
     * Walks every stored conversation. For each one with messages that still need a delivery
     * receipt, it sends one CONTENT_MESSAGE_DELIVERED message listing their IDs, with a fresh ULID
     * as idempotency key and another as primary key. Runs on the caller's thread, and nothing is
     * sent without chatApiRepo.
     */
    fun checkAndSendDeliveryStatusOfPreviousMessages() {
        conversationDao?.getAll()?.let { list->
            list.forEach { conversation ->
                val messageStusList = messageDao?.getDeliveryNeededMessages(conversationId = conversation.id)
                if (KotlinUtlis.isNotNullOrEmpty(messageStusList)) {
                    val messageIds = messageStusList?.map { it.id }
                    if (KotlinUtlis.isNotNullOrEmpty(messageIds)) {
                        val deliveredContent = Content(
                            contentType = ConversationContentTypes.CONTENT_MESSAGE_DELIVERED,
                            metadata = ChatMetaData(forwardedCount = 0, originator = Constants.userId),
                            eventList = ArrayList(messageIds)
                        )
                        val ref = KotlinUtlis.getULID()
                        // needUpdateStatus = false stores no message row for the receipt; with
                        // delivered = true the listed messages are marked delivered instead.
                        chatApiRepo?.sendChat(
                            content = deliveredContent,
                            conversationId = conversation.id,
                            eventType = ConversationEventTypes.CONVERSATION_MESSAGE,
                            idempotencyKey = ref,
                            primaryKey = KotlinUtlis.getULID(),
                            needUpdateStatus = false,
                            delivered = true
                        )
                    }
                }
            }
        }
    }

    /**
     * Does the same with one query for all conversations. The messages are grouped by conversation
     * ID and one receipt is sent per group, so m1 and m2 in c1 plus m3 in c2 give two receipts.
     */
    fun checkAndSendDeliveryStatusOfPreviousMessagesNew() {
        messageDao?.getAllDeliveryNeededMessages()?.let {messages->
            val groupedMessages=groupMessagesByConversationId(messages = messages)
            val conversationIds = groupedMessages.keys
            if (KotlinUtlis.isNotNullOrEmpty(conversationIds)) {
                groupedMessages.forEach { (conversationId, message) ->
                    val messageIds = message.map { it.id }
                    if (KotlinUtlis.isNotNullOrEmpty(messageIds)) {
                        val deliveredContent = Content(
                            contentType = ConversationContentTypes.CONTENT_MESSAGE_DELIVERED,
                            metadata = ChatMetaData(forwardedCount = 0, originator = Constants.userId),
                            eventList = ArrayList(messageIds)
                        )
                        val ref = KotlinUtlis.getULID()
                        chatApiRepo?.sendChat(
                            content = deliveredContent,
                            conversationId = conversationId,
                            eventType = ConversationEventTypes.CONVERSATION_MESSAGE,
                            idempotencyKey = ref,
                            primaryKey = KotlinUtlis.getULID(),
                            needUpdateStatus = false,
                            delivered = true
                        )
                    }
                }

            }
        }
    }

    fun groupMessagesByConversationId(messages: List<MessageEntity>): Map<String, List<MessageEntity>> {
        // Messages with a null conversation ID are grouped under the empty-string key, and each
        // group keeps the input order.
        return messages.groupBy { it.conversationID ?: "" }
    }

    fun checkConversationIsExist(userId: String): Boolean {
        // The user ID is looked up as a conversation ID; the !! throws when conversationDao is
        // null.
        return conversationDao!!.getConversation(userId) != null
    }

    // Looks up a conversation by its ID and passes it to the callback if found
    fun getConversationById(conversationId: String, callback: (ChatConversation) -> Unit) {
        // Queries on the caller's thread. A missing conversation skips the callback instead of
        // passing null.
        val conversation = conversationDao?.getConversation(conversationId)
        conversation?.let { callback(ChatConversation(it)) }
    }

    fun updateFileDetails(messageEntity: MessageEntity) {
        CoroutineScope(Dispatchers.IO).launch {
            // A null url or metadata is stored as an empty string.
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

    /**
     * Merges each participant into the user table; existing users only take non-empty incoming
     * fields.
     */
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

    /**
     * Each conversation returned by getAllUpdateNeededConversationIds gets a participant refetch
     * through chatApiRepo. The flag itself is not changed here.
     */
    fun checkAndUpdateDetailsAndParticipantsOfConversation() {
        val conversationIdList =
            conversationDao?.getAllUpdateNeededConversationIds()
        if (KotlinUtlis.isNotNullOrEmpty(conversationIdList) && conversationIdList != null) {
            conversationIdList.forEach { conversationId ->
                Log.d("ChatStoreRepo", "checkAndUpdateDetailsAndParticipantsOfConversation: 1350")
                chatApiRepo?.getParticipants(conversationId)
            }
        }
    }

    /**
     * Requests details for all incomplete users in one chatManager.getUsersDetails call, passing
     * their IDs and an empty string.
     */
    fun checkAndUpdateInCompleteUserDetails() {
        val inCompleteUsers = userDao?.getAllInCompleteUsers()
        if (KotlinUtlis.isNotNullOrEmpty(inCompleteUsers)) {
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

    /**
     * A null key becomes an empty string before the delete.
     */
    fun deleteMessage(messageKey: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            messageDao?.deleteMessageByMessageKey(messageKey ?: "")
        }
    }

    /**
     * This setter and the next run on their own IO coroutine, so the caller returns before the row
     * changes.
     */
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

    /**
     * Subscribes presence for every stored user ID. This only happens when activity is an
     * ApplicationActivity whose view model and presence signalling are present, and an empty ID
     * list sends nothing.
     */
    fun getAllUsersAndSubscribe() {
        CoroutineScope(Dispatchers.IO).launch {
            val allUserIds = userDao?.getAllUserIDsList()
            if (KotlinUtlis.isNotNullOrEmpty(allUserIds)) {
                (activity as? com.jalronex.vconsol.ApplicationActivity)?.viewModel?.presenceSignalling
                    ?.checkAndSubscribeNewUser(ArrayList(allUserIds!!))
            }
        }
    }

    /**
     * Writes the new text and createdAt to the body of a plain message, or otherwise to its
     * comment, as updateEditedMessage does. No status column is written here.
     */
    fun updateParentMessageToSending(
        chatText: String,
        parentMessageId: String,
        normalMessage: Boolean = false,
        createdAt: String,

        ) {
        if (normalMessage) {
            messageDao?.editBodyOfMessageById(parentMessageId, chatText, createdAt)
        } else {
            messageDao?.editCommentOfMessageById(parentMessageId, chatText, createdAt)
        }
    }

    fun updatePinnedConversation(conversationId: String, modifiedAt: String) {
        conversationDao?.updateConversationPin(modifiedAt, conversationId)
    }

    fun resetPinnedAtForOtherConversations(conversationIds: List<String>) {
        conversationDao?.removePinnedStatusFromNonSelectedConversations(conversationIds)
    }

    // Get the pinned status from the database (as a Flow for real-time updates)
    fun getPinnedStatusFlow(conversationId: String): Flow<String> {
        return conversationDao?.getPinnedStatusFlow(conversationId) ?: emptyFlow()
    }

    /**
     * Falls back to an empty list when conversationDao is null, as do the favourite, blocked and
     * muted list getters below.
     */
    fun getPinnedConversations(): List<ConversationEntity>? {
        return conversationDao?.getPinnedConversations() ?: emptyList()
    }

    // Get the favourite status from the database (as a Flow for real-time updates)
    fun getFavouriteStatusFlow(conversationId: String): Flow<String> {
        return conversationDao?.getFavouriteStatusFlow(conversationId) ?: emptyFlow()
    }

    /**
     * An existing user is overwritten with its merge from getUpdatedUserEntity, where only
     * non-empty incoming fields win. An unknown user is inserted as given.
     */
    fun checkAndInsertUser(userEntity: UserEntity) {

        val user = userDao?.getUser(userEntity.id)
        if (user != null) {

            val updatedUserEntity = getUpdatedUserEntity(user, userEntity)

            userDao?.insert(updatedUserEntity)

        } else {

            userDao?.insert(userEntity)

        }

    }

    fun getUserDetails(userId: String): Flow<UserEntity?> {

        return userDao?.getUserFlow(userId) ?: emptyFlow()

    }

    /**
     * Each list the DAO emits becomes a one-element flow holding a single, non-paged PagingData of
     * the whole list, with a null list read as empty. flattenMerge joins these inner flows into
     * one. Without a DAO the result is emptyFlow.
     */
    fun getAllMedia(
        conversationId: String,
        conversationEventType: String,
        conversationContentType: List<String>,
    ): Flow<PagingData<MessageWithFiles>> {

        return messageDao?.getAllMedia(
            conversationId,
            conversationEventType,
            conversationContentType
        )?.map { mediaList -> flowOf(PagingData.from(mediaList.orEmpty())) }
            ?.flattenMerge() ?: emptyFlow()
    }

    /**
     * Unlike the paged variant, this returns null rather than emptyFlow when messageDao is null. A
     * null list from the DAO becomes an empty one.
     */
    fun getAllMediasWithoutPaging(
        conversationId: String,
        conversationEventType: String,
        conversationContentType: List<String>,
    ): Flow<List<MessageWithFiles>>? {

        return messageDao?.getAllMedia(
            conversationId,
            conversationEventType,
            conversationContentType
        )?.map { mediaList -> mediaList.orEmpty() }

    }

    fun getFavouritedConversations(): List<ConversationEntity>? {
        return conversationDao?.getFavouritedConversations() ?: emptyList()
    }

    fun updateFavouritedConversation(id: String, modifiedAt: String) {
        conversationDao?.updateConversationFavourite(modifiedAt, id)
    }

    fun resetFavouritedAtForOtherConversations(conversationIds: List<String>) {
        conversationDao?.removeFavouritedStatusFromNonSelectedConversations(conversationIds)
    }

    fun getGroupLogoFlow(conversationId: String): Flow<String> {
        return conversationDao?.getGroupLogoFlow(conversationId) ?: emptyFlow()
    }

    fun getBlockedConversations(): List<ConversationEntity>? {
        return conversationDao?.getBlockedConversations() ?: emptyList()
    }

    fun getBlockedStatusFlow(conversationId: String): Flow<String> {
        return conversationDao?.getBlockedStatusFlow(conversationId) ?: emptyFlow()
    }

    fun updateBlockedConversation(id: String, modifiedAt: String) {
        conversationDao?.updateBlockedConversation(modifiedAt, id)
    }

    fun resetBlockedAtForOtherConversations(conversationIds: List<String>) {
        conversationDao?.removeBlockedStatusFromNonSelectedConversations(conversationIds)
    }

    fun getNotificationMutedConversations(): List<ConversationEntity>? {
        return conversationDao?.getNotificationMutedConversations() ?: emptyList()
    }

    fun updateMutedNotification(it: NotificationMuted) {
        // Both mute-until times and modifiedAt come from the NotificationMuted record and are
        // written together for its conversation.
        conversationDao?.updateMutedNotification(it.id, it.modifiedAt, it.callNotificationMutedTill, it.messageNotificationMutedTill)
    }

    fun resetMutedNotificationsForOtherConversations(mutedNotificationsId: List<String>) {
        conversationDao?.resetMutedNotificationsForOtherConversations(mutedNotificationsId)
    }

    /**
     * On an IO coroutine, loads the latest showable message and its conversation. The event goes
     * through chatManager.chatEvents, not this repo's chatEvents, and only when both exist with
     * non-empty IDs.
     */
    fun getLastMessageForNotification(){
        CoroutineScope(Dispatchers.IO).launch {
            val lastMessage =  messageDao?.getLastShowableMessage()
            val conversationWithDetails = conversationDao?.getConversationWithDetails(lastMessage?.messageEntity?.conversationID ?: "")
            if (lastMessage!=null && conversationWithDetails!=null){
                if (KotlinUtlis.isNotNullOrEmpty(lastMessage.messageEntity?.id) && KotlinUtlis.isNotNullOrEmpty(conversationWithDetails.conversationEntity?.id)){
                    chatManager?.chatEvents?.lastMessageWithDetails(lastMessage,conversationWithDetails)
                }
            }
        }
    }

    fun getParticipantsWithConversation(currentConversationId: String?): Flow<List<ParticipantsWithConversation>?> {
        return participantDao?.getParticipantsWithConversation(
            currentConversationId.orEmpty()
        ) ?: emptyFlow()
    }

    fun handleMakeGroupAdminApiSuccess(
        chatParticipant: ChatParticipant,
        conversationId: String,
        participantID: String,
    ) {
        // The admin flag and modifier details come from the participant passed in, so this one
        // update records a grant here and a revoke in the method below.
        participantDao?.updateAdminStatus(
            conversationId = conversationId,
            userId = participantID,
            admin = chatParticipant.admin,
            adminPrivilegeModifiedById = chatParticipant.adminPrivilegeModifiedById,
            adminPrivilegeModifiedAtDate = chatParticipant.adminPrivilegeModifiedAtDate
        )
    }

    fun handleDismissAsAdminApiSuccess(
        chatParticipant: ChatParticipant,
        conversationId: String,
        participantID: String,
    ) {
        participantDao?.updateAdminStatus(
            conversationId = conversationId,
            userId = participantID,
            admin = chatParticipant.admin,
            adminPrivilegeModifiedById = chatParticipant.adminPrivilegeModifiedById,
            adminPrivilegeModifiedAtDate = chatParticipant.adminPrivilegeModifiedAtDate
        )
    }

    // Function used to update the Muted Notification conversation in the local database.
    fun unMuteMessgeNotifications(idsOfExpiredNotification: List<String>) {

        // Updates the local database by unmuting message notifications for the given list of conversation IDs.
        conversationDao?.unMuteMessageNotifications(idsOfExpiredNotification)
    }

    // Function used to update the Muted Notification conversation in the local database.
    fun unMuteCallNotifications(idsOfExpiredNotification: List<String>) {
        // Updates the local database by unmuting call notifications for the given list of conversation IDs
        conversationDao?.unMuteCallNotifications(idsOfExpiredNotification)
    }

    fun updateConversationNameAndDescription(body: Conversation) {

        // A null name or description is written as an empty string.
        conversationDao?.updateConversationNameAndDescription(
            body.id,
            body.name.orEmpty(),
            body.description.orEmpty()
        )

    }

    /**
     * insertAllMessage calls this for logo-deleted events outside initial sync.
     */
    fun deleteGroupLogo(conversationId: String) {

        conversationDao?.deleteGroupLogo(conversationId)
    }

    /** A cleared chat keeps its conversation and loses its messages here. */
    fun clearChat(conversationId: String) {
        messageDao?.deleteMessagesOfConversation(conversationId)
    }

    /** A deleted chat is hidden from the list and loses its messages here. */
    fun deleteChats(conversationId: String, callback: (Boolean) -> Unit) {
        conversationDao?.updateDeleteStatus(conversationId, true)
        messageDao?.deleteMessagesOfConversation(conversationId)
        // The callback is always called with true, on the caller's thread, after both writes.
        callback(true)
    }
}
