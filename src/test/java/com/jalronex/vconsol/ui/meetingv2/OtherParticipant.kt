package com.jalronex.vconsol.ui.meetingv2

import io.socket.client.IO
import io.socket.client.Socket
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A second participant of a meeting, joined as a guest through the backend stand-in (pre-auth join,
 * meeting token) and its signalling stand-in, as another person's client would: it sends its
 * tracks (a producer offer) and records every event the server sends it. [joined]: meeting data got otherwise.
 */
class OtherParticipant(baseUrl: String, meetingId: String, name: String, passcode: String, joined: JSONObject? = null) {
    val events = CopyOnWriteArrayList<Pair<String, String>>()
    private val socket: Socket

    init {
        val http = OkHttpClient()
        fun post(url: String, body: String, bearer: String? = null): JSONObject {
            val request = Request.Builder().url(url).post(body.toRequestBody("application/json".toMediaType()))
            bearer?.let { request.header("Authorization", "Bearer $it") }
            http.newCall(request.build()).execute().use { return JSONObject(it.body!!.string()) }
        }
        val meeting = joined ?: post("$baseUrl/api/v1/pre-auth/meeting/$meetingId/meeting-token", "{}",
            post("$baseUrl/api/v1/pre-auth/meeting/join/$meetingId", JSONObject().put("name", name).put("passcode", passcode).toString()).getString("token"))
        socket = IO.socket(meeting.getString("server"), IO.Options().apply {
            path = "/socket.io"
            query = "token=${meeting.getString("token")}"
            callFactory = http // not the library's shared client, which the app's socket uses too: it runs 5 polls to a host at a time
        })
        socket.onAnyIncoming { args -> events += (args[0].toString() to args.getOrNull(1)?.toString().orEmpty()) }
        socket.on("success") {
            emit("device-ready", """{"audio":true,"video":true}""")
            val sdp = "v=0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\na=sendonly\r\na=msid:$name ${name}-a\r\n" +
                "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:1\r\na=sendonly\r\na=msid:$name ${name}-v\r\n"
            emit("producer-offer", JSONObject().put("sdp", sdp).put("type", "offer").toString())
        }
        socket.connect()
    }

    fun emit(event: String, data: String) {
        socket.emit(event, data)
    }

    /** The payloads of [event] received so far. */
    fun received(event: String): List<JSONObject> =
        events.filter { it.first == event }.map { runCatching { JSONObject(it.second) }.getOrDefault(JSONObject()) }

    fun leave() {
        socket.close()
    }
}
