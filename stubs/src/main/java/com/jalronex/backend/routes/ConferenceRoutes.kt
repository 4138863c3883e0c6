// Part of the backend stand-in (see BackendServer and HomeData): HomeApis' conference routes, the
// running conferences, the user's scheduled meetings (the "meetings" table), their invitees and
// agenda files.
package com.jalronex.backend.routes

import com.google.gson.JsonObject
import com.jalronex.backend.Call
import com.jalronex.backend.Router
import com.jalronex.backend.error
import com.jalronex.backend.json
import com.jalronex.backend.noContent
import com.jalronex.backend.unauthorized
import okhttp3.mockwebserver.MockResponse
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlin.random.Random

fun registerConferenceRoutes(router: Router) {
    // The conferences running now (no end time) that the user hosts or is invited to.
    router.get("/api/v1/user/log/conference/active") { call ->
        val user = call.user ?: return@get unauthorized()
        val content = call.store.table(CONFERENCES).values
            .filter { it.str("endTime") == null && canSee(call.store, user, it) }
            .sortedBy { it.str("startTime") }
            .map { c ->
                val m = call.store.meeting(c.str("meetingID")) ?: JsonObject()
                obj("conferenceID" to c.str("conferenceID"), "meetingID" to c.str("meetingID"),
                    "title" to (c.str("title") ?: m.str("title")), "startTime" to c.str("startTime"),
                    "waitingRoom" to m.bool("waitingRoom"), "passiveWaitingRoom" to m.bool("passiveWaitingRoom"),
                    "secure" to m.bool("secure"), "authenticated" to m.bool("authenticated"))
            }
        json(obj("content" to jsonArray(content)))
    }

    // The user's scheduled meetings that have not ended (recurring ones always), soonest first; a
    // meeting not made by scheduling (instant, personal) has no times and is not listed.
    router.get("/api/v1/user/schedules") { call ->
        val user = call.user ?: return@get unauthorized()
        val now = OffsetDateTime.now()
        val meetings = call.store.table(MEETINGS).values
            .filter { it.str("hostID") == user.str("id") && it.bool("scheduled") && !it.bool("cancelled") }
            .filter { it.bool("recurringDaily") || it.bool("recurringWeekly") || parseTime(it.str("endAt"))?.isAfter(now) != false }
            .sortedBy { parseTime(it.str("startAt")) }
            .map { view(it, "hostID", "invitees", "agendaFiles") }
        json(obj("meetings" to jsonArray(meetings)))
    }

    router.post("/api/v1/user/schedules") { call ->
        val user = call.user ?: return@post unauthorized()
        val body = call.json
        val title = body.str("title")?.trim()
        if (title.isNullOrEmpty()) return@post error(400, "Title is required")
        checkTimes(body.str("startTime"), body.str("endTime"))?.let { return@post error(400, it) }
        val id = newMeetingId(call)
        val meeting = obj(
            "id" to id, "meetingID" to id, "hostID" to user.str("id"), "title" to title,
            "description" to body.str("description"),
            "startAt" to formatTime(parseTime(body.str("startTime"))!!), "endAt" to formatTime(parseTime(body.str("endTime"))!!),
            "timeZone" to (body.str("timeZone") ?: "UTC"),
            "meetingPassword" to secret(8), "passivePassword" to secret(8), "hardwarePIN" to digits(6),
            "scheduled" to true, "cancelled" to false,
            "passiveEnabled" to (user.getAsJsonObject("feature")?.bool("passive") ?: false),
            "notBeforeMinutes" to body.get("notBeforeMinutes")?.takeIf { !it.isJsonNull }?.asInt,
        )
        for (flag in SETTINGS + listOf("recurringDaily", "recurringWeekly", "authenticated", "secure", "liveTranscription")) {
            meeting.addProperty(flag, body.bool(flag))
        }
        meeting.add("invitees", jsonArray(emptyList()))
        addInvitees(meeting, body, "guestContact", "GUEST")
        addInvitees(meeting, body, "passiveContact", "PASSIVE")
        call.store.table(MEETINGS)[id] = meeting
        json(view(meeting, "hostID", "invitees", "agendaFiles"))
    }

    // Changes a meeting's title, times and settings; the same time rules as a new one.
    router.put("/api/v1/user/schedules/{id}/reschedule") { call ->
        val meeting = hostedMeeting(call) { return@put it }
        val body = call.json
        val title = body.str("title")?.trim()
        if (title.isNullOrEmpty()) return@put error(400, "Title is required")
        checkTimes(body.str("startTime"), body.str("endTime"))?.let { return@put error(400, it) }
        meeting.addProperty("title", title)
        meeting.addProperty("description", body.str("description"))
        meeting.addProperty("startAt", formatTime(parseTime(body.str("startTime"))!!))
        meeting.addProperty("endAt", formatTime(parseTime(body.str("endTime"))!!))
        body.str("timeZone")?.let { meeting.addProperty("timeZone", it) }
        for (flag in SETTINGS) meeting.addProperty(flag, body.bool(flag))
        json(view(meeting, "hostID", "invitees", "agendaFiles"))
    }

    router.delete("/api/v1/user/schedules/{id}") { call ->
        val meeting = hostedMeeting(call) { return@delete it }
        call.store.table(MEETINGS).remove(meeting.str("meetingID"))
        noContent()
    }

    router.get("/api/v1/user/schedules/{id}/participants") { call ->
        val meeting = hostedMeeting(call) { return@get it }
        json(obj("participants" to meeting.list("invitees")))
    }

    // Adds the posted contacts as active (GUEST) and passive (PASSIVE) invitees.
    router.post("/api/v1/user/schedules/{id}/participants") { call ->
        val meeting = hostedMeeting(call) { return@post it }
        addInvitees(meeting, call.json, "active", "GUEST")
        addInvitees(meeting, call.json, "passive", "PASSIVE")
        json(obj("participants" to meeting.list("invitees")))
    }

    router.get("/api/v1/user/meetingAgenda/{meetingID}/files") { call ->
        val user = call.user ?: return@get unauthorized()
        val meeting = call.store.meeting(call.params["meetingID"])
            ?.takeIf { canSee(call.store, user, obj("meetingID" to it.str("meetingID"))) }
            ?: return@get error(404, "Meeting not found")
        val files = meeting.list("agendaFiles").map { it.asJsonObject.deepCopy().withAbsolute(call, "file") }
        json(obj("agendaFiles" to jsonArray(files)))
    }
}

/** The settings a schedule and a reschedule both carry. */
private val SETTINGS = listOf("waitingRoom", "passiveWaitingRoom", "audioMuted", "needsContentPermission",
    "videoFirst", "videoOnly", "autoRecord")

/** Why the times can't be scheduled (as the app's own form checks them), or null. */
private fun checkTimes(startText: String?, endText: String?): String? {
    val start = parseTime(startText) ?: return "A valid start time is required"
    val end = parseTime(endText) ?: return "A valid end time is required"
    if (start.isBefore(OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MINUTES))) return "Start time can't be in the past"
    if (minutesBetween(start, end) < 10) return "End time must be at least 10 minutes after the start time"
    return null
}

/** The meeting of the path's id that the signed-in user hosts; otherwise [orElse] gets the refusal. */
private inline fun hostedMeeting(call: Call, orElse: (MockResponse) -> Nothing): JsonObject {
    val user = call.user ?: orElse(unauthorized())
    val meeting = call.store.meeting(call.params["id"]) ?: orElse(error(404, "Meeting not found"))
    if (meeting.str("hostID") != user.str("id")) orElse(error(403, "Only the host can change this meeting"))
    return meeting
}

private fun addInvitees(meeting: JsonObject, body: JsonObject, key: String, type: String) {
    val invitees = meeting.getAsJsonArray("invitees") ?: com.google.gson.JsonArray().also { meeting.add("invitees", it) }
    body.getAsJsonArray(key)?.forEach { element ->
        val contact = element.asJsonObject
        val address = contact.str("contact")?.trim()?.takeIf { it.isNotEmpty() } ?: return@forEach
        val known = invitees.any { it.asJsonObject.str("type") == type && it.asJsonObject.str("contact").equals(address, ignoreCase = true) }
        if (!known) invitees.add(obj("type" to type, "contact" to address, "name" to (contact.str("name") ?: address),
            "contactType" to (contact.str("type") ?: "email"), "moderator" to false))
    }
}

private fun newMeetingId(call: Call): String {
    while (true) {
        val id = digits(10).trimStart('0').padStart(10, '1')
        if (call.store.meeting(id) == null) return id
    }
}

private fun digits(n: Int) = (1..n).map { Random.nextInt(10) }.joinToString("")

private fun secret(n: Int) = (1..n).map { "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("")
