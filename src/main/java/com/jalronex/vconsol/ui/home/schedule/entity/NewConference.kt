/*
 * Carries a conference's scheduling settings as one mutable, serializable value whose fields all
 * start null or false so they can be set one at a time.
 */
package com.jalronex.vconsol.ui.home.schedule.entity

import com.jalronex.vconsol.ui.home.contact.entity.Contact
import java.io.Serializable

/**
 * Serializing succeeds only if the Contact elements in both lists are serializable; since all
 * fields are var, equals and hashCode change after any update.
 */
data class NewConference(
    var title: String? = null,
    var description: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var recurringDaily: Boolean = false,
    var recurringWeekly: Boolean = false,
    var waitingRoom: Boolean = false,
    var passiveWaitingRoom: Boolean = false,
    var audioMuted: Boolean = false,
    var timeZone: String? = null,
    var needsContentPermission: Boolean = false,
    var guestContact: List<Contact>? = null,
    var passiveContact: List<Contact>? = null,
    var authenticated: Boolean = false,
    var secure: Boolean = false,
    var videoFirst: Boolean = false,
    var videoOnly: Boolean = false,
    var autoRecord: Boolean = false,
    var notBeforeMinutes: Int? = null,
    var liveTranscription: Boolean = false
) : Serializable
