/*
 * Names the string values for joining, leaving, and gaining or losing admin rights in a
 * conversation.
 */
package com.jalronex.vconsol.ui.home.chat.data

object ConversationMembershipTypes {
    val MEMBERSHIP_JOIN = "membership.join"
    val MEMBERSHIP_LEAVE = "membership.leave"
    val MEMBERSHIP_ADMIN = "membership.admin"
    val MEMBERSHIP_REVOKE_ADMIN = "membership.revokeAdmin"
}
