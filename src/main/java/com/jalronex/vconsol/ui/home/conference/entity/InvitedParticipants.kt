/*
 * Holds invited participants as one list in a Serializable data class.
 */
package com.jalronex.vconsol.ui.home.conference.entity

import java.io.Serializable

data class InvitedParticipants (var participants: List<InvitedParticipant>): Serializable
