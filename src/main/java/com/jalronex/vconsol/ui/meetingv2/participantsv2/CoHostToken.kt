package com.jalronex.vconsol.ui.meetingv2.participantsv2

/** A co-host token, as issued and as sent back to be verified. */
data class CoHostToken(
    val token: String
)
