package vc.lib.core.breakout.data

/**
 * Settings of a breakout room.
 */
data class Configurations(
    val disableNameTag: Boolean = false,
    val maxConferenceTimeoutMinutes: Int = 0
)
