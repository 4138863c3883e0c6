package com.jalronex.vconsol.ui.home.conference.entity

/** The user's scheduled meetings. */
data class Conferences(
    val meetings: List<Conference> = emptyList()
)
