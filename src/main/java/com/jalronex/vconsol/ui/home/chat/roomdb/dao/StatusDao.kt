/*
 * Stores one receipt row per message and recipient, keyed by messageId and userId. insert creates
 * the row. updateDelivered and updateSeen only fill timestamps in rows that already exist, so
 * insert has to run first. The count queries then give the totals: for example, three rows with
 * two deliveredAt values and one seenAt give counts of 3, 2 and 1.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.StatusEntity

@Dao
interface StatusDao {
    /**
     * Counts every receipt row for the message, whatever its progress.
     */
    @Query("SELECT COUNT(messageId) AS count FROM status WHERE messageId = :primaryKey")
    fun getTotalSendCount(primaryKey: String): Int

    /**
     * Returns null when no receipt row exists for this recipient.
     */
    @Query("SELECT * FROM status WHERE messageId=:primaryKey AND userId=:userId")
    fun getReceiptStatus(
        primaryKey: String,
        userId: String
    ): StatusEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(statusEntity: StatusEntity)

    @Query("UPDATE status SET deliveredAt=:deliveredAt WHERE messageId=:messageKey AND userId=:userId")
    fun updateDelivered(
        messageKey: String,
        userId: String,
        deliveredAt: String
    )

    @Query("UPDATE status SET seenAt=:seenAt WHERE messageId=:messageKey AND userId=:userId")
    fun updateSeen(
        messageKey: String,
        userId: String,
        seenAt: String
    )

    /**
     * A row counts only once deliveredAt is non-null.
     */
    @Query("SELECT COUNT(messageId) AS count FROM status WHERE messageId = :messageKey AND deliveredAt IS NOT NULL")
    fun getTotalDeliveredCount(messageKey: String): Int

    @Query("SELECT COUNT(messageId) AS count FROM status WHERE messageId = :messageKey AND seenAt IS NOT NULL")
    fun getTotalSeenCount(messageKey: String): Int
}
