/*
 * Wraps a single theme string so it compares and copies by value.
 */
package com.jalronex.vconsol.ui.meetingv2.entity

data class FeedbackTheme(
    var theme: String

)
