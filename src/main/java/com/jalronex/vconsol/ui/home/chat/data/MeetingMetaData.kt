/*
 * Holds one meeting's identifiers, passwords, start time and flags for waiting room, recurrence,
 * muting and security in a single mutable value with no behaviour of its own.
 */
package com.jalronex.vconsol.ui.home.chat.data

/**
 * Each of the eighteen properties is a nullable var defaulting to null, so a Boolean can be true,
 * false or unset; generated equals, hashCode and copy cover all of them.
 */
data class MeetingMetaData(
    var meetingID: String? = null,
    var title: String? = null,
    var hardwarePIN: String? = null,
    var meetingPassword: String? = null,
    var cancelled: Boolean? = null,
    var startAt: String? = null,
    var passiveEnabled: Boolean? = null,
    var passiveWaitingRoom: Boolean? = null,
    var passivePassword: String? = null,
    var scheduled: Boolean? = null,
    var waitingRoom: Boolean? = null,
    var recurringWeekly: Boolean? = null,
    var recurringDaily: Boolean? = null,
    var audioMuted: Boolean? = null,
    var needsContentPermission: Boolean? = null,
    var breakout: Boolean? = null,
    var authenticated: Boolean? = null,
    var secure: Boolean? = null


)
