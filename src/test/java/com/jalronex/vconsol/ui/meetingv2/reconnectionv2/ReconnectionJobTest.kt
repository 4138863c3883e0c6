package com.jalronex.vconsol.ui.meetingv2.reconnectionv2

import androidx.compose.ui.test.hasText
import androidx.lifecycle.ViewModelProvider
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.MeetingRoomJobs
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingFragment
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import org.junit.Test
import org.koin.core.context.GlobalContext
import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.lib.core.lib.InternalReconnectionStatus

class ReconnectionJobTest : MeetingRoomJobs() {
    /**
     * A peer connection of the room fails, then connects again: the engine's reports (as
     * MCUPeerEventManager sends them; the org.webrtc stand-in cannot fail a connection) show and hide
     * the "Reconnecting..." overlay. The signalling server drops every socket: the app shows the
     * reconnection page and comes back into the room.
     */
    @Test
    fun reconnectAfterTheConnectionDrops() {
        val model = enterRoom()
        val engine = GlobalContext.get().getScope(ConferenceScope.CONF_SCOPE).get<ConferenceParamBox>().params
        fun report(status: InternalReconnectionStatus, message: String) =
            engine.activity.runOnUiThread { engine.conferenceEvents.onInternalReconnection(status, message) }
        val overlay = context.getString(R.string.txt_reconnecting)
        report(InternalReconnectionStatus.RECONNECTING, "Connecting to server ...")
        waitForText(overlay)
        report(InternalReconnectionStatus.CONNECTED, "Connected to server")
        waitUntil("the overlay is gone") { compose.onAllNodes(hasText(overlay)).fetchSemanticsNodes().isEmpty() }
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
