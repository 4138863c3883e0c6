package com.jalronex.vconsol.ui.webinar

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.google.gson.JsonParser
import com.jalronex.vconsol.R
import com.jalronex.vconsol.testing.AppTest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Webinars from the program's start, as a guest viewer, against the backend
 * stand-in. The stream is a video player (a stand-in: no media); the chat is the app's own.
 */
abstract class WebinarJobs : AppTest() {

    protected val http = OkHttpClient()
    protected val base get() = context.getString(R.string.app_api_base_url)

    protected fun post(path: String, json: String, token: String? = null): String =
        http.newCall(Request.Builder().url(base + path).post(json.toRequestBody("application/json".toMediaType()))
            .apply { token?.let { header("Authorization", "Bearer $it") } }.build()).execute().use { it.body!!.string() }

    /** Welcome -> "Join a webinar" -> webinar ID and name -> "Join" -> the webinar view. */
    protected fun joinWebinar() {
        start(signedInAs = null)
        clickText(context.getString(R.string.welcome_screen_option_3))
        waitUntil("the webinar join page") { nav.currentDestination?.id == R.id.webinarJoinFragment }
        type(context.getString(R.string.hint_webinar_id), "1000000004")
        type(context.getString(R.string.hint_meeting_name), "Viewer One")
        compose.onAllNodes(hasText(context.getString(R.string.join)) and hasClickAction()).onFirst().performClick()
        waitUntil("the webinar view") { nav.currentDestination?.id == R.id.webinarBaseFragment }
    }
}

class WebinarJoinJobTest : WebinarJobs() {
    // Webinar ID and name -> the webinar view, as a viewer the backend knows.
    @Test
    fun joinWebinarAsViewer() {
        joinWebinar()
        assertEquals(listOf("Viewer One"), backend.store.table("webinarViewers").values.map { it.get("name").asString })
    }
}

class WebinarChatJobTest : WebinarJobs() {
    // The viewer opens the chat and sends a message (another viewer reads it from its event
    // stream), then sees the other viewer's message arrive through the server-sent events.
    @Test
    fun watchWebinarAndChat() {
        joinWebinar()
        val other = JsonParser.parseString(post("/api/v1/webinar/join/anonymous/1000000004", """{"name":"Second Viewer"}"""))
            .asJsonObject.get("token").asString
        compose.onNode(hasContentDescription("content descriptions")).performClick()
        waitUntil("the webinar chat") { nav.currentDestination?.id == R.id.webinarChatFragment }
        type(context.getString(R.string.blank_message), "Hello from the app")
        compose.onNode(hasContentDescription("chat sent")).performClick()
        idle()
        val events = http.newCall(Request.Builder().url("$base/webinar/chat/events?token=$other").build()).execute().use { it.body!!.string() }
        assertTrue(events, events.contains("Hello from the app") && events.contains("Viewer One"))
        post("/webinar/chat/publish", """{"type":"chat","data":{"chat":"chat","type":"chat","data":"Question from the audience","text":"Question from the audience"}}""", other)
        waitForText("Question from the audience")
    }
}
