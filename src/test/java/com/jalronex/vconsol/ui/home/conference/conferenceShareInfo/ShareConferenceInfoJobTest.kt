package com.jalronex.vconsol.ui.home.conference.conferenceShareInfo

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.jalronex.vconsol.ui.home.conference.ConferenceTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Share conference info shows the joining link and password; its share button hands them to Android's share. */
class ShareConferenceInfoJobTest : ConferenceTestSupport() {
    @Test
    fun shareJoiningInfo() {
        openInfoMenu()
        clickText("Share conference info")
        waitForText("Active participants")
        waitForText("Rv7kQ2mp")
        // the share button: the small clickable at the right of the active participants' row
        val top = compose.onAllNodes(hasText("Active participants")).fetchSemanticsNodes().last().boundsInWindow.top
        val small = 48 * activity.resources.displayMetrics.density
        val share = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().withIndex()
            .filter { it.value.boundsInWindow.width < small && it.value.boundsInWindow.top >= top }
            .minBy { it.value.boundsInWindow.top }.index
        compose.onAllNodes(hasClickAction())[share].performClick()
        idle()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("3141592653") && text.contains("Rv7kQ2mp"))
    }
}
