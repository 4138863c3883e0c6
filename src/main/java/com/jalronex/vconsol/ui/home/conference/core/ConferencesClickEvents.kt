package com.jalronex.vconsol.ui.home.conference.core

import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference
import com.jalronex.vconsol.ui.home.conference.entity.Conference

/**
 * Receives taps on the rows of the active and upcoming conference lists.
 */
interface ConferencesClickEvents {
    fun activeConferenceItemClicked(activeConference: ActiveConference)
    fun upcomingConferenceItemCLicked(conference: Conference)
}
