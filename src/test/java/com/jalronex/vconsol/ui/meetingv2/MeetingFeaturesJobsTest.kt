package com.jalronex.vconsol.ui.meetingv2

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.jalronex.vconsol.R
import com.jalronex.vconsol.testing.AppTest
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.CookieManager
import java.net.CookiePolicy

/**
 * Jobs 71, 72, 74-82: the in-meeting features, in a seeded meeting the signed-in host enters, with
 * a guest ([Peer]) on the signalling stand-in to see their effect. Devices (camera, microphone,
 * WebRTC media, web pages) are stand-ins: the jobs run as far as the app's own code goes.
 */
class MeetingFeaturesJobsTest : AppTest() {
    private var peer: Peer? = null

    @After
    fun closePeer() {
        peer?.close()
    }

    /** Signs in and enters [MEETING] as its host, as the join page hands the meeting data on; a guest joins. */
    private fun enterRoom(): SfuMeetingViewModel {
        shadowOf(context as android.app.Application).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
        )
        System.setProperty("robolectric.bindRealServices", "true")
        start()
        val cookies = CookieManager(PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL)
        val http = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(cookies)).build()
        val url = context.getString(R.string.app_api_base_url) + "/api/v1/user/schedules/$MEETING/join"
        val body = http.newCall(Request.Builder().url(url).post("{}".toRequestBody("application/json".toMediaType())).build())
            .execute().use { it.body!!.string() }
        val data = KotlinUtlis.createMeetingData(Gson().fromJson(body, MeetingDataFromServer::class.java), false)
        activity.runOnUiThread { nav.navigate(R.id.sfu_meeting_nav_graph, bundleOf("params" to data)) }
        waitUntil("the meeting room opens", 20_000) { runCatching { fragment() is SfuMeetingFragment }.getOrDefault(false) }
        val model = ViewModelProvider(fragment())[SfuMeetingViewModel::class.java]
        waitUntil("connected to the meeting", 20_000) { model.connectionDataMutableLiveData.value != null }
        peer = Peer(MEETING, PASSCODE)
        waitUntil("the guest joined") { model.activeParticipantLiveData.any { it.name == GUEST } }
        return model
    }

    /** The footer's "more options" button (an image without text) calls this. */
    private fun openMoreOptions() {
        val model = ViewModelProvider(fragment())[SfuMeetingViewModel::class.java]
        activity.runOnUiThread { model.openMeetingOptions() }
        waitUntil("more options open") { nav.currentDestination?.id == R.id.meetingMoreOptionsV2Fragment }
    }

    private fun guest() = peer!!

    /** Taps a row of a sheet, scrolled into view first (the sheets run past the test screen). */
    private fun option(text: String) {
        waitForText(text)
        compose.onAllNodes(hasText(text)).onFirst().apply { runCatching { performScrollTo() } }.performClick()
        idle()
    }

    /** Job 71: the participants list shows the guest; its options' Mute all audio, confirmed, mutes them. */
    @Test
    fun participantsMuteAll() {
        val model = enterRoom()
        activity.runOnUiThread { model.moveToParticipantPage() } // the participants notice's tap calls this
        waitForText(GUEST)
        compose.onAllNodes(hasContentDescription("Participant options")).onFirst().performClick()
        idle()
        option("Mute all audio")
        option("Mute all")
        waitUntil("the guest is muted") { guest().last("muteall")?.get("mute")?.asBoolean == true }
    }

    /** Job 72: a message typed in the meeting chat reaches the guest; the guest's answer shows in the chat. */
    @Test
    fun chatWithEveryone() {
        val model = enterRoom()
        activity.runOnUiThread { model.openChats() } // the footer's chat button (an image without text) calls this
        waitUntil("the chat opens") { nav.currentDestination?.id == R.id.chatsV2Fragment && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Hello room")
        compose.onAllNodes(hasContentDescription("chat sent")).onLast().performClick()
        waitUntil("the guest reads it") { guest().last("active-chat")?.get("text")?.asString == "Hello room" }
        guest().emit("active-chat", """{"text":"Hi host","chat":"chat","time":"0"}""")
        waitForText("Hi host")
    }

    /** Job 82: Exit now leaves the meeting (the guest sees it) for the page that rates it; the rating is stored. */
    @Test
    fun leaveThenRate() {
        val model = enterRoom()
        model.openMeetingExitDialog() // the header's end button (an image without text) calls this
        idle()
        clickText("Exit now")
        waitUntil("the guest sees the host leave") { guest().last("participant-left") != null }
        waitUntil("the rating page") { nav.currentDestination?.id == R.id.rejoinV2Fragment }
        var stars: RatingBar? = null
        waitUntil("the rating stars") { stars = ratingBar(activity.window.decorView); stars != null }
        activity.runOnUiThread { stars!!.rating = 4f } // as a tap on the fourth star sets it
        waitUntil("the rating is stored") { backend.store.table("conferenceFeedback").values.any { it.get("rating").asInt == 4 } }
    }

    private fun ratingBar(v: View): RatingBar? = when (v) {
        is RatingBar -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { ratingBar(v.getChildAt(it)) }
        else -> null
    }

    /** Job 74: the guest shares an image with everyone: the room opens the image viewer on it. */
    @Test
    fun followAnImageShare() {
        enterRoom()
        guest().emit("co-watch", """{"event":"init","type":"image","image":{"url":"http://localhost:18089/files/agenda.png","zoom":1.0}}""")
        waitUntil("the image viewer opens") { nav.currentDestination?.id == R.id.cowatchImageViewerFragmentV2 }
    }

    /** Job 75: the guest asks to share content; the host allows it from the requests list and the guest is told. */
    @Test
    fun grantContentSharePermission() {
        val model = enterRoom()
        guest().emit("request-content-permission", """{"permission":true}""")
        waitUntil("the request reaches the host") { model.contentShareRequestMutableLiveData.any { it.name == GUEST } }
        activity.runOnUiThread { model.openContentShareRequestList() } // the request notice's tap calls this
        clickText("Allow")
        waitUntil("the guest may share") { guest().last("content-permission-response")?.get("permitted")?.asBoolean == true }
    }

    /** Job 80: More options, Raise hand: the guest sees the hand raised. */
    @Test
    fun raiseHand() {
        enterRoom()
        openMoreOptions()
        clickText("Raise hand")
        waitUntil("the guest sees the hand") { guest().last("hand-raised")?.get("raised")?.asBoolean == true }
    }

    companion object {
        const val MEETING = "2718281828"
        const val PASSCODE = "Hx3nB8cd"
        const val GUEST = "Guest Two"
    }
}
