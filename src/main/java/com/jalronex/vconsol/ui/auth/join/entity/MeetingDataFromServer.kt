package com.jalronex.vconsol.ui.auth.join.entity

import vc.lib.core.breakout.data.IceServers
import vc.lib.entity.Configuration
import java.io.Serializable

/** Everything needed to enter a meeting: its token, media and signalling servers and settings. */
data class MeetingDataFromServer(
    val token: String? = null,
    val expiryInSec: Long = 0,
    val meetingID: String? = null,
    val title: String? = null,
    val description: String? = null,
    val role: String? = null,
    val type: String? = null,
    val server: String? = null,
    val mediaServer: String? = null,
    val iceServers: List<IceServers>? = null,
    val audioMuted: Boolean? = null,
    val audioOnlyCall: Boolean? = null,
    val breakout: Boolean? = null,
    val breakoutParentMeetingID: String? = null,
    val config: Configuration? = null,
    val participantCount: Int? = null,
    val authenticated: Boolean? = null,
    val secure: Boolean? = null,
    val ownerName: String? = null,
    val feature: MeetingDataFeature? = null
) : Serializable
