package com.jalronex.vconsol.ui.home.schedule

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextInput
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.conference.ConferenceTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration
import java.time.OffsetDateTime

private fun time(text: String) = OffsetDateTime.parse(text.replace(Regex("([+-]\\d\\d)(\\d\\d)$"), "$1:$2"))

/** Job 27: the form's defaults (start in about 10 minutes, one hour long), a title, Done: the new conference is listed in Upcoming. */
class ScheduleConferenceJobTest : ConferenceTestSupport() {
    @Test
    fun job27_scheduleConferenceShowsInUpcoming() {
        openScheduleForm()
        typeTitle("Board sync")
        clickText("Done")
        waitUntil("scheduled") { meetingTitled("Board sync") != null }
        waitUntil("back on the list") { nav.currentDestination?.id == R.id.conferenceFragment }
        waitForText("Board sync")
        val stored = meetingTitled("Board sync")!!
        val start = time(stored.get("startAt").asString)
        assertTrue("starts in about 10 minutes: $start", Duration.between(OffsetDateTime.now(), start).toMinutes() in 8..11)
        assertEquals(60, Duration.between(start, time(stored.get("endAt").asString)).toMinutes())
    }
}

/** Job 28: Repeat -> Every week, Time zone -> search Tokyo -> Asia/Tokyo: both are sent with the schedule. */
class ScheduleTimeZoneRepeatJobTest : ConferenceTestSupport() {
    @Test
    fun job28_timeZoneAndRepeatRule() {
        openScheduleForm()
        typeTitle("Tokyo weekly")
        clickText("Repeat")
        clickBeside("Every week") // its radio button
        waitUntil("repeat set") { nav.currentDestination?.id == R.id.scheduleFragment }
        waitForText("Every week")
        clickText("Time zone")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Tokyo") // the sheet's search field
        idle()
        clickText("Asia/Tokyo")
        waitUntil("zone set") { nav.currentDestination?.id == R.id.scheduleFragment }
        waitForText("Asia/Tokyo")
        clickText("Done")
        waitUntil("scheduled") { meetingTitled("Tokyo weekly") != null }
        val stored = meetingTitled("Tokyo weekly")!!
        assertEquals("Asia/Tokyo", stored.get("timeZone").asString)
        assertTrue(stored.get("recurringWeekly").asBoolean)
        assertFalse(stored.get("recurringDaily").asBoolean)
    }
}
