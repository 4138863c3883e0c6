/*
 * Immutable record for one room, holding its access token, server endpoints, ICE server list,
 * role, type, participant count, mute state, configuration and feature flags; equality, hashing
 * and copy() come from all fifteen constructor properties.
 */
package vc.lib.core.breakout.data

data class BreakoutRoomInfo(
    val token: String,
    val server: String,
    val meetingID: String,
    val breakout: Boolean,
    val breakoutParentMeetingID: String,
    val title: String,
    val role: String,
    val type: String,
    val participantCount: Int,
    val audioMuted: Boolean,
    val iceServers: List<IceServers>,
    val config: Configurations,
    val mediaServer: String,
    val ownerName: String,
    val feature: Feature
)
