// Stand-in for the app's REST backend (the server behind R.string.app_api_base_url), which cannot
// be had here: a small in-memory HTTP server on this machine, built on okhttp's MockWebServer with
// a Dispatcher. It keeps what is posted in a Store and answers from it. Tests and the start
// launcher start it; each Retrofit interface of the app has its own routes file in routes/.
package com.jalronex.backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalronex.backend.routes.registerAuthRoutes
import com.jalronex.backend.routes.registerChatRoutes
import com.jalronex.backend.routes.registerConfigurationRoutes
import com.jalronex.backend.routes.registerHomeRoutes
import com.jalronex.backend.routes.registerMeetingRoutes
import com.jalronex.backend.routes.registerWebinarRoutes
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URI

/** The backend: a [Store] and the routes of every API, served on localhost. */
class BackendServer(val store: Store = Store.seeded()) {
    val router = Router(store)
    private val server = MockWebServer()
    val signalling = com.jalronex.backend.signalling.SignallingServer(store)

    init {
        registerConfigurationRoutes(router)
        registerAuthRoutes(router)
        registerHomeRoutes(router)
        registerChatRoutes(router)
        registerMeetingRoutes(router)
        com.jalronex.backend.routes.registerHomeDataRoutes(router)
        registerWebinarRoutes(router)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = router.dispatch(request)
        }
    }

    /** Starts listening on [port] of this machine (0 picks a free port). */
    fun start(port: Int): BackendServer {
        server.start(InetAddress.getByName("localhost"), port)
        signalling.backendUrl = "http://localhost:${server.port}"
        signalling.start()
        return this
    }

    /** Starts on the port of [baseUrl], the app's R.string.app_api_base_url (http://localhost:18089). */
    fun start(baseUrl: String): BackendServer = start(URI(baseUrl).port)

    val port: Int get() = server.port

    fun shutdown() {
        signalling.stop()
        server.shutdown()
    }
}

/** One request as a route sees it: its path parameters, query, body and signed-in user. */
class Call(val request: RecordedRequest, val params: Map<String, String>, val store: Store) {
    /** The request body as text (read once). */
    val bodyText: String by lazy { request.body.readUtf8() }

    /** The request body as a JSON object (an empty object when there is none). */
    val json: JsonObject by lazy {
        if (bodyText.isBlank()) JsonObject() else JsonParser.parseString(bodyText).asJsonObject
    }

    fun query(name: String): String? = request.requestUrl?.queryParameter(name)

    fun header(name: String): String? = request.getHeader(name)

    /** The user of the session cookie, or null when the request carries no valid session. */
    val user: JsonObject? by lazy {
        val cookies = header("Cookie") ?: return@lazy null
        cookies.split(";").map { it.trim() }
            .firstOrNull { it.startsWith("${Store.SESSION_COOKIE}=") }
            ?.substringAfter("=")
            ?.let { store.userOfSession(it) }
    }

    /** The meeting token sent as "Authorization: Bearer <token>", or null. */
    val bearerToken: String? get() = header("Authorization")?.removePrefix("Bearer ")?.trim()
}

typealias Handler = (Call) -> MockResponse

/** Maps method and path (with {name} segments) to handlers. */
class Router(val store: Store) {
    private class Route(val method: String, val segments: List<String>, val handler: Handler)

    private val routes = mutableListOf<Route>()

    fun get(path: String, handler: Handler) = add("GET", path, handler)
    fun post(path: String, handler: Handler) = add("POST", path, handler)
    fun put(path: String, handler: Handler) = add("PUT", path, handler)
    fun delete(path: String, handler: Handler) = add("DELETE", path, handler)

    private fun add(method: String, path: String, handler: Handler) {
        routes += Route(method, split(path), handler)
    }

    private fun split(path: String) = path.substringBefore('?').trim('/').split('/').filter { it.isNotEmpty() }

    fun dispatch(request: RecordedRequest): MockResponse {
        val path = split(request.requestUrl?.encodedPath ?: request.path ?: "/")
            .map { java.net.URLDecoder.decode(it, "UTF-8") }
        for (route in routes) {
            if (route.method != request.method || route.segments.size != path.size) continue
            val params = HashMap<String, String>()
            val matches = route.segments.indices.all { i ->
                val segment = route.segments[i]
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    params[segment.substring(1, segment.length - 1)] = path[i]
                    true
                } else segment == path[i]
            }
            if (!matches) continue
            return try {
                route.handler(Call(request, params, store))
            } catch (e: Exception) {
                error(400, e.message ?: e.javaClass.simpleName)
            }
        }
        return error(404, "No route for ${request.method} ${request.path}")
    }
}

private val gson = Gson()

/** A JSON answer with [status]. */
fun json(body: Any?, status: Int = 200): MockResponse = MockResponse()
    .setResponseCode(status)
    .setHeader("Content-Type", "application/json")
    .setBody(if (body is JsonElement) body.toString() else gson.toJson(body))

/** An empty answer (204). */
fun noContent(): MockResponse = MockResponse().setResponseCode(204)

/** An error answer in the shape the app reads (status, message). */
fun error(status: Int, message: String): MockResponse =
    json(JsonObject().apply { addProperty("status", "error"); addProperty("message", message) }, status)

/** The answer for a request without a signed-in user. */
fun unauthorized(): MockResponse = error(401, "Not signed in")
