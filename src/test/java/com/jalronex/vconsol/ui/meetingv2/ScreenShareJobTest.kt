package com.jalronex.vconsol.ui.meetingv2

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.jalronex.vconsol.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

class ScreenShareJobTest : MeetingRoomJobs() {
    /**
     * More options, Share, Share screen; the user allows the capture: the others are told
     * the screen share starts. The capture itself is a device stand-in. Before that, the other shares
     * a screen: the room shows the share with a tile of the person beside it.
     */
    @Test
    fun shareTheScreen() {
        ShadowSettings.setCanDrawOverlays(true) // the user has let the app draw over other apps
        val model = enterRoom()
        val alex = other()
        waitUntil("the other's video") { model.remoteVideosLiveData.value?.mediaContainer?.any { it.name == "Alex Guest" } == true }
        alex.emit("content-start", "{}")
        waitUntil("the room shows the other's share") { model.screenShareStatusMutableLiveData.value == true }
        waitUntil("a person's tile beside the share") { model.remoteVideoOnScreenshareLiveData.value?.mediaContainer?.name == "Alex Guest" }
        waitForText("Alex Guest")
        alex.emit("content-close", "{}")
        waitUntil("the share ends") { model.screenShareStatusMutableLiveData.value == false }
        footerNodes()[MORE].performClick()
        waitUntil("more options open") { nav.currentDestination?.id == R.id.meetingMoreOptionsV2Fragment }
        waitUntil("the share row") { compose.onAllNodes(hasText("Share")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Share")).onFirst().apply { runCatching { performScrollTo() } }.performClick()
        clickText("Share screen")
        var capture: Intent? = null
        waitUntil("the capture is asked for") { capture = shadowOf(activity).peekNextStartedActivityForResult()?.intent; capture != null }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, Intent())
        waitUntil("the other is told the share starts") { alex.received("content-start").isNotEmpty() }
        assertEquals(true, model.contentShareStarted.value)
    }
}
