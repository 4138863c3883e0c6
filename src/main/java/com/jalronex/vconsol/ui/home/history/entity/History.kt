package com.jalronex.vconsol.ui.home.history.entity

import java.io.Serializable

/** One past meeting in the user's history. */
data class History(
    val conferenceID: String = "",
    val meetingID: String? = null,
    val title: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val breakout: Boolean? = null,
    val participants: List<HistoryParticipant>? = null
) : Serializable
