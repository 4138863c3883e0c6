package com.jalronex.vconsol.ui.home.recordings.entity

import java.io.Serializable

/** The recordings of the user, or of one past meeting. */
data class RecordingList(
    val content: List<Recording> = emptyList()
) : Serializable
