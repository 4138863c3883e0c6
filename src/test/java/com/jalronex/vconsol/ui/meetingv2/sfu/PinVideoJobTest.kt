package com.jalronex.vconsol.ui.meetingv2.sfu

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.MeetingRoomJobs
import org.junit.Test

class PinVideoJobTest : MeetingRoomJobs() {
    /** The host long-presses the other's video and picks Pin user in its options: everyone is told the pin. */
    @Test
    fun pinTheOthersVideoForEveryone() {
        val model = enterRoom()
        val alex = other()
        val tile = hasText("Alex Guest")
        waitUntil("the other's video tile") { model.activeParticipantLiveData.toList().any { it.name == "Alex Guest" } && compose.onAllNodes(tile).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(tile).onFirst().performTouchInput { longClick() }
        waitUntil("the video is selected") { model.selectedSingleVideoMutableLiveData.value?.name == "Alex Guest" }
        waitUntil("the video options open") { nav.currentDestination?.id == R.id.videoOptionsBottomsheet }
        waitUntil("Pin user is offered") { compose.onAllNodes(hasText("Pin user")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Pin user")).onFirst().performClick()
        waitUntil("the other is told the pin") { alex.received("user-pinning").isNotEmpty() }
    }
}
