package com.jalronex.vconsol.ui.home.recordings.entity.startTranscriptionResponse

/** The answer to a transcription request: the recording and the state its transcription is now in. */
data class StartTranscriptionResponse(
    val recordingId: String? = null,
    val status: String? = null
)
