package com.jalronex.vconsol.ui.webinar.webinarjoin.entity

import java.io.Serializable

/** A granted webinar join: the viewer token and the meeting. */
data class WebinarJoinResponse(
    val token: String = "",
    val meetingID: String? = null
) : Serializable
