package com.jalronex.vconsol.ui.home.history

import com.jalronex.vconsol.R
import com.jalronex.vconsol.testing.AppTest
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.performSemanticsAction
import android.app.DownloadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Past meetings (the History tab of an account without instant messaging). One class per job. */
abstract class HistoryJobs : AppTest() {

    val pastConference get() = backend.store.table("conferences")["conf-past-1"]!!

    fun openHistory() {
        backend.store.users["user-1"]!!.getAsJsonObject("feature").addProperty("instantMessaging", false)
        start()
        activity.bottomNav!!.selectedItemId = R.id.historyFragment
        idle()
    }

    /** Opens the History tab and taps the seeded past meeting. */
    fun openPastMeeting() {
        openHistory()
        clickText("Quarterly review")
        waitUntil("the details open") { nav.currentDestination?.id == R.id.historyDetailsFragment }
        waitForText("Participants")
    }
}

/** The History tab lists the past meeting. */
class HistoryListJobTest : HistoryJobs() {
    @Test
    fun pastMeetingListed() {
        openHistory()
        waitForText("Quarterly review")
    }
}

/** Tapping the meeting opens its details: the host and the participant count. */
class HistoryDetailsJobTest : HistoryJobs() {
    @Test
    fun pastMeetingDetails() {
        openPastMeeting()
        waitForText("Demo User")
        waitUntil("the participant count is shown") {
            compose.onAllNodes(hasText("Participants") and hasText("3")).fetchSemanticsNodes().isNotEmpty()
        }
    }
}

/** The participants page lists active and passive participants; the chat page shows the messages. */
class HistoryParticipantsAndChatJobTest : HistoryJobs() {
    @Test
    fun participantsAndChat() {
        openPastMeeting()
        clickText("Participants")
        waitForText("Alice Moreau")
        clickText("Passive")
        waitForText("Carol Diaz")
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        clickText("Chat")
        waitForText("Welcome, everyone")
        clickText("Passive")
        waitForText("Will the slides be shared?")
    }
}

/** A tapped attachment opens at its address; a tapped snapshot opens full screen and its download icon hands it to the download manager. */
class HistoryAttachmentsJobTest : HistoryJobs() {
    @Test
    fun attachmentsAndSnapshots() {
        openPastMeeting()
        clickText("Attachments")
        clickText("notes.txt")
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("/notes.txt"))
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        compose.onNode(hasText("Snapshots") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        idle()
        waitUntil("the snapshots page opens") { nav.currentDestination?.id == R.id.snapshotsListFragment }
        waitUntil("the snapshot is shown") { untitledClickables().fetchSemanticsNodes().size > 1 }
        clickUntitled { it.boundsInRoot.top } // the snapshot
        idle()
        waitForText("Snapshot Image")
        clickUntitled { it.boundsInRoot.right } // the download icon
        idle()
        val downloads = shadowOf(context.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        assertTrue(shadowOf(downloads.getRequest(0)).uri.toString().endsWith("/snapshot.png"))
    }

    private fun untitledClickables() = compose.onAllNodes(hasClickAction() and !hasText("", substring = true))

    /** Clicks the untitled clickable that is farthest by [place]. */
    private fun clickUntitled(place: (SemanticsNode) -> Float) {
        val nodes = untitledClickables().fetchSemanticsNodes()
        untitledClickables()[nodes.indexOf(nodes.maxBy(place))].performClick()
    }
}

/** The transcript page shows the lines; Export data saves it to Downloads; Delete Transcript removes it from the server. */
class HistoryTranscriptJobTest : HistoryJobs() {
    @Test
    fun transcriptReadExportAndDelete() {
        backend.store.users["user-1"]!!.getAsJsonObject("feature").addProperty("liveTranscription", true)
        openPastMeeting()
        compose.onNode(hasText("Transcript") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick) // the last row: below the fold
        idle()
        waitForText("Let's start with the budget.")
        clickOptionsIcon()
        clickText("Export data")
        waitUntil("the export is saved") { ShadowToast.getTextOfLatestToast()?.startsWith("Document saved to downloads") == true }
        clickOptionsIcon()
        clickText("Delete Transcript")
        compose.onAllNodes(hasText("Delete") and hasClickAction()).onFirst().performClick()
        idle()
        waitUntil("the transcript is deleted") { pastConference.get("transcript").let { it == null || it.isJsonNull || it.asJsonArray.isEmpty } }
    }

    /** The options icon: the untitled clickable farthest right at the top of the screen. */
    private fun clickOptionsIcon() {
        val icons = compose.onAllNodes(hasClickAction() and !hasText("", substring = true))
        val nodes = icons.fetchSemanticsNodes()
        val top = nodes.minOf { it.boundsInRoot.top }
        icons[nodes.indexOf(nodes.filter { it.boundsInRoot.top < top + 100 }.maxBy { it.boundsInRoot.right })].performClick()
        idle()
    }
}
