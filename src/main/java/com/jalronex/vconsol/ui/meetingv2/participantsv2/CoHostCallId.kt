package com.jalronex.vconsol.ui.meetingv2.participantsv2

/** The body that asks for a co-host token for one participant's call. */
data class CoHostCallId(
    val callID: String?
)
