/*
 * Room table model for a user's membership in a conversation, recording left, admin and owner
 * flags and who last changed admin rights and when. The secondary constructor converts a
 * ChatParticipant into this row shape.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant

/**
 * One row per user per conversation: the pair of userID and conversationID is the primary key.
 */
@Entity(tableName = "participant", primaryKeys = ["userID", "conversationID"])
data class ParticipantEntity (
    @NonNull
    val userID:String,
    var conversationID: String,
    @ColumnInfo(name = "isLeft")
    var left: Boolean = false,
    @ColumnInfo(name = "isAdmin")
    var admin: Boolean = false,
    @ColumnInfo(name = "adminPrivilegeGivenBy")
    var adminPrivilegeModifiedById: String? = null,
    @ColumnInfo(name = "adminPrivilegeGivenAt")
    var adminPrivilegeModifiedAtDate: String? = null,
    var owner: Boolean = false
){
    /**
     * Room ignores this constructor and uses the primary one. A null participant id makes !!
     * throw, and a null admin modifier id is stored as an empty string while a null date stays
     * null.
     */
    @Ignore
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
