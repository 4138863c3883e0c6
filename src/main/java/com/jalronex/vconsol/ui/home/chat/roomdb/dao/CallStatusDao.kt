/*
 * Room DAO that writes call status rows into the callResponse table, replacing on key conflict,
 * and can clear that table.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallStatusEntity

@Dao
interface CallStatusDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(callStatusEntity: CallStatusEntity)

    @Query("DELETE FROM callResponse")
    fun deleteAll()
}
