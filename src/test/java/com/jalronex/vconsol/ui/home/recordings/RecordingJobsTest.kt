package com.jalronex.vconsol.ui.home.recordings

import androidx.compose.ui.test.hasClickAction
import com.google.android.exoplayer2.ui.PlayerView
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.history.HistoryJobs
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The recordings of a past meeting (History, the meeting, Recordings). One class per job. */
abstract class RecordingJobs : HistoryJobs() {

    val recordings get() = backend.store.table("recordings")

    fun openRecordings() {
        openPastMeeting()
        clickText("Recordings")
        waitUntil("the recordings open") { nav.currentDestination?.id == R.id.recordingFragment }
        waitForText("Quarterly review")
    }

    fun chooseOption(option: String) {
        compose.onAllNodes(hasContentDescription("More options")).onFirst().performClick()
        idle()
        clickText(option)
    }
}

/** The recordings list shows the meeting's recording. */
class RecordingListJobTest : RecordingJobs() {
    @Test
    fun recordingListed() {
        openRecordings()
    }
}

/** The play icon opens the video view on the recording (the player is a stand-in: no video bytes). */
class RecordingPlayJobTest : RecordingJobs() {
    @Test
    fun playRecording() {
        openRecordings()
        val icons = compose.onAllNodes(hasClickAction() and !hasText("", substring = true) and !hasContentDescription("More options"))
        val nodes = icons.fetchSemanticsNodes()
        icons[nodes.indexOf(nodes.maxBy { it.boundsInRoot.top })].performClick() // the play icon of the only item
        idle()
        waitUntil("the video view opens") { nav.currentDestination?.id == R.id.recordingVideoViewFragment }
        waitUntil("the player holds the recording") {
            findView(PlayerView::class.java)?.player?.currentMediaItem?.localConfiguration?.uri.toString().endsWith("/rec-1/recording.mp4")
        }
    }
}

/** Transcription queues it until the transcript is ready; Transcript ready, TXT downloads it; Delete removes the recording. */
class RecordingActionsJobTest : RecordingJobs() {
    @Test
    fun transcribeDownloadAndDelete() {
        openRecordings()
        chooseOption("Transcription")
        waitUntil("the transcript is done") { recordings["rec-1"]!!.get("transcriptionStatus").let { !it.isJsonNull && it.asString == "COMPLETED" } }
        chooseOption("Transcript ready")
        clickText("TXT")
        waitUntil("the transcript is downloaded") { ShadowToast.getTextOfLatestToast() == "Transcription downloaded" }
        chooseOption("Delete")
        waitUntil("the recording is deleted") { recordings["rec-1"] == null }
    }
}
