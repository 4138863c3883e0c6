// Part of the backend stand-in (see BackendServer): the data behind the conferences, contacts,
// history, recordings and profile routes, and the helpers those routes share. Its seed is the
// "conferencing" key of backend/seed.json; a text "now", "now+1d", "now-2d+45m" there stands for
// that time when the store is made. Tables:
//   meetings     meetingID -> a meeting (a scheduled conference): title, hostID, startAt/endAt,
//                meetingPassword, passivePassword, secure/authenticated, invitees [{type, contact,
//                name, contactType, moderator}], agendaFiles [{name, file, group}] and the settings
//   conferences  conferenceID -> one run of a meeting: meetingID, hostID, title, startTime, endTime
//                (none while it runs), participants, chat {active, passive, waiting}, files,
//                snapshots, transcript
//   contacts, recordings, files (stored uploads, served at /home-files/{id}/{name}), userConfigs
package com.jalronex.backend.routes

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalronex.backend.Call
import com.jalronex.backend.Router
import com.jalronex.backend.Store
import com.jalronex.backend.error
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64

internal const val MEETINGS = "meetings"
internal const val CONFERENCES = "conferences"
internal const val CONTACTS = "contacts"
internal const val RECORDINGS = "recordings"
internal const val FILES = "files"
internal const val USER_CONFIGS = "userConfigs"

/** Registers the conferences, contacts, history/recordings and profile routes over seeded tables. */
fun registerHomeDataRoutes(router: Router) {
    seed(router.store)
    registerConferenceRoutes(router)
    registerContactRoutes(router)
    registerHistoryRoutes(router)
    registerProfileRoutes(router)
    // A stored file (snapshot, attachment, profile picture) by its id.
    router.get("/home-files/{id}/{name}") { call ->
        val file = call.store.table(FILES)[call.params["id"]] ?: return@get error(404, "No such file")
        MockResponse().setResponseCode(200)
            .setHeader("Content-Type", file.str("contentType") ?: "application/octet-stream")
            .setBody(Buffer().write(Base64.getDecoder().decode(file.str("data") ?: "")))
    }
}

/** Stores [bytes] as a file the route above serves; returns its id. */
internal fun Store.storeFile(contentType: String, bytes: ByteArray): String = newId().also { id ->
    table(FILES)[id] = obj("id" to id, "contentType" to contentType, "data" to Base64.getEncoder().encodeToString(bytes))
}

private fun seed(store: Store) {
    val section = store.seed.getAsJsonObject("conferencing") ?: return
    val now = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MINUTES)
    val resolved = resolveTimes(section.deepCopy(), now).asJsonObject
    for ((table, key) in listOf(MEETINGS to "meetingID", CONFERENCES to "conferenceID", CONTACTS to "id",
        RECORDINGS to "recordingID", FILES to "id")) {
        resolved.getAsJsonArray(table)?.forEach { store.table(table)[it.asJsonObject.str(key)!!] = it.asJsonObject }
    }
}

private val relative = Regex("now((?:[+-]\\d+[dhm])*)")

private fun resolveTimes(element: JsonElement, now: OffsetDateTime): JsonElement = when {
    element.isJsonObject -> element.asJsonObject.also { o -> o.entrySet().forEach { it.setValue(resolveTimes(it.value, now)) } }
    element.isJsonArray -> JsonArray().also { a -> element.asJsonArray.forEach { a.add(resolveTimes(it, now)) } }
    element.isJsonPrimitive && element.asJsonPrimitive.isString && relative.matches(element.asString) -> {
        var time = now
        Regex("([+-]\\d+)([dhm])").findAll(relative.matchEntire(element.asString)!!.groupValues[1]).forEach {
            val n = it.groupValues[1].toLong()
            time = when (it.groupValues[2]) { "d" -> time.plusDays(n); "h" -> time.plusHours(n); else -> time.plusMinutes(n) }
        }
        com.google.gson.JsonPrimitive(formatTime(time))
    }
    else -> element
}

private val parser = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX][X]")
private val printer = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssX")

/** A time as the app sends it ("2026-01-05T10:00:00+0530", "...+05:30", "...Z"), or null. */
internal fun parseTime(text: String?): OffsetDateTime? =
    text?.let { runCatching { OffsetDateTime.parse(it, parser) }.getOrNull() }

/** A time as the app reads it: UTC, "yyyy-MM-dd'T'HH:mm:ssX". */
internal fun formatTime(time: OffsetDateTime): String = time.withOffsetSameInstant(ZoneOffset.UTC).format(printer)

internal fun minutesBetween(start: OffsetDateTime, end: OffsetDateTime): Long = Duration.between(start, end).toMinutes()

internal fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

internal fun JsonObject.bool(key: String): Boolean = get(key)?.takeIf { !it.isJsonNull }?.asBoolean ?: false

internal fun JsonObject.list(key: String): JsonArray = getAsJsonArray(key) ?: JsonArray()

internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    pairs.forEach { (k, v) ->
        when (v) {
            null -> add(k, com.google.gson.JsonNull.INSTANCE)
            is JsonElement -> add(k, v)
            is String -> addProperty(k, v)
            is Number -> addProperty(k, v)
            is Boolean -> addProperty(k, v)
            else -> error("unsupported $v")
        }
    }
}

internal fun jsonArray(items: Iterable<JsonElement>): JsonArray = JsonArray().also { a -> items.forEach { a.add(it) } }

/** A copy of [record] without the keys only the stand-in uses. */
internal fun view(record: JsonObject, vararg hidden: String): JsonObject =
    record.deepCopy().also { copy -> hidden.forEach { copy.remove(it) } }

/** One page (0-based, [size] items) of [items] in the app's paged shape. */
internal fun page(items: List<JsonElement>, page: Int, size: Int = 10): JsonObject {
    val number = page.coerceAtLeast(0)
    val totalPages = (items.size + size - 1) / size
    val slice = items.drop(number * size).take(size)
    return obj("content" to jsonArray(slice), "last" to (number >= totalPages - 1), "numberOfElements" to slice.size,
        "page" to number, "size" to size, "totalElements" to items.size, "totalPages" to totalPages)
}

/** This server's address as the request reached it, for the links it hands out. */
internal fun baseUrl(call: Call): String =
    call.request.requestUrl!!.let { "${it.scheme}://${it.host}:${it.port}" }

/** A stored file's link made absolute ("/home-files/..." to "http://host:port/home-files/..."). */
internal fun JsonObject.withAbsolute(call: Call, key: String): JsonObject = apply {
    str(key)?.takeIf { it.startsWith("/") }?.let { addProperty(key, baseUrl(call) + it) }
}

internal fun Store.meeting(meetingID: String?): JsonObject? = meetingID?.let { table(MEETINGS)[it] }

/** Whether [user] hosts the conference or its meeting, or is invited to the meeting. */
internal fun canSee(store: Store, user: JsonObject, conference: JsonObject): Boolean {
    val id = user.str("id")
    if (conference.str("hostID") == id) return true
    val meeting = store.meeting(conference.str("meetingID")) ?: return false
    val email = user.str("email")?.lowercase()
    return meeting.str("hostID") == id ||
        meeting.list("invitees").any { it.asJsonObject.str("contact")?.lowercase() == email }
}
