package com.jalronex.vconsol.ui.home.schedule.reschedule

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.conference.ConferenceTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Reschedule conference from the info menu, a changed title, Done: the server holds it (at its own times) and the info page shows it. */
class RescheduleJobTest : ConferenceTestSupport() {
    @Test
    fun rescheduleChangesTheTitle() {
        openInfoMenu()
        val times = listOf("startAt", "endAt").map { meeting("3141592653")!!.get(it).asString }
        clickText("Reschedule conference")
        waitUntil("reschedule form") { nav.currentDestination?.id == R.id.rescheduleFragment }
        typeTitle("Moved ")
        clickText("Done")
        waitUntil("rescheduled") { meeting("3141592653")!!.get("title").asString == "Moved Design review" }
        assertEquals(times, listOf("startAt", "endAt").map { meeting("3141592653")!!.get(it).asString })
        waitUntil("back on the info") { nav.currentDestination?.id == R.id.conferenceInfoFragment }
        waitForText("Moved Design review")
    }
}

/** The server's refusal reaches the user: the meeting was deleted elsewhere while the form was open, so Done shows the server's message and stays. */
class RescheduleRefusedTest : ConferenceTestSupport() {
    @Test
    fun refusalIsShown() {
        openInfoMenu()
        clickText("Reschedule conference")
        waitUntil("reschedule form") { nav.currentDestination?.id == R.id.rescheduleFragment }
        backend.store.table("meetings").remove("3141592653")
        clickText("Done")
        waitUntil("refusal shown") { ShadowToast.getTextOfLatestToast() == "Meeting not found" }
        assertEquals(R.id.rescheduleFragment, nav.currentDestination?.id)
    }
}
