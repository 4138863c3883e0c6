package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * Each instance gets a fresh ULID key, so matching file fields alone never make two instances
 * equal.
 */
data class FilesEntity(
    var primaryKey: String = KotlinUtlis.getULID(),
    val filePath: String,
    val fileName: String,
    val fileType: String
)
