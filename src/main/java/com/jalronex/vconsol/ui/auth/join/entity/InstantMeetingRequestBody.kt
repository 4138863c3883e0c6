package com.jalronex.vconsol.ui.auth.join.entity

/** The body that starts an instant meeting. */
data class InstantMeetingRequestBody(
    val contentPermissionRequired: Boolean,
    val title: String
)
