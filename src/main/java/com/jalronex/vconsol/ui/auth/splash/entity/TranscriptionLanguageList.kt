package com.jalronex.vconsol.ui.auth.splash.entity

/**
 * POJO for transcription language list, containing value, label, and title.
 */
data class TranscriptionLanguageList(
    val value: String,
    val label: String,
    val title: String
)
