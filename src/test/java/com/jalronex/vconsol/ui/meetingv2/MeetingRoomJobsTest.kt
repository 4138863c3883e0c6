package com.jalronex.vconsol.ui.meetingv2

import android.Manifest
import android.media.AudioDeviceInfo
import android.media.AudioManager
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import java.net.CookieManager
import java.net.CookiePolicy
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.jalronex.vconsol.R
import com.jalronex.vconsol.testing.AppTest
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder

/**
 * The meeting room: the signed-in host joins a seeded meeting from the home
 * screen and a second participant joins through the signalling stand-in. WebRTC, camera and
 * microphone are stand-ins: no media flows, the jobs run as far as the app's own code goes.
 * One class a job: each runs in a JVM of its own, as the engine keeps process-wide state.
 */
abstract class MeetingRoomJobs : AppTest() {
    private val others = mutableListOf<OtherParticipant>()

    @After
    fun leaveOthers() = others.forEach { it.leave() }

    protected fun other(name: String = "Alex Guest", meetingId: String = MEETING, passcode: String = PASSCODE) =
        OtherParticipant(context.getString(R.string.app_api_base_url), meetingId, name, passcode).also { others += it }

    /**
     * Signs in, grants camera and microphone, and enters [meetingId] as its host: the meeting data
     * comes from the backend as the join page gets it, and goes to the room as the join page hands
     * it on (KotlinUtlis.createMeetingData, the meeting graph's "params").
     */
    protected fun enterRoom(meetingId: String = MEETING, audioOnly: Boolean = false): SfuMeetingViewModel {
        shadowOf(context as android.app.Application).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
        )
        System.setProperty("robolectric.bindRealServices", "true") // the host binds the engine's ConferenceService
        start()
        val cookies = CookieManager(PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL)
        val http = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(cookies)).build()
        val url = context.getString(R.string.app_api_base_url) + "/api/v1/user/schedules/$meetingId/join"
        val body = http.newCall(Request.Builder().url(url).post("{}".toRequestBody("application/json".toMediaType())).build())
            .execute().use { it.body!!.string() }
        val data = KotlinUtlis.createMeetingData(Gson().fromJson(body, MeetingDataFromServer::class.java), audioOnly)
        activity.runOnUiThread { nav.navigate(R.id.sfu_meeting_nav_graph, bundleOf("params" to data)) }
        waitUntil("the meeting room opens", 20_000) { runCatching { fragment() is SfuMeetingFragment }.getOrDefault(false) }
        val model = ViewModelProvider(room())[SfuMeetingViewModel::class.java]
        waitUntil("connected to the meeting", 20_000) { model.connectionDataMutableLiveData.value != null }
        return model
    }

    /** The footer's round buttons (they have no text), left to right. */
    protected fun footerNodes(): List<SemanticsNodeInteraction> {
        val all = compose.onAllNodes(hasClickAction())
        var row = emptyList<Int>()
        waitUntil("the meeting footer (4 buttons at least; the header has 2)") {
            val nodes = all.fetchSemanticsNodes().withIndex().filter { it.value.size.width in 1..200 && it.value.size.width == it.value.size.height }
            val bottom = nodes.maxOfOrNull { it.value.boundsInRoot.bottom }
            row = nodes.filter { it.value.boundsInRoot.bottom == bottom }.sortedBy { it.value.boundsInRoot.left }.map { it.index }
            row.size >= 4
        }
        return row.map { all[it] }
    }

    private fun room() = fragment() as SfuMeetingFragment

    companion object {
        const val MORE = 0
        const val CAMERA = 1
        const val MIC = 2
        const val MEETING = "2718281828"
        const val PASSCODE = "Hx3nB8cd"
    }
}

class MeetingRoomJobsTest : MeetingRoomJobs() {
    /**
     * The host enters the room and sees the second participant's tile with their name; with
     * more videos than a page holds, one from the second page who speaks comes onto the first page.
     */
    @Test
    fun enterTheRoomAndSeeTheOther() {
        val model = enterRoom()
        val alex = other()
        waitUntil("the other's video tile") { model.remoteVideosLiveData.value?.mediaContainer?.any { it.name == "Alex Guest" } == true }
        waitForText("Alex Guest")
        assertTrue(alex.received("participants").isNotEmpty())
        val page = Constants.MAXIMUM_VIDEOS_PER_PAGE
        repeat(page) { other("Guest ${'A' + it}") }
        fun tiles() = model.remoteVideosLiveData.value?.mediaContainer.orEmpty()
        waitUntil("a second page of videos", 90_000) { tiles().size > page }
        val speaker = tiles()[page].name
        // The server's "speaking" report, which the signalling stand-in never sends: the engine's call.
        val who = model.activeParticipantLiveData.toList().first { it.name == speaker }
        activity.runOnUiThread { model.onUserSpeaks(who) }
        waitUntil("the speaker $speaker on the first page") { tiles().take(page).any { it.name == speaker } }
    }
}

class MeetingMuteJobTest : MeetingRoomJobs() {
    /**
     * The mic and camera icons of the footer mute and unmute, and the other side is told;
     * More options, Audio output, another device: the sound goes there.
     */
    @Test
    fun muteAndUnmuteMicAndCameraPickAudioOutput() {
        shadowOf(context.getSystemService(AudioManager::class.java)).setAvailableCommunicationDevices(listOf(
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
        ).map { AudioDeviceInfoBuilder.newBuilder().setType(it).build() }) // the phone's earpiece and speaker
        val model = enterRoom()
        val alex = other()
        waitUntil("the other joined") { model.activeParticipantLiveData.toList().any { it.name == "Alex Guest" } }
        val micOn = model.audioMuteStatusLiveData.value == true
        footerNodes()[MIC].performClick()
        waitUntil("the other sees the mic change") { alex.received("audio-muted").lastOrNull()?.optBoolean("muted") == micOn }
        assertEquals(!micOn, model.audioMuteStatusLiveData.value)
        footerNodes()[MIC].performClick()
        waitUntil("the other sees the mic back") { alex.received("audio-muted").lastOrNull()?.optBoolean("muted") == !micOn }
        val cameraOn = model.videoMuteStatusLiveData.value == true
        footerNodes()[CAMERA].performClick()
        waitUntil("the other sees the camera change") { alex.received("video-muted").lastOrNull()?.optBoolean("muted") == cameraOn }
        assertEquals(!cameraOn, model.videoMuteStatusLiveData.value)
        footerNodes()[MORE].performClick()
        clickText("Audio output")
        waitUntil("the devices are listed") { nav.currentDestination?.id == R.id.changeAudioOutputDeviceFragmentV2 }
        val before = model.audioOutDeviceNameLiveData.value
        clickText(if (before == "SPEAKER_PHONE") "Earpiece" else "Speaker")
        waitUntil("the sound goes to the other device") { model.audioOutDeviceNameLiveData.value != before }
    }
}

class MeetingAudioOnlyJobTest : MeetingRoomJobs() {
    /** An audio-only join shows the audio-only room with the participants, without the camera button. */
    @Test
    fun audioOnlyModeShowsTheSpeakerList() {
        val model = enterRoom(audioOnly = true)
        other()
        waitUntil("the other joined") { model.activeParticipantLiveData.toList().any { it.name == "Alex Guest" } }
        waitForText("Alex Guest")
        assertTrue(model.isAudioOnlyMode())
        assertEquals(4, footerNodes().size) // more, mic, audio output, chat: no camera
    }
}
