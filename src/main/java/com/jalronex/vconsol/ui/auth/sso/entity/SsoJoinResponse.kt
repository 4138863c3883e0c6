package com.jalronex.vconsol.ui.auth.sso.entity

/** The answer to a single-sign-on join: the encoded meeting data to join with. */
data class SsoJoinResponse(
    val meetingPreAuthToken: String? = null
)
