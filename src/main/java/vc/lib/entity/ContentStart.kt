package vc.lib.entity

/**
 * Announces a content share of this participant's screen.
 */
data class ContentStart(var type: String = "screen")
