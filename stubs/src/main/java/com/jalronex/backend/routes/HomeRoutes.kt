// Stand-in for the app's REST backend (see BackendServer): the routes of the app's HomeApis
// (the signed-in user's profile, contacts, schedules, history, recordings...). ApiService's
// GET /api/v1/user/me is served here too.
package com.jalronex.backend.routes

import com.google.gson.JsonObject
import com.jalronex.backend.Router
import com.jalronex.backend.Store
import com.jalronex.backend.json
import com.jalronex.backend.unauthorized
import java.security.MessageDigest

fun registerHomeRoutes(router: Router) {
    router.get("/api/v1/user/me") { call -> call.user?.let { json(it) } ?: unauthorized() }

    // Updates the profile with the posted fields; the id and the e-mail stay.
    router.put("/api/v1/user/me") { call ->
        val user = call.user ?: return@put unauthorized()
        call.json.entrySet().filter { it.key != "id" && it.key != "email" }.forEach { user.add(it.key, it.value) }
        json(user)
    }

    // Ends the session of the request's cookie.
    router.post("/api/v1/user/logout") { call ->
        call.user ?: return@post unauthorized()
        call.header("Cookie")?.split(";")?.map { it.trim() }
            ?.firstOrNull { it.startsWith("${Store.SESSION_COOKIE}=") }
            ?.let { call.store.endSession(it.substringAfter("=")) }
        json(JsonObject().apply { addProperty("status", "success"); addProperty("message", "Signed out") })
    }

    // The push token of the user's device is kept as its SHA-256 hash, which is what the app compares.
    router.get("/api/v1/user/chat/push-token") { call ->
        val user = call.user ?: return@get unauthorized()
        json(JsonObject().apply { addProperty("fcmTokenHash", call.store.table("pushTokens")[user["id"].asString]?.get("fcmTokenHash")?.asString) })
    }
    router.post("/api/v1/user/chat/push-token") { call ->
        val user = call.user ?: return@post unauthorized()
        val token = call.json.get("fcmToken")?.asString ?: return@post com.jalronex.backend.error(400, "fcmToken is required")
        val record = JsonObject().apply { addProperty("fcmTokenHash", sha256Hex(token)) }
        call.store.table("pushTokens")[user["id"].asString] = record
        json(record)
    }
}

private fun sha256Hex(text: String): String =
    MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02X".format(it) }
