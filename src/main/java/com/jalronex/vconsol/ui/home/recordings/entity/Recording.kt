package com.jalronex.vconsol.ui.home.recordings.entity

import java.io.Serializable

/**
 * One meeting recording. file is the address of the video; transcriptionStatus is the state of its
 * transcript ("QUEUED", "IN_PROGRESS", "COMPLETED", "NS").
 */
data class Recording(
    var recordingID: String,
    var title: String,
    var createdAt: String,
    var file: String,
    var conferenceID: String,
    var transcriptionStatus: String?,
    var meetingID: String
) : Serializable
