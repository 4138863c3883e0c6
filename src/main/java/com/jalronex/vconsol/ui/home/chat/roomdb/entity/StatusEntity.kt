/*
 * Records when one user received and saw one message; both times stay null until set.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key allows only one status row per message per user.
 */
@Entity(tableName = "status", primaryKeys = ["messageId", "userId"])
data class StatusEntity(

    @ColumnInfo(name = "userId")
    var userID: String,
    @ColumnInfo(name = "messageId")
    var messageKey:String,
    var deliveredAt: String? = null,
    var seenAt: String? = null,

)
