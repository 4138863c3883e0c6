/*
 * Holds one call-history participant as a mutable record whose fields are all strings, including
 * flags and times; only participantID, mediaServer and disconnectReason may be null, and those
 * default to null.
 */
package com.jalronex.vconsol.ui.home.history.entity

import java.io.Serializable

/**
 * Being a data class, equality, hashCode and copy use all 25 properties, so changing any var also
 * changes equality; Serializable permits Java object serialization.
 */
data class HistoryParticipant(
    var conferenceID: String,
    var callID: String,
    var participantID: String? = null,
    var protocol: String,
    var role: String,
    var type: String,
    var name: String,
    var waiting: String,
    var device: String,
    var video: String,
    var audio: String,
    var promoted: String,
    var audioMuted: String,
    var videoMuted: String,
    var publicIP: String,
    var meetingID: String,
    var serverID: String,
    var protocolVersion: String,
    var requestID: String,
    var mediaServer: String? = null,
    var disconnectReason: String? = null,
    var startTime: String,
    var endTime: String,
    var createdAt: String,
    var updatedAt: String
): Serializable
