package com.jalronex.vconsol.ui.webinar.webinarjoin.entity

/** The body of an anonymous webinar join. */
data class WebinarJoinParams(
    val name: String
)
