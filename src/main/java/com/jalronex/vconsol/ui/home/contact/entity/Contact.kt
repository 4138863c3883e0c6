package com.jalronex.vconsol.ui.home.contact.entity

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.conference.entity.InvitedParticipant
import java.io.Serializable

data class Contact(
    var id: String?=null,
    var type: String?=null,
    var contact: String?=null,
    var name: String?=null,
    var group: String? = null,
    var checked: Boolean= false,
    var phone: String? = null,
    var userEntity: UserEntity?=null,
    var customEmail: Boolean = false
): Serializable {
    /** The signed-in account this contact belongs to. */
    var account_id: String? = null

    /** The avatar colour given to this contact; it is kept across syncs. */
    var assignedColor: Int? = null

    /**
     * The id is the current time in milliseconds as text. Group, phone and userEntity stay null,
     * and checked stays false.
     */
    constructor(invitedParticipant: InvitedParticipant) : this(
        System.currentTimeMillis().toString(),
        invitedParticipant.contactType,
        invitedParticipant.contact,
        invitedParticipant.name
    )
}
