package com.jalronex.vconsol.ui.auth.join.entity

import java.io.Serializable

/**
 * The features the server enables for one meeting.
 */
data class MeetingDataFeature(
    val recording: Boolean? = null,
    val passive: Boolean? = null,
    val webinar: Boolean? = null,
    val broadcast: Boolean? = null,
    val breakout: Boolean? = null,
    val multiBroadcast: Boolean? = null,
    val documentCamera: Boolean? = null,
    val whiteboard: Boolean? = null,
    val desktopControl: Boolean? = null,
    val liveTranscription: Boolean? = null
) : Serializable
