// Part of the backend stand-in (see BackendServer): the chat and presence WebSocket. The app opens
// it at {PRESENCE_SERVICE_URL}/presence/v1/websocket?auth=<token>, where the token comes from
// GET /api/v1/user/presence/token. Over it the server tells a user's open sockets about new
// messages and typing in their conversations ("notification"), and tells the sockets that
// subscribed to a user when that user's sockets open and close ("presence", joins and leaves).
// The client answers with "pong" and sends "subscribe" / "unsubscribe" lists of {userID}.
package com.jalronex.backend.routes

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalronex.backend.Router
import com.jalronex.backend.unauthorized
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The presence tokens handed out, token -> {"userId"}. */
internal const val PRESENCE_TOKENS = "presenceTokens"

/** The open sockets of one backend. */
class ChatSockets {
    /** One open socket of [userId]; [meta] is what its subscribers see in joins and leaves. */
    private class Connection(val userId: String, val meta: JsonObject) {
        lateinit var socket: WebSocket
        val subscriptions: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    private val connections = CopyOnWriteArrayList<Connection>()

    /** Serves the WebSocket route: a valid presence token opens a socket for its user. */
    fun register(router: Router) {
        router.get("/presence/v1/websocket") { call ->
            val userId = call.query("auth")?.let { call.store.table(PRESENCE_TOKENS)[it] }?.get("userId")?.asString
                ?.takeIf { call.store.users.containsKey(it) } ?: return@get unauthorized()
            MockResponse().withWebSocketUpgrade(listener(userId))
        }
    }

    private fun listener(userId: String): WebSocketListener {
        val connection = Connection(userId, JsonObject().apply {
            addProperty("onlineTime", System.currentTimeMillis())
            addProperty("ref", UUID.randomUUID().toString())
        })
        return object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                connection.socket = webSocket
                connections += connection
                presence(userId, "joins", connection.meta)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val data = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
                fun users(key: String) = data.getAsJsonArray(key)
                    ?.mapNotNull { it.asJsonObject.get("userID")?.takeIf { id -> !id.isJsonNull }?.asString }.orEmpty()
                when (data.get("type")?.asString) {
                    "subscribe" -> {
                        val users = users("subscribe")
                        connection.subscriptions += users
                        // The subscriber learns who of them is online now.
                        val joins = users.distinct().mapNotNull { user ->
                            val metas = JsonArray().also { a -> connections.filter { it.userId == user }.forEach { a.add(it.meta) } }
                            if (metas.isEmpty) null else status(user, metas)
                        }
                        if (joins.isNotEmpty()) webSocket.send(presenceMessage("joins", joins).toString())
                    }
                    "unsubscribe" -> connection.subscriptions -= users("unsubscribe").toSet()
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                gone(connection)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = gone(connection)

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone(connection)
        }
    }

    private fun gone(connection: Connection) {
        if (connections.remove(connection)) presence(connection.userId, "leaves", connection.meta)
    }

    /** Tells every socket subscribed to [userId] that one of its sockets joined or left. */
    private fun presence(userId: String, kind: String, meta: JsonObject) {
        val text = presenceMessage(kind, listOf(status(userId, JsonArray().apply { add(meta) }))).toString()
        connections.filter { userId in it.subscriptions }.forEach { it.socket.send(text) }
    }

    private fun status(userId: String, metas: JsonArray) = JsonObject().apply {
        addProperty("userID", userId)
        add("metas", metas)
    }

    private fun presenceMessage(kind: String, statuses: List<JsonObject>) = JsonObject().apply {
        addProperty("type", "presence")
        add("presence", JsonObject().apply { add(kind, JsonArray().also { a -> statuses.forEach { a.add(it) } }) })
    }

    /** Sends each open socket of [userIds] the notification that [notification] makes for its user. */
    fun notify(userIds: Collection<String>, notification: (String) -> JsonObject) {
        for (connection in connections) {
            if (connection.userId !in userIds) continue
            val message = JsonObject().apply {
                addProperty("type", "notification")
                add("notification", notification(connection.userId))
            }
            connection.socket.send(message.toString())
        }
    }
}
