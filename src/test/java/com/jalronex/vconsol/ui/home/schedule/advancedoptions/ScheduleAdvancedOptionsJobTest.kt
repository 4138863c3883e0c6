package com.jalronex.vconsol.ui.home.schedule.advancedoptions

import androidx.compose.ui.test.isToggleable
import com.jalronex.vconsol.ui.home.conference.ConferenceTestSupport
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Mute on join, the waiting room for active participants and a secured meeting, set on the form and in Advanced options, are saved with the schedule. */
class ScheduleAdvancedOptionsJobTest : ConferenceTestSupport() {
    @Test
    fun advancedOptions() {
        openScheduleForm()
        typeTitle("Locked room")
        clickBeside("Mute participants on join", isToggleable())
        clickText("Waiting room")
        clickBeside("Active participant", isToggleable())
        ShadowDialog.getLatestDialog().onBackPressed() // the waiting room sheet
        idle()
        clickText("Advanced options")
        clickBeside("Secured meeting", isToggleable())
        ShadowDialog.getLatestDialog().onBackPressed() // the advanced options sheet
        idle()
        clickText("Done")
        waitUntil("scheduled") { meetingTitled("Locked room") != null }
        val stored = meetingTitled("Locked room")!!
        assertTrue(stored.get("audioMuted").asBoolean)
        assertTrue(stored.get("waitingRoom").asBoolean)
        assertTrue(stored.get("secure").asBoolean)
    }
}
