package com.jalronex.vconsol.ui.auth.join

import android.Manifest
import android.app.Application
import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.google.gson.JsonObject
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.conference.ConferenceTestSupport
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Joining a meeting: a guest with the meeting's agenda files, or directly as the host, signed in with
 * instant messaging off. Camera and microphone are stand-ins (granted); joining ends where the room opens.
 */
abstract class JoinDirectJobs : ConferenceTestSupport() {

    @Before
    fun grantDevices() {
        shadowOf(context as Application).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.READ_PHONE_STATE,
        )
        System.setProperty("robolectric.bindRealServices", "true") // the room binds the engine's ConferenceService
    }

    protected fun tokensFor(meetingId: String): List<JsonObject> =
        backend.store.table("meetingTokens").values.filter { it.get("meetingID")?.asString == meetingId }

    protected fun tap(text: String) {
        waitForText(text)
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performClick()
        idle()
    }

    protected fun waitForRoom() =
        waitUntil("the meeting room opens") { runCatching { fragment() is SfuMeetingFragment }.getOrDefault(false) }

    /** The direct-join page: "Proceed" with the devices as they are -> the meeting room. */
    protected fun proceedToRoom() {
        waitUntil("the direct join page") { nav.currentDestination?.id == R.id.joinDirectFragment }
        tap(context.getString(R.string.proceed_button_txt))
        waitForRoom()
    }
}

class JoinOwnMeetingJobTest : JoinDirectJobs() {
    // The host opens their scheduled meeting and starts it directly, as moderator.
    @Test
    fun hostStartsScheduledMeetingDirectly() {
        startImOff()
        clickText("Design review")
        clickText(context.getString(R.string.btn_txt_start_conference))
        proceedToRoom()
        assertEquals("moderator", tokensFor("3141592653").single().get("role").asString)
    }
}

/** The server's refusal reaches the user: the meeting was deleted elsewhere while its direct join page was open, so Proceed shows the server's message and stays. */
class JoinOwnMeetingRefusedTest : JoinDirectJobs() {
    @Test
    fun refusalIsShown() {
        startImOff()
        clickText("Design review")
        clickText(context.getString(R.string.btn_txt_start_conference))
        waitUntil("the direct join page") { nav.currentDestination?.id == R.id.joinDirectFragment }
        backend.store.table("meetings").remove("3141592653")
        tap(context.getString(R.string.proceed_button_txt))
        waitUntil("refusal shown") { ShadowToast.getTextOfLatestToast() == "Meeting not found" }
        assertEquals(R.id.joinDirectFragment, nav.currentDestination?.id)
    }
}

class InstantMeetingJobTest : JoinDirectJobs() {
    // "+" -> "New conference" -> a new meeting starts with the user as its host.
    @Test
    fun newConferenceStartsWithUserAsHost() {
        startImOff()
        waitUntil("the conference tab") { nav.currentDestination?.id == R.id.conferenceFragment }
        activity.findViewById<View>(R.id.more_plus)!!.performClick()
        idle()
        clickText(context.getString(R.string.conference_option_1))
        proceedToRoom()
        val meeting = backend.store.table("meetings").values.single { it.has("instant") }
        assertEquals("user-1", meeting.get("hostID").asString)
        assertEquals("moderator", tokensFor(meeting.get("id").asString).single().get("role").asString)
    }
}
