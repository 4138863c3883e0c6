package com.jalronex.vconsol.ui.home.conference.entity

import java.io.Serializable

/**
 * One invitee of a scheduled conference. type is "GUEST" (active) or "PASSIVE".
 */
data class InvitedParticipant(
    var type: String,
    var contact: String,
    var name: String,
    var contactType: String? = null,
    var moderator: Boolean = false
) : Serializable
