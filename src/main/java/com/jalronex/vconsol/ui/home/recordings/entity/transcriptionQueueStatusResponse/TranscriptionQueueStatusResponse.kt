package com.jalronex.vconsol.ui.home.recordings.entity.transcriptionQueueStatusResponse

/** Where a recording's transcription stands (QUEUED, IN_PROGRESS, COMPLETED or NS). */
data class TranscriptionQueueStatusResponse(
    val recordingID: String? = null,
    val transcriptionStatus: String? = null
)
