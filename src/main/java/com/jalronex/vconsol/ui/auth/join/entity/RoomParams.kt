package com.jalronex.vconsol.ui.auth.join.entity

import vc.lib.core.breakout.data.IceServers
import vc.lib.entity.Configuration
import java.io.Serializable

/**
 * A meeting's join data as the server sends it (see Utilities.createRoomParamsForMeeting), kept
 * until the meeting page is opened with it.
 */
data class RoomParams(
    val token: String?,
    val title: String?,
    val createdAt: String?,
    val serverUrl: String?,
    val iceServers: List<IceServers>?,
    val role: String?,
    val type: String?,
    val audioMuted: Boolean?,
    val audioOnlyCall: Boolean?,
    val meetingId: String?,
    val breakout: Boolean?,
    val breakoutParentMeetingID: String?,
    val config: Configuration?,
    val participantCount: Int?,
    val description: String?,
    val authenticated: Boolean?,
    val secure: Boolean?,
    val mediaServer: String?,
    val ownerName: String?,
    val feature: MeetingDataFeature?
) : Serializable
