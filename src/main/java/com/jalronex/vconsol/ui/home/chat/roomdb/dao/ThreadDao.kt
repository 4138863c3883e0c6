/*
 * Reads and writes thread rows for each conversation. Several threads can exist per conversation,
 * and reads pick the one with the greatest activeAt. getThread and getLatestThread run identical
 * queries.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ThreadEntity

@Dao
interface ThreadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(threadEntity: ThreadEntity)

    /**
     * True when at least one thread row exists for the conversation.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM thread WHERE conversationID = :conversationId) AS id")
    fun exists(conversationId: String): Boolean

    @Query("SELECT * FROM thread WHERE conversationID = :conversationId ORDER BY activeAt DESC LIMIT 1")
    fun getThread(conversationId: String): ThreadEntity?

    @Query("SELECT * FROM thread WHERE conversationID = :conversationId ORDER BY activeAt DESC LIMIT 1")
    fun getLatestThread(conversationId: String): ThreadEntity?

    @Query("DELETE FROM thread")
    fun deleteAll()
}
