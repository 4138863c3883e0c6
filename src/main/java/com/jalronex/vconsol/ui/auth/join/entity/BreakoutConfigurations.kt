package com.jalronex.vconsol.ui.auth.join.entity

import java.io.Serializable

/**
 * The meeting settings a breakout room takes over from its meeting.
 */
data class BreakoutConfigurations(
    val maxConferenceTimeoutMinutes: Int?,
    val disableNameTag: Boolean?,
    val watermark: String?
) : Serializable
