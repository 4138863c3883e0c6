package com.jalronex.vconsol.ui.home.conference.entity

/** The meetings running now that the user can join. */
data class ActiveConferences(
    val content: List<ActiveConference> = emptyList()
)
