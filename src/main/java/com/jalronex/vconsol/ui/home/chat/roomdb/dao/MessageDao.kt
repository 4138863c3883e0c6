/*
 * Room DAO over message_table. Inserts replace conflicting rows, deletes run by conversation,
 * messageKey or id, and partial updates target rows by id, messageKey or idempotencyKey. Reads
 * come either as one-off values from plain blocking calls or as Flows that Room re-runs whenever
 * the table changes. Many default arguments read ChatManagerHelper lists and Constants.userId at
 * each call, so the filters follow whatever those return at that moment.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.jalronex.vconsol.ui.home.chat.chatmanager.ChatManagerHelper
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallLifecycleTypes
import com.jalronex.vconsol.ui.home.chat.data.MessageSentStatus
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.utils.Constants
import kotlinx.coroutines.flow.Flow

/**
 * Messages of every conversation, one row per messageKey. For an outgoing message delivered and
 * seen tell what the recipients reported; for an incoming one they tell whether this user has
 * sent the receipt (delivered) and read it (seen). Lists for the screen leave out the signal
 * types of ChatManagerHelper.unWantedContentTypes (typing, receipts, call lifecycle answers).
 */
@Dao
interface MessageDao {
    /**
     * On a conflict, such as an existing messageKey, the old row is deleted and the new entity is
     * written in full, so flags such as delivered, seen and deleted take the new entity's values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(messageEntity: MessageEntity)

    /**
     * Empties the table for every conversation at once; each open Flow on the table then emits an
     * empty list or a zero count.
     */
    @Query("DELETE FROM message_table")
    fun deleteAll()

    /** Clears a conversation up to and including the clearing event (ids are ULIDs). */
    @Query("DELETE FROM message_table WHERE conversationID = :conversationId AND id <= :messageId")
    fun deleteAllMessagesByConversationId(conversationId: String, messageId: String)

    /**
     * No id bound applies here, unlike deleteAllMessagesByConversationId, so every row of the
     * conversation is removed, including rows newer than any clearing event.
     */
    @Query("DELETE FROM message_table WHERE conversationID = :conversationId")
    fun deleteMessagesOfConversation(conversationId: String)

    /**
     * Targets the row by messageKey, the column getMessageByPrimaryKey reads, so it does not
     * depend on id, which updateOutgoingMessage may set later.
     */
    @Query("DELETE FROM message_table WHERE messageKey = :messageKey")
    fun deleteMessageByMessageKey(messageKey: String)

    /**
     * Hard delete: the rows are gone. An empty list matches no rows. Compare updateDeleteFlag,
     * which keeps them.
     */
    @Query("DELETE FROM message_table WHERE id IN (:ids)")
    fun deleteMessagesByIds(ids: List<String>)

    /**
     * Soft delete: the rows stay. The unread counts and getAllMedia skip deleted = 1 rows, but the
     * conversation list queries do not filter on this flag.
     */
    @Query("UPDATE message_table SET deleted = :deleted WHERE id IN (:ids)")
    fun updateDeleteFlag(ids: List<String>, deleted: Boolean)

    /**
     * Matches on id, not messageKey, so every row carrying that id is updated. body may be set to
     * null, and editedAt is stored as the given text.
     */
    @Query("UPDATE message_table SET body = :body, editedAt = :editedAt WHERE id = :id")
    fun editBodyOfMessageById(id: String, body: String?, editedAt: String)

    /**
     * Same matching rule as editBodyOfMessageById, but it changes comment and leaves body
     * untouched.
     */
    @Query("UPDATE message_table SET comment = :comment, editedAt = :editedAt WHERE id = :id")
    fun editCommentOfMessageById(id: String, comment: String?, editedAt: String)

    /**
     * id is not the row key here, so LIMIT 1 picks a single row if several share an id. The result
     * is null when none match.
     */
    @Query("SELECT * FROM message_table WHERE id = :id LIMIT 1")
    fun getMessageByMessageId(id: String): MessageEntity?

    @Query("SELECT * FROM message_table WHERE messageKey = :messageKey")
    fun getMessageByPrimaryKey(messageKey: String): MessageEntity?

    @Query("SELECT * FROM message_table WHERE idempotencyKey = :idempotencyKey LIMIT 1")
    fun getMessageByIdempotencyKey(idempotencyKey: String): MessageEntity?

    @Query("SELECT * FROM message_table WHERE conversationID = :conversationId AND (contentType IS NULL OR contentType NOT IN (:unwanted)) ORDER BY createdAt DESC")
    fun getMessagesByConversationId(
        conversationId: String,
        unwanted: List<String> = ChatManagerHelper.unWantedContentTypes().filterNotNull()
    ): Flow<List<MessageEntity>>

    @Transaction
    @Query("SELECT * FROM message_table WHERE conversationID = :conversationId AND (contentType IS NULL OR contentType NOT IN (:unwanted)) ORDER BY createdAt DESC")
    fun getMessagesWithFilesByConversationId(
        conversationId: String,
        unwanted: List<String> = ChatManagerHelper.unWantedContentTypes().filterNotNull()
    ): Flow<List<MessageWithFiles>>

    /**
     * No content-type filter applies, so senders of signal rows and this user's own id are
     * included. Each sender appears once.
     */
    @Query("SELECT DISTINCT senderID FROM message_table WHERE conversationID = :conversationId")
    fun activeConversationMessageUniqueUsersLiveData(conversationId: String): Flow<List<String>>

    /** The lifecycle messages (ring, accept, reject, timeout...) that answer one call invite. */
    @Query("SELECT * FROM message_table WHERE conversationID = :conversationId AND parentID = :callParentId ORDER BY createdAt")
    fun getAllCallMessageOfCurrentConversation(conversationId: String, callParentId: String): Flow<List<MessageEntity>>

    /**
     * Not a Flow and not suspend, so it runs synchronously and must be called off the main thread
     * unless the database allows main-thread queries. The result is null when the conversation has
     * no invite.
     */
    @Query("SELECT * FROM message_table WHERE conversationID = :conversationId AND contentType = :invite ORDER BY createdAt DESC LIMIT 1")
    fun getLastCallInvitationOfConversationForCall(
        conversationId: String,
        invite: String = ConversationCallLifecycleTypes.CALL_INVITE
    ): MessageEntity?

    @Query("SELECT * FROM message_table WHERE conversationID = :conversationId AND (contentType IS NULL OR contentType NOT IN (:unwanted)) ORDER BY createdAt DESC LIMIT 1")
    fun getLastShowableMessagesOfConversation(
        conversationId: String,
        unwanted: List<String> = ChatManagerHelper.unWantedContentTypes().filterNotNull()
    ): MessageEntity?

    /** The newest message from someone else, for the message notification. */
    @Transaction
    @Query("SELECT * FROM message_table WHERE senderID != :userId AND (contentType IS NULL OR contentType NOT IN (:unwanted)) ORDER BY createdAt DESC LIMIT 1")
    fun getLastShowableMessage(
        userId: String = Constants.userId ?: "",
        unwanted: List<String> = ChatManagerHelper.unWantedContentTypes().filterNotNull()
    ): MessageWithFiles?

    /**
     * Unread: from someone else, not yet seen here, of a counted event type and, when it has a
     * content type, of a counted content type.
     */
    @Query("SELECT COUNT(*) FROM message_table WHERE conversationID = :conversationId AND senderID != :userId AND seen = 0 AND deleted = 0 AND eventType IN (:eventTypes) AND (contentType IS NULL OR contentType IN (:contentTypes))")
    fun getUnreadMessageCountByConversationId(
        conversationId: String,
        userId: String = Constants.userId ?: "",
        eventTypes: List<String> = ChatManagerHelper.getMessageCountEventTypeList(),
        contentTypes: List<String> = ChatManagerHelper.getMessageCountContentTypes()
    ): Int

    /**
     * Counts unseen call invites from others. Unlike the message counts, it has no deleted or
     * eventType condition, so soft-deleted invites are still counted.
     */
    @Query("SELECT COUNT(*) FROM message_table WHERE conversationID = :conversationId AND senderID != :userId AND seen = 0 AND contentType = :invite")
    fun getUnreadCallMessageCount(
        conversationId: String,
        userId: String = Constants.userId ?: "",
        invite: String = ConversationCallLifecycleTypes.CALL_INVITE
    ): Int?

    @Query("SELECT COUNT(*) FROM message_table WHERE senderID != :userId AND seen = 0 AND deleted = 0 AND eventType IN (:eventTypes) AND (contentType IS NULL OR contentType IN (:contentTypes))")
    fun getAllUnreadMessageCount(
        userId: String = Constants.userId ?: "",
        eventTypes: List<String> = ChatManagerHelper.getMessageCountEventTypeList(),
        contentTypes: List<String> = ChatManagerHelper.getMessageCountContentTypes()
    ): Int

    /**
     * Same query as getAllUnreadMessageCount, but as a Flow that emits a fresh total after every
     * change to the table.
     */
    @Query("SELECT COUNT(*) FROM message_table WHERE senderID != :userId AND seen = 0 AND deleted = 0 AND eventType IN (:eventTypes) AND (contentType IS NULL OR contentType IN (:contentTypes))")
    fun getAllUnreadMessageCounts(
        userId: String = Constants.userId ?: "",
        eventTypes: List<String> = ChatManagerHelper.getMessageCountEventTypeList(),
        contentTypes: List<String> = ChatManagerHelper.getMessageCountContentTypes()
    ): Flow<Int>

    /** Messages from others whose delivery receipt this user has not sent yet. */
    @Query("SELECT * FROM message_table WHERE conversationID = :conversationId AND senderID != :userId AND delivered = 0 AND contentType IN (:contentTypes)")
    fun getDeliveryNeededMessages(
        conversationId: String,
        userId: String = Constants.userId ?: "",
        contentTypes: List<String> = ChatManagerHelper.deliveryNeededContentTypes()
    ): List<MessageEntity>

    /**
     * Across all conversations. A NULL contentType never satisfies IN, so rows without a content
     * type are never returned here.
     */
    @Query("SELECT * FROM message_table WHERE senderID != :userId AND delivered = 0 AND contentType IN (:contentTypes)")
    fun getAllDeliveryNeededMessages(
        userId: String = Constants.userId ?: "",
        contentTypes: List<String> = ChatManagerHelper.deliveryNeededContentTypes()
    ): List<MessageEntity>

    @Transaction
    @Query("SELECT * FROM message_table WHERE status = :failed ORDER BY createdAt")
    fun getAllFailedMessages(failed: Int = MessageSentStatus.FAILED): List<MessageWithFiles>

    /**
     * The caller supplies eventType and contentTypes with no defaults. Soft-deleted rows are
     * excluded, and the newest media comes first.
     */
    @Transaction
    @Query("SELECT * FROM message_table WHERE conversationID = :conversationId AND eventType = :eventType AND contentType IN (:contentTypes) AND deleted = 0 ORDER BY createdAt DESC")
    fun getAllMedia(conversationId: String, eventType: String, contentTypes: List<String>): Flow<List<MessageWithFiles>?>

    /**
     * Marks by id, so every row sharing that id is set. setMessageDeliveredByMessageKey reaches
     * exactly one row through messageKey.
     */
    @Query("UPDATE message_table SET delivered = 1 WHERE id = :id")
    fun setMessageDelivered(id: String)

    /**
     * Sets only seen; delivered is left as it is. Compare setMessageDeliveredAndSeen.
     */
    @Query("UPDATE message_table SET seen = 1 WHERE id = :id")
    fun setMessageSeen(id: String)

    /**
     * Seen implies delivered, so both flags are set together in one statement.
     */
    @Query("UPDATE message_table SET delivered = 1, seen = 1 WHERE id = :id")
    fun setMessageDeliveredAndSeen(id: String)

    @Query("UPDATE message_table SET delivered = 1 WHERE messageKey = :messageKey")
    fun setMessageDeliveredByMessageKey(messageKey: String)

    /**
     * Despite naming only seen, it also sets delivered, keeping the rule that a seen row is always
     * delivered.
     */
    @Query("UPDATE message_table SET delivered = 1, seen = 1 WHERE messageKey = :messageKey")
    fun setMessageSeenByMessageKey(messageKey: String)

    /**
     * callStatus is a plain int written as given; the query checks no range.
     */
    @Query("UPDATE message_table SET callStatus = :callStatus WHERE messageKey = :messageKey")
    fun updateCallStatus(callStatus: Int, messageKey: String)

    /**
     * Writes url and fileMetadata together. updateFileMetaData changes the metadata alone and
     * keeps url.
     */
    @Query("UPDATE message_table SET url = :url, fileMetadata = :fileMetadata WHERE messageKey = :messageKey")
    fun updateFileDetails(messageKey: String, url: String, fileMetadata: String)

    @Query("UPDATE message_table SET fileMetadata = :fileMetadata WHERE messageKey = :messageKey")
    fun updateFileMetaData(messageKey: String, fileMetadata: String)

    /**
     * Sets the send status by messageKey, for example to MessageSentStatus.FAILED, the value
     * getAllFailedMessages selects on.
     */
    @Query("UPDATE message_table SET status = :status WHERE messageKey = :messageKey")
    fun updateMessageStatus(messageKey: String, status: Int)

    /** The server's answer to an outgoing message: its id, sent status and time. */
    @Query("UPDATE message_table SET id = :id, status = :status, createdAt = :createdAt WHERE idempotencyKey = :idempotencyKey")
    fun updateOutgoingMessage(idempotencyKey: String, id: String, status: Int, createdAt: String)
}
