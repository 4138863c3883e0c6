package com.jalronex.vconsol.ui.home.call

import com.jalronex.backend.Store
import com.jalronex.vconsol.R
import com.jalronex.vconsol.testing.AppTest
import com.jalronex.vconsol.ui.home.chat.ChatConstants
import com.jalronex.vconsol.ui.home.chat.ChatFragment
import com.jalronex.vconsol.ui.home.chat.roomdb.AppDatabase
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.UUID
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import java.time.Duration
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.jalronex.vconsol.utils.FirebaseMessagingService
import com.jalronex.vconsol.utils.NotificationForegroundService
import org.robolectric.Robolectric
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.hasClickAction
import org.robolectric.annotation.Config

/** Calls from the chat and the Calls tab (phone-sized screen). One class a job: one JVM each. */
@Config(qualifiers = "w411dp-h891dp")
abstract class CallJobs : AppTest() {

    /** Each test is a fresh process: the chat engine's process-wide state starts anew. */
    @Before
    fun freshProcess() {
        ChatConstants.isSyncing = false
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** [user] (user-1 demo, user-2 alex) calls the backend's chat REST at [path], posting [body] if given. */
    protected fun rest(user: String, path: String, body: String? = null): String {
        val session = backend.store.createSession(user)
        val request = Request.Builder().url(context.getString(R.string.app_api_base_url) + "/api/v1/user/chat" + path)
            .header("Cookie", "${Store.SESSION_COOKIE}=$session")
            .apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }.build()
        OkHttpClient().newCall(request).execute().use {
            assertTrue("$path of $user: ${it.code}", it.isSuccessful)
            return it.body!!.string()
        }
    }

    /** alex@example.com (user-2) calls the signed-in user. */
    protected fun alexCalls(callType: String) = rest("user-2", "/conversation/user-1/call/$callType", "{}")

    /** How many calls the app's Room store holds. */
    protected fun roomCalls() = AppDatabase.getInstance(context)!!.openHelper.readableDatabase
        .query("SELECT COUNT(*) FROM call").use { it.moveToFirst(); it.getInt(0) }

    /** The content types of the call events that [sender] put into the backend's chat messages. */
    protected fun callEventsFrom(sender: String) = backend.store.table("chatMessages").values
        .filter { it.get("senderID")?.asString == sender }
        .mapNotNull { it.getAsJsonObject("content")?.get("contentType")?.asString }

    /** As [user], sends [content] as a [eventType] event into the one-to-one conversation of demo and alex. */
    private fun send(user: String, eventType: String, content: String) =
        rest(user, "/conversation/${if (user == "user-1") "user-2" else "user-1"}/send/$eventType/${UUID.randomUUID()}", content)

    /** The signed-in user declines alex's call on another of their devices; alex's next message brings it (the details list declined calls). */
    private fun declineOnOtherDevice() {
        val invite = backend.store.table("chatMessages").values.last { it.getAsJsonObject("content")?.get("contentType")?.asString == "call.invite" }
        send("user-1", "conversation.call", """{"contentType":"call.reject","source":"user-1","parentID":"${invite.get("id").asString}"}""")
        send("user-2", "conversation.message", """{"contentType":"message.text","body":"Call me back"}""")
        waitUntil("the call shows as declined in Room") { AppDatabase.getInstance(context)!!.openHelper.readableDatabase
            .query("SELECT COUNT(*) FROM call WHERE status = 500").use { it.moveToFirst(); it.getInt(0) } > 0 }
    }

    protected fun openCallsTab(declined: Boolean = false) {
        start()
        waitForText("Alex Morgan")
        alexCalls("audio")
        waitUntil("the call is synced into Room") { roomCalls() > 0 }
        if (declined) declineOnOtherDevice()
        activity.bottomNav!!.selectedItemId = R.id.callsFragment
        waitUntil("the Calls tab opens") { nav.currentDestination?.id == R.id.callsFragment }
        waitForText("Alex Morgan")
    }
}

class CallsTabJobTest : CallJobs() {
    /** A call alex made shows in the Calls tab. */
    @Test
    fun callsTabListsCalls() = openCallsTab()
}

class CallDetailsJobTest : CallJobs() {
    /** Tapping a call opens its details; the chat icon opens the conversation. */
    @Test
    fun callDetailsThenMessage() {
        openCallsTab(declined = true)
        clickText("Alex Morgan")
        waitUntil("the call details open") { nav.currentDestination?.id == R.id.callDetailsFragment }
        waitForText(activity.getString(R.string.call_details_title))
        waitForText("Incoming voice call")
        // Its icons (message, video, audio) stand in one row under the caller's picture and carry no label.
        val row = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top > 100f && SemanticsProperties.Text !in it.config }
            .groupBy { it.boundsInRoot.top }.values.first { it.size == 3 }.sortedBy { it.boundsInRoot.left }
        compose.onNode(SemanticsMatcher("the message icon") { it.id == row[0].id }).performClick()
        waitUntil("alex's conversation opens") { fragment() is ChatFragment && activity.viewModel!!.chatBaseViewModel?.currentConversation?.conversation?.id == "user-2" }
        waitForText("Alex Morgan")
    }
}

class StartCallJobTest : CallJobs() {
    /** The audio icon in the conversation's header invites alex and opens the calling screen (media is the VC lib's stand-in). */
    @Test
    fun audioCallFromConversation() {
        backend.store.users["user-1"]!!.remove("lastName") // demo's profile holds a first name only
        start()
        clickText("Alex Morgan")
        waitUntil("the conversation opens") { fragment() is ChatFragment }
        waitForText("Alex Morgan")
        // The header's icons (search, audio, video) follow the chat's name in its row and carry no label.
        val name = compose.onAllNodes(hasText("Alex Morgan")).fetchSemanticsNodes().last().boundsInRoot
        val audio = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.left >= name.right && it.boundsInRoot.center.y in name.top..name.bottom && SemanticsProperties.Text !in it.config }
            .sortedBy { it.boundsInRoot.left }[1]
        compose.onNode(SemanticsMatcher("the audio icon") { it.id == audio.id }).performClick()
        waitUntil("the backend holds the invitation") { "call.invite" in callEventsFrom("user-1") }
        val invite = backend.store.table("chatMessages").values.last { it.get("senderID")?.asString == "user-1" && it.getAsJsonObject("content")?.get("contentType")?.asString == "call.invite" }
        assertEquals("the caller's name in the invitation", "Demo", invite.getAsJsonObject("content").get("sourceName")?.asString)
        waitUntil("the calling screen opens") { nav.currentDestination?.id == R.id.callingFragment }
    }
}

class AnswerCallJobTest : CallJobs() {
    /** A call push rings with Accept/Reject; Accept opens the app, which sends the acceptance (the meeting is the VC lib's stand-in). */
    @Test
    fun acceptIncomingCall() {
        start()
        waitForText("Alex Morgan")
        alexCalls("video")
        // The push service's part: the invite as the push's json (the stand-in sends no pushes).
        val sync = JsonParser.parseString(rest("user-1", "/sync")).asJsonObject
        val push = sync.getAsJsonArray("conversations")[0].asJsonObject.apply {
            val invite = getAsJsonObject("thread").getAsJsonArray("messages")
                .last { it.asJsonObject.getAsJsonObject("content")?.get("contentType")?.asString == "call.invite" }
            getAsJsonObject("thread").add("messages", JsonArray().apply { add(invite) })
            addProperty("type", "new-call/v1.0")
        }
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").addData("json", push.toString()).build())
        val ring = shadowOf(context as Application).nextStartedService
        assertTrue("the ringing service is started", ring?.component?.className == NotificationForegroundService::class.java.name)
        val ringing = Robolectric.buildService(NotificationForegroundService::class.java, ring).create().startCommand(0, 1)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        waitUntil("the call notification") { notifications.allNotifications.any { it.actions?.size == 2 } }
        val accept = notifications.allNotifications.first { it.actions?.size == 2 }.actions
            .map { shadowOf(it.actionIntent).savedIntent }.first { it.getStringExtra("callStatus") == "accepted" }
        // The app is on screen (single top): the tapped action's intent comes as a new intent.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, accept)
        waitUntil("the backend holds the acceptance") { "call.accept" in callEventsFrom("user-1") }
        // Another call's push comes 30 s into this one's ring time (45 s): 20 s later it still rings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        ringing.startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertFalse("the second call stopped ringing", shadowOf(ringing.get()).isStoppedBySelf)
    }
}
