package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant

/**
 * userID alone is the primary key, so a user has at most one row here whatever the conversationID.
 */
@Entity(tableName = "participants")
data class ParticipantEntity (
    @PrimaryKey @NonNull
    val userID:String,
    var conversationID: String,
    var left: Boolean = false,
    var admin: Boolean = false,
    var adminPrivilegeModifiedById: String? = null,
    var adminPrivilegeModifiedAtDate: String? = null,
    var owner: Boolean = false
){
    /**
     * Throws if chatParticipant.id is null. A null adminPrivilegeModifiedById is stored as an
     * empty string, but a null date stays null.
     */
    constructor(chatParticipant: ChatParticipant, conversationId: String) : this(
        chatParticipant.id!!,
        conversationId,
        chatParticipant.left,
        chatParticipant.admin,
        chatParticipant.adminPrivilegeModifiedById?:"",
        chatParticipant.adminPrivilegeModifiedAtDate,
        chatParticipant.owner,
    )
}
