// Stand-in for the app's REST backend: its in-memory data (part of the backend stand-in, see
// BackendServer). It starts from backend/seed.json (the organisation's branding and theming, the
// sign-in methods it offers, its user accounts) and then holds whatever the app posts.
package com.jalronex.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Store(val seed: JsonObject) {
    /** The organisation's branding (config switches, default texts and links, logos). */
    var branding: JsonObject = seed.getAsJsonObject("branding") ?: JsonObject()

    /** The organisation's colours, light and dark. */
    var theming: JsonObject = seed.getAsJsonObject("theming") ?: JsonObject()

    /** The sign-in methods offered on the welcome page. */
    var authentication: JsonArray = seed.getAsJsonArray("authentication") ?: JsonArray()

    /** User profiles by id, and each account's password by lower-case e-mail. */
    val users = ConcurrentHashMap<String, JsonObject>()
    private val passwords = ConcurrentHashMap<String, String>()
    private val sessions = ConcurrentHashMap<String, String>()

    /** Named tables of records by id, for the data of each API (contacts, schedules, chats...). */
    private val tables = ConcurrentHashMap<String, MutableMap<String, JsonObject>>()

    init {
        seed.getAsJsonArray("users")?.forEach { element ->
            val user = element.asJsonObject.deepCopy()
            val password = user.remove("password")?.asString
            val id = user.get("id")?.asString ?: newId().also { user.addProperty("id", it) }
            users[id] = user
            val email = user.get("email")?.asString
            if (email != null && password != null) passwords[email.lowercase()] = password
        }
    }

    fun newId(): String = UUID.randomUUID().toString()

    fun table(name: String): MutableMap<String, JsonObject> =
        tables.getOrPut(name) { java.util.Collections.synchronizedMap(LinkedHashMap()) }

    fun userByEmail(email: String): JsonObject? =
        users.values.firstOrNull { it.get("email")?.asString.equals(email, ignoreCase = true) }

    /** The account whose e-mail and password match, or null. */
    fun checkPassword(email: String, password: String): JsonObject? =
        if (passwords[email.lowercase()] == password) userByEmail(email) else null

    fun setPassword(email: String, password: String) {
        passwords[email.lowercase()] = password
    }

    /** Opens a session for [userId] and returns its token (the session cookie's value). */
    fun createSession(userId: String): String = newId().also { sessions[it] = userId }

    fun endSession(token: String) {
        sessions.remove(token)
    }

    fun userOfSession(token: String): JsonObject? = sessions[token]?.let { users[it] }

    companion object {
        const val SESSION_COOKIE = "SESSION"

        /** A store holding the seed data shipped with the stand-in. */
        fun seeded(): Store {
            val text = Store::class.java.getResourceAsStream("/backend/seed.json")!!
                .bufferedReader().use { it.readText() }
            return Store(JsonParser.parseString(text).asJsonObject)
        }
    }
}

/** Sets the session cookie of [token] on this answer (sign-in). */
fun MockResponse.withSession(token: String): MockResponse =
    addHeader("Set-Cookie", "${Store.SESSION_COOKIE}=$token; Path=/; HttpOnly")
