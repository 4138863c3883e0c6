/*
 * Opens the app's single AppDatabase from the given context and exposes its chat, call and
 * participant queries as Kotlin Flows keyed by conversation or group id. The init block fetches
 * the database once and caches each DAO in a nullable field. Every flow method calls its DAO and
 * falls back to an empty flow when that DAO is null, so a collector gets no emissions instead of a
 * null-pointer failure. Several methods only forward to another method, so both names give the
 * same stream.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.home.chat.core.ChatRepo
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
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallWithConversation
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithDetailsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * RoomDBRepository class gives access to the DAOs of the local cache database.
 * <p>
 */
class RoomDbRepository(
    context: Context,
    var chatBaseViewModel: ChatBaseViewModel,
    var profileConfiguration: ProfileConfiguration?,
    var chatRepo: ChatRepo?,
    var chatViewModel: ChatViewModel? = null
) {
    val messageWithFilesList: LiveData<List<MessageWithFiles>>? = null
    /**
     * Set once in init; the DAO fields below are all read from it.
     */
    private var appDatabase: AppDatabase? = null
    /**
     * Each DAO field stays null until init runs, and stays null for good if the database could not
     * be obtained.
     */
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
     * The database must be assigned before the DAO lookups; the safe calls mean a null database
     * leaves every DAO null rather than throwing.
     */
    init {
        appDatabase = AppDatabase.getInstance(context)
        conversationDao = appDatabase?.conversationDao()
        threadDao = appDatabase?.threadDao()
        messageDao = appDatabase?.messageDao()
        participantDao = appDatabase?.participantDao()
        userDao = appDatabase?.userDao()
        statusDao = appDatabase?.statusDao()
        filesDao = appDatabase?.filesDao()
        callDao = appDatabase?.callDao()
        callStatusDao = appDatabase?.callStatusDao()
    }

    // Flows of the open chat screens. Each reads its DAO and is empty while the database is absent.

    fun getMessagesAsFlow(conversationId: String): Flow<List<MessageEntity>> =
        messageDao?.getMessagesByConversationId(conversationId) ?: emptyFlow()

    /**
     * Each list element pairs a message with its attached files, for the given conversation id.
     */
    fun getMessagesWithFilesFlow(conversationId: String): Flow<List<MessageWithFiles>> =
        messageDao?.getMessagesWithFilesByConversationId(conversationId) ?: emptyFlow()

    /**
     * Forwards to getMessagesWithFilesFlow, so both return the same DAO query.
     */
    fun getConversationMessagesWithFiles(conversationId: String): Flow<List<MessageWithFiles>> =
        getMessagesWithFilesFlow(conversationId)

    /** The ids of everyone who wrote in the conversation. */
    fun getMessages2Flow(conversationId: String): Flow<List<String>> =
        messageDao?.activeConversationMessageUniqueUsersLiveData(conversationId) ?: emptyFlow()

    /**
     * Forwards to getMessages2Flow.
     */
    fun getConversationMessagesUniqueUserIDs(conversationId: String): Flow<List<String>> =
        getMessages2Flow(conversationId)

    /**
     * Emits a single entity per update, not a list; with a null DAO the empty flow completes
     * without a value, so a caller using first() would get NoSuchElementException.
     */
    fun getConversationWithParticipants(conversationId: String): Flow<ConversationWithDetailsEntity> =
        conversationDao?.getActiveConversationWithDetailsFlow(conversationId) ?: emptyFlow()

    /**
     * Forwards to getConversationWithParticipants.
     */
    fun getConversationWithDetails(conversationId: String): Flow<ConversationWithDetailsEntity> =
        getConversationWithParticipants(conversationId)

    /**
     * Emits only the conversation's name for the given id.
     */
    fun getConversationNameByIdFlow(conversationId: String): Flow<String> =
        conversationDao?.getConversationName(conversationId) ?: emptyFlow()

    /**
     * Keyed by a group id rather than a conversation id; the id is passed unchanged to the call
     * DAO.
     */
    fun getCallWithConversationFlow(groupId: String): Flow<List<CallWithConversation>> =
        callDao?.getCallDetailsList(groupId) ?: emptyFlow()

    /**
     * This query and the one below both take a conversation id but call different participant DAO
     * queries, so their results can differ.
     */
    fun getParticipantsWithDetailsFlow(conversationId: String): Flow<List<ParticipantsWithDetailsEntity>> =
        participantDao?.getParticipantsForActiveConversation(conversationId) ?: emptyFlow()

    fun getActiveParticipantsWithDetailsFlow(conversationId: String): Flow<List<ParticipantsWithDetailsEntity>> =
        participantDao?.activeParticipantsForActiveConversationLiveData(conversationId) ?: emptyFlow()

    /** The lifecycle messages answering the call invite parentId. */
    fun getCallMessagesFlow(conversationId: String, parentId: String): Flow<List<MessageEntity>> =
        messageDao?.getAllCallMessageOfCurrentConversation(conversationId, parentId) ?: emptyFlow()
}
