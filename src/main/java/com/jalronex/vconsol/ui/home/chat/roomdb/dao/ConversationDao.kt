/*
 * Room DAO over the conversation table, serving the chat list and per-conversation flags. The list
 * queries share one ordering: pinned rows first by pinnedAt descending, then rows with a last
 * message by lastMessageDate descending, with updatedAt and createdAt breaking ties. Flag columns
 * such as pinnedAt, favourited and blocked hold the modifiedAt string passed in, or NULL when
 * cleared, so the getX lookups test for both NULL and ''. Each remove…FromNonSelected method
 * clears its flag on every row not in the given list, which lets a complete list of ids define the
 * only flagged rows. Flow methods re-emit whenever the conversation table changes.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithParticipants
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithThread
import kotlinx.coroutines.flow.Flow

@Dao
interface ConversationDao {

    /**
     * hidden is stored as 0/1; the default false lists visible conversations. Example: A has
     * pinnedAt set, B is unpinned with a lastMessageDate, and C is unpinned without one. The first
     * CASE gives A 0, B 1 and C 1, so A leads. The second CASE then gives B 0 and C 1, so the
     * order is A, B, C.
     */
    @Query("SELECT * FROM conversation WHERE hidden = :deleted ORDER BY CASE WHEN pinnedAt IS NULL THEN 1 ELSE 0 END,pinnedAt DESC,CASE WHEN lastMessageDate IS NULL THEN 1 ELSE 0 END, lastMessageDate DESC, updatedAt DESC, createdAt DESC")
    fun getAllConversationsWithDetails(deleted: Boolean = false): Flow<List<ConversationWithDetailsEntity>>

    /**
     * Returns only rows whose hidden flag is 1, in the shared list order.
     */
    @Query("SELECT conversation.* FROM conversation  WHERE hidden = 1 ORDER BY CASE WHEN pinnedAt IS NULL THEN 1 ELSE 0 END,pinnedAt DESC,CASE WHEN lastMessageDate IS NULL THEN 1 ELSE 0 END, lastMessageDate DESC, updatedAt DESC, createdAt DESC")
    fun getAllCallConversations(): Flow<List<ConversationEntity>>

    /**
     * Returns bare entities with no relations, in the same order as
     * getAllConversationsWithDetails.
     */
    @Query("SELECT conversation.* FROM conversation  WHERE hidden = :deleted ORDER BY CASE WHEN pinnedAt IS NULL THEN 1 ELSE 0 END,pinnedAt DESC,CASE WHEN lastMessageDate IS NULL THEN 1 ELSE 0 END, lastMessageDate DESC, updatedAt DESC, createdAt DESC")
    fun getAllConversations(deleted: Boolean = false): Flow<List<ConversationEntity>>

    @Transaction
    @Query("SELECT * FROM conversation")
    fun getConversationWithParticipants(): List<ConversationWithParticipants>

    @Transaction
    @Query("SELECT * FROM conversation")
    fun getConversationWithThread(): List<ConversationWithThread>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(conversationEntity: ConversationEntity)

    /**
     * IN with a single bound string acts as equality. LIMIT 1 returns at most one row, or null
     * when no row matches.
     */
    @Transaction
    @Query("SELECT conversation.* FROM conversation WHERE id IN (:id) LIMIT 1")
    fun getConversationWithDetails(id: String): ConversationWithDetailsEntity?

    @Transaction
    @Query("SELECT conversation.* FROM conversation WHERE id IN (:conversationId)")
    fun getActiveConversationWithDetails(conversationId: String): ConversationWithDetailsEntity?

    @Transaction
    @Query("SELECT conversation.* FROM conversation WHERE id IN (:conversationId)")
    fun getActiveConversationWithDetailsFlow(conversationId: String): Flow<ConversationWithDetailsEntity>

    /**
     * Stores the given string as the blocked marker. getBlockedConversations treats any non-null,
     * non-empty value as blocked.
     */
    @Query("UPDATE conversation SET blocked = :modifiedAt WHERE id IN (:conversationId)")
    fun updateBlockedConversation(modifiedAt: String, conversationId: String)

    @Query("SELECT * FROM conversation  WHERE blocked IS NOT NULL AND blocked != ''")
    fun getBlockedConversations(): List<ConversationEntity>

    @Query("SELECT * FROM conversation  WHERE favourited IS NOT NULL AND favourited != ''")
    fun getFavouritedConversations(): List<ConversationEntity>

    @Query("SELECT * FROM conversation  WHERE pinnedAt IS NOT NULL AND pinnedAt != ''")
    fun getPinnedConversations(): List<ConversationEntity>

    /**
     * AND binds tighter than OR, so a row is returned when either its call mute column or its
     * message mute column is set.
     */
    @Query("SELECT * FROM conversation  WHERE callNotificationMutedTill IS NOT NULL AND callNotificationMutedTill != '' OR messageNotificationMutedTill IS NOT NULL AND messageNotificationMutedTill != ''")
    fun getNotificationMutedConversations(): List<ConversationEntity>

    /**
     * Returns at most 15 ids whose participantUpdateStatus equals status (default false), taken
     * from the top of the shared list order.
     */
    @Query("SELECT id FROM conversation WHERE participantUpdateStatus = :status ORDER BY CASE WHEN pinnedAt IS NULL THEN 1 ELSE 0 END,pinnedAt DESC,CASE WHEN lastMessageDate IS NULL THEN 1 ELSE 0 END, lastMessageDate DESC, updatedAt DESC, createdAt DESC LIMIT 15")
    fun getAllUpdateNeededConversationIds(status: Boolean = false): List<String>

    @Query("UPDATE conversation SET favourited = :modifiedAt WHERE id IN (:conversationId)")
    fun updateConversationFavourite(modifiedAt: String, conversationId: String)

    /**
     * Writes both mute columns and the modification time together. Passing null for a column
     * clears the mute on that channel.
     */
    @Query("UPDATE conversation SET callNotificationMutedTill = :callNotificationMutedTill,messageNotificationMutedTill = :messageNotificationMutedTill ,notificationModifiedAt = :modifiedAt WHERE id IN (:conversationId)")
    fun updateMutedNotification(conversationId: String, modifiedAt: String, callNotificationMutedTill: String?, messageNotificationMutedTill: String?)

    @Query("UPDATE conversation SET pinnedAt = :modifiedAt WHERE id IN (:conversationId)")
    fun updateConversationPin(modifiedAt: String, conversationId: String)

    /**
     * Returns null when no conversation has this id.
     */
    @Query("SELECT *  FROM conversation WHERE id IN (:id) LIMIT 1")
    fun getConversation(id: String): ConversationEntity?

    @Query("UPDATE conversation SET participantUpdateStatus = 1 WHERE id IN (:id)")
    fun setParticipantUpdated(id: String)

    /**
     * This overload takes a Long id, and its twin below takes a String. Kotlin chooses between
     * them by argument type, and both run the same UPDATE.
     */
    @Query("UPDATE conversation SET name = :name WHERE id = :conversationId")
    fun updateConversationName(conversationId: Long, name : String)

    @Query("UPDATE conversation SET name = :name WHERE id = :id")
    fun updateConversationName(id: String, name: String)

    @Query("UPDATE conversation SET description = :description WHERE id = :conversationId")
    fun updateConversationDescription(conversationId: Long, description : String)

    @Query("UPDATE conversation SET logo = :logo WHERE id = :id")
    fun updateConversationLogo(id: String, logo: String)

    @Query("UPDATE conversation SET description = :description WHERE id = :id")
    fun updateConversationDescription(id: String, description: String)

    @Query("UPDATE conversation SET name = :name,description = :description  WHERE id = :id")
    fun updateConversationNameAndDescription(id: String, name : String,description : String)

    /**
     * updatedAt is one of the list-order tie-breakers, so changing it can move a conversation
     * among rows with equal pin and message dates.
     */
    @Query("UPDATE conversation SET updatedAt = :updatedAt WHERE id = :conversationId")
    fun updateUpdatedAt(conversationId: String, updatedAt: String)
    @Query("UPDATE conversation SET unreadMessageCount = :unreadCount WHERE id = :conversationId")
    fun updateUnreadMessageCount(conversationId: String, unreadCount: Int)

    /**
     * Like the other single-column Flows below, this re-emits on any write to the conversation
     * table, including writes to unrelated rows.
     */
    @Query("SELECT conversation.logo FROM conversation  WHERE id IN (:conversationId)")
    fun getGroupLogoFlow(conversationId: String): Flow<String>
    @Query("SELECT conversation.pinnedAt FROM conversation  WHERE id IN (:conversationId)")
    fun getPinnedStatusFlow(conversationId: String): Flow<String>

    @Query("SELECT conversation.favourited FROM conversation WHERE id IN (:conversationId)")
    fun getFavouriteStatusFlow(conversationId: String): Flow<String>

    @Query("SELECT conversation.blocked FROM conversation WHERE id IN (:conversationId)")
    fun getBlockedStatusFlow(conversationId: String): Flow<String>

    @Transaction
    @Query("SELECT conversation.name FROM conversation WHERE id = :conversationId")
    fun getConversationName(conversationId: String): Flow<String>

    @Query("UPDATE conversation SET logo = :groupLogo WHERE id IN  (:conversationId)")
    fun insertGroupLogo(groupLogo : String,conversationId: String)

    /**
     * Clears the logo to NULL, the opposite of insertGroupLogo, which overwrites it.
     */
    @Query("UPDATE conversation SET logo = null WHERE id IN  (:conversationId)")
    fun deleteGroupLogo(conversationId: String)

    /**
     * With an empty list, NOT IN () matches every row, so every favourite is cleared. The blocked
     * and pinned variants below behave the same way.
     */
    @Query("UPDATE conversation SET favourited = NULL WHERE id NOT IN (:conversationIds)")
    fun removeFavouritedStatusFromNonSelectedConversations(conversationIds: List<String>)

    @Query("UPDATE conversation SET blocked = NULL WHERE id NOT IN (:conversationIds)")
    fun removeBlockedStatusFromNonSelectedConversations(conversationIds: List<String>)

    @Query("UPDATE conversation SET pinnedAt = NULL WHERE id NOT IN (:conversationIds)")
    fun removePinnedStatusFromNonSelectedConversations(conversationIds: List<String>)

    @Query(
        "UPDATE conversation SET callNotificationMutedTill = NULL, " +
                "messageNotificationMutedTill = NULL, notificationModifiedAt = NULL " +
                "WHERE id NOT IN (:mutedNotificationsId)"
    )
    /**
     * Clears both mute columns and notificationModifiedAt on every conversation not listed; an
     * empty list resets them on all rows.
     */
    fun resetMutedNotificationsForOtherConversations(mutedNotificationsId: List<String>)

    /**
     * Clears only the call mute column. A conversation whose message mute is still set remains in
     * getNotificationMutedConversations.
     */
    @Query("UPDATE conversation SET callNotificationMutedTill = NULL WHERE id IN (:idsOfExpiredNotification)")
    fun unMuteCallNotifications(idsOfExpiredNotification: List<String>)

    @Query("UPDATE conversation SET messageNotificationMutedTill = NULL WHERE id IN (:idsOfExpiredNotification)")
    fun unMuteMessageNotifications(idsOfExpiredNotification: List<String>)

    /**
     * previousLoadCompleted is written as given; this DAO has no query that reads it.
     */
    @Query("UPDATE conversation SET previousLoadCompleted = :previousLoadCompleted WHERE id = :conversationId")
    fun updatePreviousLoadCompleteStatus(conversationId: String, previousLoadCompleted : Boolean)

    @Query("DELETE FROM conversation")
    fun deleteAll()

    /**
     * Only ever sets the flag to 1 here; no method in this DAO resets firstMessageReached.
     */
    @Query("UPDATE conversation SET firstMessageReached = 1 WHERE id = :id")
    fun setFirstMessageReached(id: String)

    @Query("SELECT firstMessageReached FROM conversation WHERE id = :conversationId")
    fun isFirstMessageReached(conversationId: String): Boolean

    @Query("UPDATE conversation SET lastMessage = :lastMessage WHERE id = :conversationId")
    fun updateLastMessage(conversationId: String,lastMessage : String)

    @Query("UPDATE conversation SET lastInvite = :lastInvite WHERE id = :conversationId")
    fun updateLastInvite(conversationId: String,lastInvite : String)

    /**
     * updateDeleteStatus and visibleDeletedConversation write the same hidden column. The latter
     * defaults to false, which returns the row to the default list queries.
     */
    @Query("UPDATE conversation SET hidden = :deleted WHERE id = :conversationId")
    fun updateDeleteStatus(conversationId: String,deleted:Boolean)

    @Query("UPDATE conversation SET hidden = :deleted WHERE id = :id")
    fun visibleDeletedConversation(id: String,deleted:Boolean = false)

    /**
     * The default true marks participants as updated, which drops the row from
     * getAllUpdateNeededConversationIds when that query uses its default false.
     */
    @Query("UPDATE conversation SET participantUpdateStatus = :status WHERE id = :conversationId")
    fun updateParticipantUpdateStatus(conversationId : String,status:Boolean = true)

    @Delete
     fun delete(conversationEntity: ConversationEntity)

    /**
     * EXISTS yields 0 or 1, which Room maps to a Boolean without loading the row.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM conversation WHERE id = :id)")
     fun exists(id: String): Boolean

    /**
     * Returns every row unordered, hidden conversations included.
     */
    @Query("SELECT * FROM conversation")
     fun getAll(): List<ConversationEntity>

}
