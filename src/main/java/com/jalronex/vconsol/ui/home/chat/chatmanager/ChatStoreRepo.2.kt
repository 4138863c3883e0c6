package com.jalronex.vconsol.ui.home.chat.chatmanager

import android.app.Activity
import android.util.Log
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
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
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.StatusEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ThreadEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * Writes chat data received from the server into the Room tables, using the DAOs taken from the
 * given database.
 */
class ChatStoreRepo(
    activity: Activity?,
    chatEvents: ChatEvents?,
    chatManager: ChatManager,
    appDatabases: AppDatabase?,
) {
    var chatApiRepo: ChatApiRepo? = null
    var activity: Activity? = null
    var chatEvents: ChatEvents? = null
    var chatManager: ChatManager
    var appDatabases: AppDatabase? = null
    private var appDatabase: AppDatabase? = null
    private var conversationDao: ConversationDao? = null
    private var threadDao: ThreadDao? = null
    private var messageDao: MessageDao? = null
    private var participantDao: ParticipantDao? = null
    private var userDao: UserDao? = null
    private var statusDao: StatusDao? = null
    private var filesDao: FilesDao? = null
    private var callDao: CallDao? = null
    private var callStatusDao: CallStatusDao? = null


    /**
     * If appDatabases is null every DAO stays null, so each read returns null and each insert is
     * silently skipped.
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

    private fun insertStatus(statusEntity: StatusEntity?) {
        statusDao?.insert(statusEntity)
    }

    private fun insertConversation(conversationEntity: ConversationEntity?) {
        conversationDao?.insert(conversationEntity)
    }

    private fun insertThread(threadEntity: ThreadEntity?) {
        threadDao?.insert(threadEntity)
    }

    private fun insertMessage(messageEntity: MessageEntity?) {
        messageDao?.insert(messageEntity)
    }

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
                updateConversationName(id, chatConversation.conversation.name!!)
            }
            // A null group flag counts as not a group, so description and logo are compared only
            // for group conversations.
            if (chatConversation.conversation.group ?: false) {
                if (isConversationDescriptionUpdated(
                        chatConversation.conversation,
                        conversation
                    )
                ) {
                    updateConversationDescription(id, chatConversation.conversation.description!!)
                }
                if (isConversationLogoUpdated(chatConversation.conversation, conversation)) {
                    updateConversationLogo(
                        id,
                        KotlinUtlis.getProperImageUrl(chatConversation.conversation.logo ?: "")
                    )
                }
            }
            // A stored conversation marked deleted is made visible again when it arrives in new
            // data.
            if (conversation.deleted) {
                conversationDao?.visibleDeletedConversation(conversation.id)
            }
            insertThread(chatConversation, initialSync, newChat)
            // Messages are stored only while the stored conversation has no blockedAt value; the
            // thread and participants are still refreshed.
            if (conversation.blockedAt.isNullOrEmpty()) {
                insertAllMessage(chatConversation, initialSync, newChat)
            }
            insertAllParticipants(chatConversation, initialSync, newChat)
        } else if (chatConversation.conversation.group != null) {
            // A new conversation with no name takes one built from its participants, but only when
            // the participant list is not empty.
            if (chatConversation.conversation.name == null && KotlinUtlis.isNotNullOrEmpty(
                    chatConversation.participants
                )
            ) {
                conversationEntity.name =
                    getParticipantName(chatConversation.participants)
            }
            // A null logo is passed as an empty string, so the stored logo always comes from
            // getProperImageUrl.
            conversationEntity.logo = KotlinUtlis.getProperImageUrl(conversationEntity.logo ?: "")
            insertConversation(conversationEntity)
            insertThread(chatConversation, initialSync, newChat)
            insertAllMessage(chatConversation, initialSync, newChat)
            insertAllParticipants(chatConversation, initialSync, newChat)
        } else {
            // Unknown conversation with no group flag: nothing is written here, and storage is
            // left to the participants request. If chatApiRepo is null, nothing is stored at all.
            chatApiRepo?.getParticipants(id, true, chatConversation, initialSync)
        }
        // Fires whenever newChat is true, including the branch above where nothing has been stored
        // yet.
        if (newChat) {
            chatEvents?.oneToOneConversationCreated(chatConversation)
        }
    }

    private fun insertAllParticipants(
        chatConversation: ChatConversation,
        initialSync: Boolean = false,
        newChat: Boolean = false
    ) {
        val conversationId = chatConversation.conversation.id
        // A null or empty participant list writes nothing.
        chatConversation.participants?.let {
            if (KotlinUtlis.isNotNullOrEmpty(it)) {
                for (participant in it) {
                    checkAndInsertParticipant(participant, conversationId)
                }
            }
        }
    }

    private fun checkAndInsertParticipant(
        participant: ChatParticipant,
        conversationId: String
    ) {
        val participantEntity = ParticipantEntity(participant, conversationId)
        val userEntity = UserEntity(participant)
        // The !! throws if the incoming participant has no userID.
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
            // The comparison is against a ChatParticipant rebuilt from the stored rows. An
            // unchanged participant causes no database writes.
            if (participant == existingParticipant) {
                Log.d("ChatStoreRepo", "checkAndInsertParticipant: No change in participant")
            } else {
                Log.d(
                    "ChatStoreRepo",
                    "checkAndInsertParticipant: Participant updated"
                )
                getUpdatedUserEntity(UserEntity(existingParticipant), userEntity)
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
     * same object, changed in place. For example, if the new name is "" and the existing name is
     * "Ann", the name stays "Ann", while a non-empty new email replaces the old one.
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

}
