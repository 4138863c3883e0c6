package com.jalronex.vconsol.ui.home.conference.conferenceInfo

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.conference.ConferenceTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** A tap on an upcoming conference opens its details (time, repeat, invitees fetched from the server, start). */
class ConferenceDetailsJobTest : ConferenceTestSupport() {
    @Test
    fun upcomingConferenceDetails() {
        openDesignReview()
        waitForText("Time")
        waitForText("Start conference")
        clickText("Invitees") // the row with the count fetched from the server opens the invitees
        waitForText("Alice Moreau")
        clickText("Passive")
        waitForText("Bob Chen")
    }
}

/** The info page's menu, Delete, confirm: the server drops the meeting and the list no longer shows it. */
class DeleteConferenceJobTest : ConferenceTestSupport() {
    @Test
    fun deleteScheduledConference() {
        openInfoMenu()
        clickText("Delete conference")
        compose.onNode(hasText("Delete") and hasClickAction()).performClick()
        waitUntil("back on the list") { nav.currentDestination?.id == R.id.conferenceFragment }
        assertEquals("Conference deleted", ShadowToast.getTextOfLatestToast())
        assertNull(meeting("3141592653"))
        // The list reloads after the delete (active conferences, then upcoming): the stand-up is listed in both.
        waitUntil("the reloaded list drops it") { compose.onAllNodes(hasText("Design review")).fetchSemanticsNodes().isEmpty() }
        waitForText("Daily stand-up")
    }
}
