package com.jalronex.vconsol.ui.meetingv2.reconnectionv2

import androidx.lifecycle.ViewModelProvider
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.MeetingRoomJobs
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingFragment
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import org.junit.Test

class ReconnectionJobTest : MeetingRoomJobs() {
    /** Job 83: the signalling server drops every socket: the app shows the reconnection page and comes back into the room. */
    @Test
    fun reconnectAfterTheConnectionDrops() {
        val model = enterRoom()
        backend.signalling.stop()
        backend.signalling.start()
        waitUntil("the reconnection page") { nav.currentDestination?.id == R.id.reconnectionFragmentV2 }
        waitUntil("back in the room") {
            (runCatching { fragment() }.getOrNull() as? SfuMeetingFragment)
                ?.let { ViewModelProvider(it)[SfuMeetingViewModel::class.java] }
                ?.let { it !== model && it.connectionDataMutableLiveData.value != null } == true
        }
    }
}
