/*
 * Job tests for the conferences home with instant messaging off. Where a test needs extra data, it
 * seeds the backend store or branding before startImOff, because the first screen load reads that
 * data. Each test then waits for texts on screen and asserts the navigation destination. The
 * untimed test checks that a conference without a start time still shows in the active list. The
 * announcement test checks that the Markdown sheet opens first and that Close leads back to the
 * conferences list.
 */
package com.jalronex.vconsol.ui.home.conference

import com.google.gson.JsonObject
import com.jalronex.vconsol.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** The conferences home (IM off). */
class ConferenceListJobTest : ConferenceTestSupport() {
    @Test
    fun activeAndUpcomingConferencesAreListed() {
        startImOff()
        waitForText("Active Conferences")
        waitForText("Upcoming Conferences")
        waitForText("Daily stand-up")
        assertEquals(R.id.conferenceFragment, nav.currentDestination?.id)
    }
}

/** The user opens the conferences home with a running conference that has no start time yet; it and "Daily stand-up" are listed. */
class ConferenceListUntimedActiveJobTest : ConferenceTestSupport() {
    @Test
    fun runningConferenceWithoutStartTimeIsListed() {
        // The seeded conference has no start-time property at all, so the list must show an active
        // conference that has none.
        backend.store.table("conferences")["conf-live-2"] = JsonObject().apply {
            addProperty("conferenceID", "conf-live-2")
            addProperty("meetingID", "3141592653")
            addProperty("hostID", "user-1")
            addProperty("title", "Ad-hoc sync")
        }
        startImOff()
        waitForText("Active Conferences")
        waitForText("Ad-hoc sync")
        waitForText("Daily stand-up")
        assertEquals(R.id.conferenceFragment, nav.currentDestination?.id)
    }
}

/** The home announcement. */
class HomeAnnouncementJobTest : ConferenceTestSupport() {
    @Test
    fun homeAnnouncementInMarkdown() {
        // Adding this branding entry makes the home open the announcement sheet, so the expected
        // destination is not conferenceFragment.
        backend.store.branding.getAsJsonObject("config").add("HOME_SCREEN_CUSTOM_NOTIFICATION", JsonObject().apply {
            addProperty("title", "Planned maintenance")
            addProperty("content", "The service is **down** on Sunday")
        })
        startImOff()
        waitForText("Planned maintenance")
        // The bold markers around "down" are rendered as Markdown, so the expected text has no
        // asterisks.
        waitForText("The service is down on Sunday")
        assertEquals(R.id.homeScreenCustomNotificationBottomSheetFragment, nav.currentDestination?.id)
        clickText("Close")
        waitUntil("announcement closed") { nav.currentDestination?.id == R.id.conferenceFragment }
    }
}
