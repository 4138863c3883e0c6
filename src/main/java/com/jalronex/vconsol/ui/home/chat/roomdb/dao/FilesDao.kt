/*
 * Room DAO for the file table: an observable LiveData of all rows, REPLACE inserts, and an
 * existence check and a single-row lookup by avatar value.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.FilesEntity

@Dao
interface FilesDao {
    @Query("SELECT * FROM file")
    fun getFiles(): LiveData<List<FilesEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(filesEntity: FilesEntity)

    /**
     * EXISTS yields 0 or 1, which maps to a Boolean without loading the row; getFile below returns
     * null when nothing matches.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM file WHERE avatar = :primaryKey)")
    fun exists(primaryKey: String): Boolean

    @Query("SELECT * FROM file WHERE avatar = :primaryKey")
    fun getFile(primaryKey: String): FilesEntity?

    @Query("DELETE FROM file")
    fun deleteAll()
}
