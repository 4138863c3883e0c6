/*
 * Room DAO for the call table. It provides a Flow of calls with their conversation, ordered pinned
 * first and then most recently updated, plus single-row lookups, REPLACE inserts, and updates by
 * id or group id. Methods that return no Flow are blocking, and Room by default rejects them on
 * the main thread.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallWithConversation
import kotlinx.coroutines.flow.Flow

@Dao

interface CallDao {
    @Transaction
    @Query("SELECT * FROM call ORDER BY isPinned DESC, updatedAt DESC")
    fun getCallsWithConversations(): Flow<List<CallWithConversation>>

    /**
     * Returns the newest call by createdAt, or null when the table is empty.
     */
    @Query("SELECT * FROM call ORDER BY createdAt DESC LIMIT 1")
    fun getLastCallEntity(): CallEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(callEntity: CallEntity)

    /**
     * Returns null when no call has this id.
     */
    @Query("SELECT * FROM call WHERE id = :id")
    fun getCallById(id: String): CallEntity?

    @Query("SELECT * FROM call WHERE groupId = :groupId")
    fun getAllCallByGroupId(groupId: String): List<CallEntity>?

    @Transaction
    @Query("SELECT * FROM call WHERE status = 500 AND groupId = :groupId ORDER BY  createdAt DESC")
    fun getCallDetailsList(groupId : String): Flow<List<CallWithConversation>>

    /**
     * Despite its name, this deletes the call row with the given id.
     */
    @Query("DELETE FROM call WHERE id = :id")
    fun updateLastCallForGrouping(id: String)

    @Query("UPDATE call SET status = :status WHERE id = :id")
    fun updateStatus(status : Int, id : String)

    @Query("UPDATE call SET groupId = :groupId WHERE id = :id")
    fun updateGroupId(id: String, groupId: String)

    /**
     * Filters on groupId, not id, so every call in the group receives the same callCount.
     */
    @Query("UPDATE call SET callCount = :callCount WHERE groupId = :id")
    fun updateCallCount(id: String, callCount: Int)

}
