package com.jalronex.vconsol.ui.home.conference

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.google.gson.JsonObject
import com.jalronex.vconsol.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Jobs 21, 24, 26: the conferences home (IM off), deleting a scheduled conference, the home announcement. */
class ConferenceJobsTest : ConferenceTestSupport() {

    private fun openDesignReviewMenu() {
        startImOff()
        clickText("Design review")
        waitForText("Walk through the new screens")
        clickBeside("Conference info")
    }

    @Test
    fun job21_activeAndUpcomingConferencesAreListed() {
        startImOff()
        waitForText("Active Conferences")
        waitForText("Upcoming Conferences")
        waitForText("Daily stand-up")
        assertEquals(R.id.conferenceFragment, nav.currentDestination?.id)
    }

    @Test
    fun job24_deleteScheduledConference() {
        openDesignReviewMenu()
        clickText("Delete conference")
        compose.onNode(hasText("Delete") and hasClickAction()).performClick()
        waitUntil("back on the list") { nav.currentDestination?.id == R.id.conferenceFragment }
        assertEquals("Conference deleted", ShadowToast.getTextOfLatestToast())
        assertNull(meeting("3141592653"))
        waitForText("Daily stand-up")
        assertTrue(compose.onAllNodes(hasText("Design review")).fetchSemanticsNodes().isEmpty())
    }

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
