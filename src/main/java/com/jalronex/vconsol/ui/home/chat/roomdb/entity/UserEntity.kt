package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.roomdb.utils.DbConstants.Companion.USER_TABLE
import com.jalronex.vconsol.ui.home.chat.roomdb.utils.DbConstants.Companion.USER_TABLE_PRIMARY_KEY

/**
 * Entity class for the user table to store the user details in the database for the local cache.
 * <p>
 */

@Entity(tableName = USER_TABLE)
data class UserEntity(
    @PrimaryKey @ColumnInfo(name = USER_TABLE_PRIMARY_KEY) val id: String,
    var name: String? = null,
    var email: String? = null,
    var phone: String? = null,
    var lastSeen: String? = null,
    @ColumnInfo(name = "profilePicture")
    var profilePic: String? = null,
    var profilePicSmall: String? = null,
    var nickName: String? = null,
) {
    // constructor which will create the user entity by chat participant
    constructor(chatParticipant: ChatParticipant) : this(
        chatParticipant.id ?: "",
        chatParticipant.name,
        chatParticipant.email,
        chatParticipant.phone,
        chatParticipant.lastSeen,
        chatParticipant.profilePic,
        chatParticipant.profilePicSmall,
    )
}
