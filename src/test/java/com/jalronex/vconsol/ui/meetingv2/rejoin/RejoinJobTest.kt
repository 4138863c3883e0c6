package com.jalronex.vconsol.ui.meetingv2.rejoin

import androidx.lifecycle.ViewModelProvider
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.MeetingRoomJobs
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingFragment
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import org.junit.Test

class RejoinJobTest : MeetingRoomJobs() {
    /** The other way back into the meeting: the host has left the meeting; on the page that follows, Join again takes them back in. */
    @Test
    fun joinAgainAfterLeaving() {
        val model = enterRoom()
        model.openMeetingExitDialog() // the header's end button (an image without text) calls this
        clickText("Exit now")
        waitUntil("the page after the meeting") { nav.currentDestination?.id == R.id.rejoinV2Fragment }
        clickText("Join again")
        waitUntil("back in the room") {
            (runCatching { fragment() }.getOrNull() as? SfuMeetingFragment)
                ?.let { ViewModelProvider(it)[SfuMeetingViewModel::class.java] }
                ?.let { it !== model && it.connectionDataMutableLiveData.value != null } == true
        }
    }
}
