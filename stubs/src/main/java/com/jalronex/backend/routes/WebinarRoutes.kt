// Stand-in for the app's REST backend (see BackendServer): the webinar routes of the app's
// AuthApiServices (viewer join, stream address) and the webinar chat of vc.lib.core.webinar at the
// branding's WEBINAR_CHAT_ENDPOINT: chats posted to "publish" (bearer viewer token) reach the other
// viewers through the server-sent event stream "events?token=T". Each stream answer holds what is
// new for that viewer, or ends after a few seconds empty; the client then reconnects.
package com.jalronex.backend.routes

import com.google.gson.JsonObject
import com.jalronex.backend.Router
import com.jalronex.backend.error
import com.jalronex.backend.json
import com.jalronex.backend.noContent
import okhttp3.mockwebserver.MockResponse
import java.net.URI
import java.util.Base64

private const val VIEWER_TOKEN_SECONDS = 24 * 3600L
private const val STREAM_WAIT_MS = 3000L

fun registerWebinarRoutes(router: Router) {
    val store = router.store
    val viewers = store.table("webinarViewers")
    // The chats of all webinars in order; lock guards them and wakes waiting streams.
    val chats = ArrayList<JsonObject>()
    val lock = Object()

    router.post("/api/v1/webinar/join/anonymous/{id}") { call ->
        val id = call.params["id"]!!
        store.table("meetings")[id]?.takeIf { it.bool("webinar") } ?: return@post error(404, "Webinar not found")
        val name = call.json.str("name")?.trim().orEmpty()
        if (name.isEmpty()) return@post error(400, "A name is required")
        val now = System.currentTimeMillis() / 1000
        val requestID = store.newId()
        // The app reads the payload with the plain Base64 alphabet.
        val token = jwtToken(JsonObject().apply {
            addProperty("jti", store.newId()); addProperty("iat", now); addProperty("exp", now + VIEWER_TOKEN_SECONDS)
            addProperty("roomID", id)
            add("user", JsonObject().apply { addProperty("name", name); addProperty("requestID", requestID) })
            add("organization", JsonObject().apply {
                addProperty("organizationID", store.seed.getAsJsonObject("auth")?.str("organizationID") ?: "")
            })
        }, Base64.getEncoder())
        viewers[token] = JsonObject().apply {
            addProperty("meetingID", id); addProperty("name", name); addProperty("requestID", requestID)
            addProperty("cursor", synchronized(lock) { chats.size })
        }
        json(JsonObject().apply { addProperty("token", token); addProperty("meetingID", id) })
    }

    // Where the webinar is streamed, once its host streams it.
    router.post("/api/v1/meeting/webinar/{id}") { call ->
        val meeting = store.table("meetings")[call.params["id"]]?.takeIf { it.bool("webinar") }
            ?: return@post error(404, "Webinar not found")
        val path = meeting.str("webinarStream") ?: return@post error(404, "The webinar has not started")
        json(JsonObject().apply { addProperty("path", path) })
    }

    val endpoint = store.branding.getAsJsonObject("default")?.str("WEBINAR_CHAT_ENDPOINT") ?: "/webinar/chat"
    val base = URI(endpoint).path.trimEnd('/')

    // A chat from a viewer: the sender's name and id come from the viewer token.
    router.post("$base/publish") { call ->
        val viewer = call.bearerToken?.let { viewers[it] } ?: return@post error(401, "Invalid token")
        val message = call.json.deepCopy()
        message.addProperty("name", viewer.str("name"))
        message.getAsJsonObject("data")?.addProperty("from", viewer.str("requestID"))
        synchronized(lock) {
            chats += JsonObject().apply {
                addProperty("meetingID", viewer.str("meetingID")); addProperty("from", viewer.str("requestID")); add("message", message)
            }
            lock.notifyAll()
        }
        noContent()
    }

    // The viewer's events: others' public chats of the same webinar since the last answer.
    router.get("$base/events") { call ->
        // A query "+" reads back as a space.
        val viewer = call.query("token")?.replace(' ', '+')?.let { viewers[it] } ?: return@get error(401, "Invalid token")
        val deadline = System.currentTimeMillis() + STREAM_WAIT_MS
        val events = synchronized(lock) {
            fun pending() = (viewer.get("cursor").asInt until chats.size).map { it to chats[it] }.filter { (_, chat) ->
                chat.str("meetingID") == viewer.str("meetingID") && chat.str("from") != viewer.str("requestID") &&
                    !chat.getAsJsonObject("message").bool("private")
            }
            var found = pending()
            while (found.isEmpty() && System.currentTimeMillis() < deadline) {
                lock.wait((deadline - System.currentTimeMillis()).coerceAtLeast(1))
                found = pending()
            }
            viewer.addProperty("cursor", chats.size)
            found
        }
        val body = StringBuilder(": webinar events\n\n")
        events.forEach { (seq, chat) -> body.append("id: ").append(seq).append("\nevent: message\ndata: ").append(chat.get("message")).append("\n\n") }
        MockResponse().setHeader("Content-Type", "text/event-stream").setHeader("Cache-Control", "no-cache").setBody(body.toString())
    }
}


