/*
 * Room access to the participant table, which links a userId to a conversationID and marks
 * departures with isLeft. Leaving normally sets isLeft through updateLeaveGroupStatus, while
 * removeParticipantFromGroup deletes the row outright. Most reads join users or conversation and
 * skip rows with isLeft set. The Flow queries emit again whenever a table they read changes, and
 * the List and nullable queries return one snapshot per call.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithConversation
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithDetailsEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ParticipantDao {
    /**
     * With REPLACE, a row that clashes on the entity's primary key or a unique index is deleted
     * and the new one written in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(participantEntity: ParticipantEntity)

    /**
     * EXISTS yields 0 or 1, which Room maps to false or true. The alias only names the column. A
     * participant who left still counts as existing.
     */
    @Query(
        "SELECT EXISTS(SELECT 1 FROM participant WHERE conversationID = :conversationId AND userId = :participantId) AS id"
    )
    fun exists(conversationId: String, participantId: String): Boolean

    /**
     * Returns null when no row matches, and unlike getParticipantWithDetails it also returns
     * participants who left.
     */
    @Query("SELECT * FROM participant WHERE conversationID = :conversationId AND userId = :participantId")
    fun getParticipant(conversationId: String, participantId: String): ParticipantEntity?

    @Query("SELECT * FROM participant p INNER JOIN users ON users.id = p.userId WHERE p.conversationID = :conversationId AND p.userId = :participantId AND p.isLeft = 0")
    fun getParticipantWithDetails(conversationId: String, participantId: String): ParticipantsWithDetailsEntity?

    @Transaction
    @Query("SELECT * FROM conversation INNER JOIN participant ON conversation.id = participant.conversationID WHERE participant.conversationID = :conversationId AND participant.isLeft = :left")
    fun getParticipantsWithConversation(conversationId: String, left: Boolean = false): Flow<List<ParticipantsWithConversation>>

    @Transaction
    @Query("SELECT * FROM participant INNER JOIN users ON users.id = participant.userId INNER JOIN conversation ON conversation.conversationType = 1 AND conversation.id = participant.conversationID WHERE participant.conversationID = :conversationId")
    fun activeParticipantsForActiveConversationLiveData(conversationId: String): Flow<List<ParticipantsWithDetailsEntity>>

    /**
     * Rows with isLeft set are dropped and the rest are sorted by users.nickName. The Flow emits
     * again when participant or users rows change.
     */
    @Transaction
    @Query("SELECT * FROM participant INNER JOIN users ON users.id = participant.userId  WHERE participant.conversationID = :conversationId AND participant.isLeft = 0 ORDER BY users.nickName")
    fun getParticipantsForActiveConversation(conversationId: String): Flow<List<ParticipantsWithDetailsEntity>>

    /**
     * Runs the same query as getParticipantsForActiveConversation, but reads once and returns a
     * plain list.
     */
    @Transaction
    @Query("SELECT * FROM participant INNER JOIN users ON users.id = participant.userId  WHERE participant.conversationID = :conversationId AND participant.isLeft = 0  ORDER BY users.nickName")
    fun getAllParticipantsOfConversation(conversationId: String): List<ParticipantsWithDetailsEntity?>

    /**
     * The participants still in the conversation; callers count them.
     */
    @Query("SELECT * FROM participant INNER JOIN conversation ON conversation.id = participant.conversationID WHERE conversationID = :conversationId AND participant.isLeft = :left")
    fun getParticipantCount(conversationId: String, left: Boolean = false): List<ParticipantEntity>

    /**
     * Passing false marks the user as back in the conversation. If no row matches the pair,
     * nothing changes and no error is raised.
     */
    @Query("UPDATE participant SET isLeft = :left WHERE conversationID = :conversationId AND userId = :userId")
    fun updateLeaveGroupStatus(conversationId: String, userId: String, left: Boolean)

    /**
     * The given-by and given-at columns are overwritten on every call, including revocations, and
     * null arguments clear them.
     */
    @Query("UPDATE participant SET isAdmin = :admin, adminPrivilegeGivenBy = :adminPrivilegeModifiedById, adminPrivilegeGivenAt = :adminPrivilegeModifiedAtDate WHERE conversationID = :conversationId AND userId = :userId")
    fun updateAdminStatus(conversationId: String, userId: String, admin: Boolean, adminPrivilegeModifiedById: String?, adminPrivilegeModifiedAtDate: String?)

    /**
     * Deletes the row itself, so exists() returns false afterwards, unlike after
     * updateLeaveGroupStatus.
     */
    @Query("DELETE FROM participant WHERE conversationID = :conversationId AND userId = :userId")
    fun removeParticipantFromGroup(conversationId: String, userId: String)
}
