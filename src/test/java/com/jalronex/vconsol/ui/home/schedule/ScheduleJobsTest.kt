/*
 * Schedules conferences through the form and checks what the backend store keeps: default times,
 * repeat rule and time zone. A past start must be refused on the device. Each test starts from
 * openScheduleForm and finds the stored meeting by title with meetingTitled; a null result means
 * nothing was sent. Stored times are read through time(), so offsets written without a colon still
 * parse.
 */
package com.jalronex.vconsol.ui.home.schedule

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.conference.ConferenceTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.OffsetDateTime
import java.util.Calendar

/**
 * Puts a colon into a trailing four-digit offset so ISO parsing accepts it: a string ending
 * "+0530" ends "+05:30" after the replacement. Strings already ending "+05:30" or "Z" do not match
 * and pass unchanged.
 */
private fun time(text: String) = OffsetDateTime.parse(text.replace(Regex("([+-]\\d\\d)(\\d\\d)$"), "$1:$2"))

/** The form's defaults (start in about 10 minutes, one hour long), a title, Done: the new conference is listed in Upcoming. */
class ScheduleConferenceJobTest : ConferenceTestSupport() {
    @Test
    fun scheduleConferenceShowsInUpcoming() {
        openScheduleForm()
        typeTitle("Board sync")
        clickText("Done")
        waitUntil("scheduled") { meetingTitled("Board sync") != null }
        waitUntil("back on the list") { nav.currentDestination?.id == R.id.conferenceFragment }
        waitForText("Board sync")
        val stored = meetingTitled("Board sync")!!
        val start = time(stored.get("startAt").asString)
        // toMinutes truncates, so a start 9 minutes 40 seconds ahead counts as 9; the range allows
        // for the form's rounding and for time spent during the test.
        assertTrue("starts within 10 minutes of the form: $start", Duration.between(OffsetDateTime.now(), start).toMinutes() in 4..11)
        // The default length is checked exactly: end minus start must be 60 whole minutes.
        assertEquals(60, Duration.between(start, time(stored.get("endAt").asString)).toMinutes())
    }
}

/** Repeat -> Every week, Time zone -> search Tokyo -> Asia/Tokyo: both are sent with the schedule. */
class ScheduleTimeZoneRepeatJobTest : ConferenceTestSupport() {
    @Test
    fun timeZoneAndRepeatRule() {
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
        // A false daily flag shows that only the chosen repeat rule was sent.
        assertFalse(stored.get("recurringDaily").asBoolean)
    }
}

/** The schedule form's own check: a start in the past (today at 00:00, through the date and time pickers) is refused, nothing is sent. */
class ScheduleRefusesPastStartTest : ConferenceTestSupport() {
    @Test
    fun pastStartIsRefused() {
        openScheduleForm()
        typeTitle("Too early")
        // The view model is taken from the activity, so this is the instance the form uses. Its
        // readable start date is the text on the date field, which is why it can be tapped by that
        // text.
        val form = ViewModelProvider(activity)[ScheduleSharedViewModel::class.java].scheduleViewModelMutableLiveData.value!!
        clickText(form.readableStartDateMutableLiveData.value!!)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).let { d ->
            val now = Calendar.getInstance()
            // Today's date together with the 00:00 time set below gives a start that has already
            // passed.
            d.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).let { d ->
            d.updateTime(0, 0)
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        clickText("Done")
        // Read right after Done without waiting: the refusal is checked on the device, before
        // anything reaches the server.
        assertEquals("Start time must be in the future", ShadowToast.getTextOfLatestToast())
        assertNull(meetingTitled("Too early"))
        // The form stays open after the refusal instead of going back to the list.
        assertEquals(R.id.scheduleFragment, nav.currentDestination?.id)
    }
}
