/*
 * Holds one meeting's settings and details as mutable, nullable values, each defaulting to null,
 * so any field can be left unset.
 */
package com.jalronex.vconsol.ui.home.chat.data

/**
 * Null here means "not given", which is distinct from false for the Boolean flags.
 */
data class MeetingData(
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
    var secure: Boolean? = null,
)
