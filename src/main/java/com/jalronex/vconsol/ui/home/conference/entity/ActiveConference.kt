package com.jalronex.vconsol.ui.home.conference.entity

import java.io.Serializable

/**
 * A conference that is running now, as listed by the active-conferences call.
 */
data class ActiveConference(
    var conferenceID: String,
    var meetingID: String,
    var title: String,
    var startTime: String,
    var waitingRoom: Boolean = false,
    var passiveWaitingRoom: Boolean = false,
    var secure: Boolean = false,
    var authenticated: Boolean = false
) : Serializable
