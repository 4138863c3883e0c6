/*
 * Takes the host through a V1 meeting from entry to the agenda page. Two branding flags go into
 * the backend store, the host enters, and a guest joins. The test then picks Grid from Change
 * layout and checks two things: the guest's "layout" event and the view model's layout value. It
 * closes the dialog, reopens More options and opens Agenda files, expecting the empty-agenda text.
 * Before each click, the test waits for the matching navigation destination id, so it only acts
 * once that screen is up.
 */
package com.jalronex.vconsol.ui.meetingv2.changeLayoutv2

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.MeetingRoomJobs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class ChangeLayoutJobTest : MeetingRoomJobs() {
    /**
     * The host of a V1 (MCU) meeting picks More options, Change layout, Grid: the others are told the layout.
     * The brand fetches no agenda files but shows the agenda page without them: More options, Agenda files opens it, empty.
     */
    @Test
    fun changeTheLayoutForEveryone() {
        // Set before enterRoom runs, so the flags are in place from the app's start: agenda off,
        // and the agenda page shown even with no files.
        backend.store.branding.getAsJsonObject("config").apply {
            addProperty("MEETING_AGENDA_ENABLED", false)
            addProperty("SHOW_AGENDA_DETAILS_PAGE_IF_NO_FILES", true)
        }
        val model = enterRoom(MCU_MEETING)
        val alex = other(meetingId = MCU_MEETING, passcode = MCU_PASSCODE)
        waitUntil("the other joined") { model.activeParticipantLiveData.toList().any { it.name == "Alex Guest" } }
        // Waits for a non-empty layout list; a null list and an empty list both count as not yet
        // fetched.
        waitUntil("the layouts are fetched") { !model.changeLayoutSuccessMutableLiveData.value.isNullOrEmpty() }
        footerNodes()[MORE].performClick()
        waitUntil("more options open") { nav.currentDestination?.id == R.id.meetingMoreOptionsV2Fragment }
        clickText("Change layout")
        waitUntil("the layout dialog opens") { nav.currentDestination?.id == R.id.changeLayoutDialogFragmentV2 }
        waitUntil("the layouts are offered") { compose.onAllNodes(hasContentDescription("Grid")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasContentDescription("Grid")).onFirst().performSemanticsAction(SemanticsActions.OnClick) // its picture is a stand-in of no size
        // Only the guest's latest "layout" event is read, and the test expects Grid to go out as
        // "checkered".
        waitUntil("the other is told the layout") { alex.received("layout").lastOrNull()?.optString("layout") == "checkered" }
        assertEquals("checkered", model.layoutchangeMutableLiveData.value)
        // Takes the most recently shown dialog that is still showing; if none is showing, last
        // throws and the test fails here.
        ShadowDialog.getShownDialogs().last { it.isShowing }.onBackPressed() // Back closes the layouts
        waitUntil("the room again") { nav.currentDestination?.id == R.id.sfuMeetingFragment }
        footerNodes()[MORE].performClick()
        waitUntil("more options open again") { nav.currentDestination?.id == R.id.meetingMoreOptionsV2Fragment }
        // Matching on text and click action together skips any non-clickable node with the same
        // label; the semantic action is used here, as with Grid above.
        compose.onAllNodes(hasText(context.getString(R.string.agenda_files)) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick) // below the fold
        waitUntil("the agenda page") { nav.currentDestination?.id == R.id.agendaFragmentV2 }
        waitForText(context.getString(R.string.no_agenda_files))
    }

    companion object {
        const val MCU_MEETING = "1000000009"
        const val MCU_PASSCODE = "999999"
    }
}
