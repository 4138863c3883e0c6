/*
 * Walks the invitee picker: it adds Bob Chen as an active participant, checks him on the invitees
 * page, goes back to the form and schedules. The stored invitees array must equal a one-entry list
 * with type GUEST and Bob's address, so any duplicate or extra entry fails the test.
 */
package com.jalronex.vconsol.ui.home.schedule.invite

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.conference.ConferenceTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test

/** Invitees -> Add participants -> a contact -> Add: listed on the invitees page, then sent as an active invitee. */
class ScheduleInviteesJobTest : ConferenceTestSupport() {
    @Test
    fun chooseInvitees() {
        openScheduleForm()
        typeTitle("With Bob")
        clickText("Invitees")
        clickText("Add participants")
        clickText("Add active")
        clickText("Bob Chen")
        // onNode needs exactly one match; exact text keeps Add participants and Add active out.
        compose.onNode(hasText("Add") and hasClickAction()).performClick()
        idle()
        waitUntil("invitees list") { nav.currentDestination?.id == R.id.scheduleInviteesBaseFragment }
        waitForText("Bob Chen")
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        clickText("Done")
        waitUntil("scheduled") { meetingTitled("With Bob") != null }
        val invitees = meetingTitled("With Bob")!!.getAsJsonArray("invitees").map { it.asJsonObject }
        assertEquals(listOf("GUEST" to "bob@example.com"), invitees.map { it.get("type").asString to it.get("contact").asString })
    }
}
