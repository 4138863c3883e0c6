/*
 * Holds one transcript entry, with the ids that tie it to its user, meeting, call and participant.
 */
package com.jalronex.vconsol.ui.home.history.entity.transcription

/**
 * Unlike Snapshots, no field here is nullable or has a default, so every value must be given.
 */
data class TranscriptionContent(
    val userID: String,
    val meetingID: String,
    val conferenceID: String,
    val organizationID: String,
    val callID: String,
    val participantID: String,
    val transcriptionID: String,
    val transcript: String,
    val langCode: String,
    val name: String,
    val timestamp: String,
    val final: Boolean
)
