/*
 * Room table of files, keyed by a column named avatar whose value defaults to a fresh ULID.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * A message finds its file when this key equals the message's messageKey.
 */
@Entity(tableName = "file")
data class FilesEntity(
    @PrimaryKey
    @ColumnInfo(name = "avatar")
    var primaryKey: String = KotlinUtlis.getULID(),
    val filePath: String,
    val fileName: String,
    val fileType: String
)
