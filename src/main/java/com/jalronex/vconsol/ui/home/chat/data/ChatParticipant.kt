/*
 * Merges a participant record (left state, admin and owner flags, admin-change details) with a
 * user record (name, contact details, last seen, pictures) into one chat participant. Both
 * secondary constructors start checked and online as false. Only the combined-entity form fills
 * nickName.
 */
package com.jalronex.vconsol.ui.home.chat.data

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity

/**
 * checked, left, online and the role fields are vars, so callers can change them in place. As a
 * data class, equals and hashCode cover all fifteen properties, so these changes also change
 * equality.
 */
data class ChatParticipant(
    val id: String? = null,
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    var checked: Boolean = false,
    var left: Boolean = false,
    val lastSeen: String? = null,
    var online: Boolean? = false,
    var profilePic: String? = null,
    var profilePicSmall: String? = null,
    var nickName: String? = null,
    var admin: Boolean = false,
    var owner: Boolean = false,
    var adminPrivilegeModifiedById: String? = null,
    var adminPrivilegeModifiedAtDate: String? = null
) {
    /**
     * id comes from participantEntity.userID and the profile fields from userEntity; nickName is
     * always passed as null here.
     */
    constructor(participantEntity: ParticipantEntity, userEntity: UserEntity) : this(
        participantEntity.userID,
        userEntity.name,
        userEntity.email,
        userEntity.phone,
        false,
        participantEntity.left,
        userEntity.lastSeen,
        false,
        userEntity.profilePic,
        userEntity.profilePicSmall,

        null,
        participantEntity.admin,
        participantEntity.owner,
        participantEntity.adminPrivilegeModifiedById,
        participantEntity.adminPrivilegeModifiedAtDate
    )

    /**
     * Uses the same mapping as the two-entity constructor, except that nickName is read from the
     * nested userEntity.
     */
    constructor(participantsWithDetailsEntity: ParticipantsWithDetailsEntity) : this(
        participantsWithDetailsEntity.participantEntity.userID,
        participantsWithDetailsEntity.userEntity.name,
        participantsWithDetailsEntity.userEntity.email,
        participantsWithDetailsEntity.userEntity.phone,
        false,
        participantsWithDetailsEntity.participantEntity.left,
        participantsWithDetailsEntity.userEntity.lastSeen,
        false,
        participantsWithDetailsEntity.userEntity.profilePic,
        participantsWithDetailsEntity.userEntity.profilePicSmall,

        participantsWithDetailsEntity.userEntity?.nickName,
        participantsWithDetailsEntity.participantEntity.admin,
        participantsWithDetailsEntity.participantEntity.owner,
        participantsWithDetailsEntity.participantEntity.adminPrivilegeModifiedById,
        participantsWithDetailsEntity.participantEntity.adminPrivilegeModifiedAtDate
    )
}
