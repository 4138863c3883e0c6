package com.jalronex.vconsol.ui.meetingv2

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.socket.client.IO
import io.socket.client.Socket
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A second participant for the meeting tests: a guest who joins [meetingID] through the REST join
 * and the signalling stand-in, as another person's client would, and keeps every event it gets.
 */
class Peer(meetingID: String, passcode: String, val name: String = "Guest Two", audio: Boolean = true) : AutoCloseable {
    private val http = OkHttpClient()
    val events = CopyOnWriteArrayList<Pair<String, String>>()
    val token: String
    private val socket: Socket

    init {
        val pre = post("/api/v1/pre-auth/meeting/join/$meetingID", """{"name":"$name","passcode":"$passcode"}""", null)
        token = post("/api/v1/pre-auth/meeting/$meetingID/meeting-token", "{}", pre.get("token").asString).get("token").asString
        socket = IO.socket(SIGNALLING, IO.Options().apply {
            path = "/socket.io"; query = "token=$token"
            callFactory = http // see OtherParticipant
        })
        socket.onAnyIncoming { args -> events += args[0].toString() to (args.getOrNull(1)?.toString() ?: "") }
        socket.on("success") { socket.emit("device-ready", """{"audio":$audio,"video":true}""") }
        socket.connect()
    }

    /** This participant's call ID, once the server has admitted it. */
    val callID: String? get() = last("success")?.get("callID")?.asString

    /** The last payload of [event] that matches [where], or null. */
    fun last(event: String, where: (JsonObject) -> Boolean = { true }): JsonObject? = events.reversed()
        .filter { it.first == event }
        .map { runCatching { JsonParser.parseString(it.second).asJsonObject }.getOrElse { JsonObject() } }
        .firstOrNull(where)

    fun emit(event: String, json: String) {
        socket.emit(event, json)
    }

    /** A REST call of the app's API as this guest (meeting token), answering the JSON body. */
    fun post(path: String, body: String, bearer: String? = token): JsonObject {
        val request = Request.Builder().url(API + path).post(body.toRequestBody("application/json".toMediaType()))
        bearer?.let { request.header("Authorization", "Bearer $it") }
        http.newCall(request.build()).execute().use {
            check(it.isSuccessful) { "$path: ${it.code} ${it.body?.string()}" }
            val text = it.body?.string().orEmpty()
            return if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        }
    }

    override fun close() {
        socket.disconnect()
        socket.close()
    }

    companion object {
        const val SIGNALLING = "http://localhost:18090"
        const val API = "http://localhost:18089"
    }
}
