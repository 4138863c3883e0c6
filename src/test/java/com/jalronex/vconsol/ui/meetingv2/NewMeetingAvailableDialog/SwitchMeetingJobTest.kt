package com.jalronex.vconsol.ui.meetingv2.NewMeetingAvailableDialog

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.test.platform.app.InstrumentationRegistry
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.JoinFragment
import com.jalronex.vconsol.ui.meetingv2.MeetingRoomJobs
import org.junit.Assert.assertTrue
import org.junit.Test

class SwitchMeetingJobTest : MeetingRoomJobs() {
    /** A link to another meeting opens the app during a meeting; the sheet (no word of a webinar) leaves and joins: the join page has the new meeting. */
    @Test
    fun switchToTheMeetingOfANewLink() {
        enterRoom()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://" + context.getString(R.string.join_host) + "/1000000009"))
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, link)
        waitUntil("the switch is offered") { nav.currentDestination?.id == R.id.exitOnNewMeetingBottomSheetV2 }
        waitForText("Leave and join")
        assertTrue("the sheet in a meeting speaks of no webinar", compose.onAllNodes(hasText("webinar", substring = true, ignoreCase = true)).fetchSemanticsNodes().isEmpty())
        clickText("Leave and join")
        waitUntil("the join page") { nav.currentDestination?.id == R.id.joinFragment }
        waitUntil("the join page takes the link's meeting") { (fragment() as JoinFragment).viewModel?.meetingId?.value == "1000000009" }
        waitForText("100 000 000 9")
    }
}
