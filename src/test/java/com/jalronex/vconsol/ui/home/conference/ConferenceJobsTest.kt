package com.jalronex.vconsol.ui.home.conference

import com.google.gson.JsonObject
import com.jalronex.vconsol.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 21: the conferences home (IM off). */
class ConferenceListJobTest : ConferenceTestSupport() {
    @Test
    fun job21_activeAndUpcomingConferencesAreListed() {
        startImOff()
        waitForText("Active Conferences")
        waitForText("Upcoming Conferences")
        waitForText("Daily stand-up")
        assertEquals(R.id.conferenceFragment, nav.currentDestination?.id)
    }
}

/** Job 26: the home announcement. */
class HomeAnnouncementJobTest : ConferenceTestSupport() {
    @Test
    fun job26_homeAnnouncementInMarkdown() {
        backend.store.branding.getAsJsonObject("config").add("HOME_SCREEN_CUSTOM_NOTIFICATION", JsonObject().apply {
            addProperty("title", "Planned maintenance")
            addProperty("content", "The service is **down** on Sunday")
        })
        startImOff()
        waitForText("Planned maintenance")
        waitForText("The service is down on Sunday")
        assertEquals(R.id.homeScreenCustomNotificationBottomSheetFragment, nav.currentDestination?.id)
        clickText("Close")
        waitUntil("announcement closed") { nav.currentDestination?.id == R.id.conferenceFragment }
    }
}
