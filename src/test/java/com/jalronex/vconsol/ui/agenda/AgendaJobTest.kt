package com.jalronex.vconsol.ui.agenda

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.JoinDirectJobs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * A guest joining a meeting with agenda files sees them before entering, opens one (the
 * viewer is another app: the test reads the started intent) and then joins. Camera and microphone
 * are stand-ins (granted by the base); joining ends where the meeting room opens.
 */
class AgendaJobTest : JoinDirectJobs() {

    @Test
    fun agendaFilesBeforeEntering() {
        start(signedInAs = null)
        clickText(context.getString(R.string.welcome_screen_option_2))
        waitUntil("the join page") { nav.currentDestination?.id == R.id.joinFragment }
        type("Meeting ID", "1000000001")
        type("Your name", "Guest Tester")
        type("Meeting password", "111111")
        tap(context.getString(R.string.join))
        waitUntil("the agenda page") { nav.currentDestination?.id == R.id.agendaFragment }
        clickText("Agenda(1)")
        clickText("Agenda.pdf")
        assertEquals("http://localhost:18089/files/agenda.pdf", shadowOf(activity).nextStartedActivity.dataString)
        tap(context.getString(R.string.agenda_button_text))
        waitForRoom()
        assertEquals("Guest Tester", tokensFor("1000000001").single().get("name").asString)
    }
}
