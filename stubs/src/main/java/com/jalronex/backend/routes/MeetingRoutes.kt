// Stand-in for the app's REST backend (see BackendServer): the routes of the app's MeetingApis
// (meeting info and settings, agenda files, layouts, reconnect and rejoin, co-host tokens, uploads,
// feedback), HomeApis' invitation by e-mail during a meeting, and the engine's BreakoutApis. Each
// call carries its meeting token ("Authorization: Bearer"; the table "meetingTokens" that
// meetingData fills). Seed: the "meetingRoom" key of backend/seed.json (the layouts offered, and a
// meeting on an MCU).
package com.jalronex.backend.routes

import com.google.gson.JsonObject
import com.jalronex.backend.Call
import com.jalronex.backend.Router
import com.jalronex.backend.Store
import com.jalronex.backend.error
import com.jalronex.backend.json
import com.jalronex.backend.noContent
import com.jalronex.backend.signalling.SignallingServer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import java.net.URLEncoder
import java.time.OffsetDateTime
import java.time.ZoneOffset

internal const val MEETING_TOKENS = "meetingTokens"
private const val CO_HOST_TOKENS = "coHostTokens"

/** The claims of a meeting token that has not expired, or null. */
internal fun Store.meetingClaims(token: String?): JsonObject? = token?.let { table(MEETING_TOKENS)[it] }
    ?.takeIf { (it.get("exp")?.asLong ?: 0) > System.currentTimeMillis() / 1000 }

/** The run of meeting [meetingID] going on now, if any. */
internal fun Store.runningConference(meetingID: String?): JsonObject? =
    table(CONFERENCES).values.firstOrNull { it.str("meetingID") == meetingID && it.str("endTime") == null }

fun registerMeetingRoutes(router: Router) {
    val store = router.store
    val seed = store.seed.getAsJsonObject("meetingRoom") ?: JsonObject()
    seed.list("meetings").forEach { store.table(MEETINGS).putIfAbsent(it.asJsonObject.str("id")!!, it.asJsonObject.deepCopy()) }

    router.get("/api/v1/config/layouts") { json(seed.list("layouts")) }

    router.get("/api/v1/meeting/{id}") { call ->
        val (_, meeting) = call.inMeeting { return@get it }
        json(conferenceInfo(store, meeting))
    }

    router.get("/api/v1/meeting/{id}/agenda/files") { call ->
        val (_, meeting) = call.inMeeting { return@get it }
        json(obj("agendaFiles" to jsonArray(meeting.list("agendaFiles").map { it.asJsonObject.deepCopy().withAbsolute(call, "file") })))
    }

    // A moderator changes the meeting's settings (passwords, lock, waiting rooms, mute on entry...).
    router.put("/api/v1/meeting/{id}") { call ->
        val (claims, meeting) = call.inMeeting { return@put it }
        if (claims.str("role") != "moderator") return@put error(403, "Only a moderator can change the meeting")
        val body = call.json
        if (body.has("title") && body.str("title").isNullOrBlank()) return@put error(400, "The meeting needs a title")
        for (key in EDITABLE) body.get(key)?.takeIf { !it.isJsonNull }?.let { meeting.add(key, it) }
        json(conferenceInfo(store, meeting))
    }

    // A moderator makes a participant co-host: the token goes to them through the signalling.
    router.post("/api/v1/meeting/{id}/co-host/token") { call ->
        val (claims, meeting) = call.inMeeting { return@post it }
        if (claims.str("role") != "moderator") return@post error(403, "Only a moderator can make a co-host")
        val callID = call.json.str("callID") ?: return@post error(400, "callID is required")
        val meetingID = meeting.str("id")
        if (store.table(MEETING_TOKENS).values.none { it.str("meetingID") == meetingID && it.str("callID") == callID }) {
            return@post error(404, "No such participant in this meeting")
        }
        val token = store.newId()
        store.table(CO_HOST_TOKENS)[token] = obj("meetingID" to meetingID, "callID" to callID)
        json(obj("token" to token))
    }

    // The participant named in a co-host token trades it (once) for a moderator's meeting token.
    router.post("/api/v1/meeting/{id}/co-host/verify") { call ->
        val (claims, meeting) = call.inMeeting { return@post it }
        val token = call.json.str("token")
        val grant = token?.let { store.table(CO_HOST_TOKENS)[it] }
        if (grant == null || grant.str("meetingID") != meeting.str("id") || grant.str("callID") != claims.str("callID")) {
            return@post error(403, "Invalid co-host token")
        }
        store.table(CO_HOST_TOKENS).remove(token)
        json(reissue(store, meeting, claims, "moderator", claims.str("callID")))
    }

    // A file shared in the meeting (chat attachment or co-watch): kept, and linked for everyone.
    router.post("/api/v1/meeting/{id}/upload") { call ->
        val (_, meeting) = call.inMeeting { return@post it }
        val boundary = call.header("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: return@post error(400, "A multipart form is required")
        var upload: Triple<String, String, ByteArray>? = null
        MultipartReader(call.request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"] ?: continue
                if (!disposition.contains("name=\"file\"")) continue
                val name = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)?.takeIf { it.isNotBlank() } ?: "file"
                upload = Triple(name, part.headers["Content-Type"] ?: "application/octet-stream", part.body.readByteArray())
            }
        }
        val (name, type, bytes) = upload ?: return@post error(400, "The file is missing")
        if (bytes.isEmpty()) return@post error(400, "The file is empty")
        val id = store.storeFile(type, bytes)
        val path = "/home-files/$id/${URLEncoder.encode(name, "UTF-8")}"
        store.runningConference(meeting.str("id"))?.list("files")?.add(obj("file" to path, "createdAt" to now()))
        json(obj("file" to baseUrl(call) + path, "fileName" to name, "fileSize" to bytes.size))
    }

    // Invitations by e-mail to the running meeting, as active or passive participants.
    router.post("/api/v1/meeting/{id}/invite/email") { call ->
        val (claims, meeting) = call.inMeeting { return@post it }
        val invited = listOf("active" to "GUEST", "passive" to "PASSIVE").flatMap { (key, type) ->
            call.json.list(key).map { type to it.asJsonObject }
        }
        if (invited.isEmpty()) return@post error(400, "Choose at least one person to invite")
        invited.firstOrNull { it.second.str("contact")?.contains("@") != true }?.let {
            return@post error(400, "${it.second.str("name") ?: it.second.str("contact") ?: "A contact"} has no e-mail address")
        }
        val invitees = meeting.getAsJsonArray("invitees") ?: com.google.gson.JsonArray().also { meeting.add("invitees", it) }
        for ((type, contact) in invited) {
            val email = contact.str("contact")!!.trim()
            if (invitees.none { it.asJsonObject.str("contact").equals(email, ignoreCase = true) }) {
                invitees.add(obj("type" to type, "contact" to email, "name" to contact.str("name"), "contactType" to "email", "moderator" to false))
            }
            val id = store.newId()
            store.table("outbox")[id] = obj(
                "id" to id, "channel" to "email", "to" to email, "subject" to "${claims.str("name")} invites you to ${meeting.str("title")}",
                "meetingID" to meeting.str("id"), "type" to type, "sentAt" to System.currentTimeMillis(),
            )
        }
        noContent()
    }

    router.post("/api/v1/meeting/conference-feedback") { call ->
        val claims = call.bearerToken?.let { store.table(MEETING_TOKENS)[it] } ?: return@post error(401, "Invalid meeting token")
        val rating = call.json.get("rating")?.takeIf { !it.isJsonNull }?.asInt ?: return@post error(400, "rating is required")
        if (rating !in 1..5) return@post error(400, "The rating goes from 1 to 5")
        val id = store.newId()
        store.table("conferenceFeedback")[id] = obj(
            "id" to id, "meetingID" to claims.str("meetingID"), "callID" to claims.str("callID"), "userID" to claims.str("userID"),
            "rating" to rating, "createdAt" to now(),
        )
        noContent()
    }

    // A new meeting token for the same person, after the connection dropped (same participant) or
    // after leaving (a new one).
    router.post("/api/v1/meeting/reconnect") { call -> renew(call, keepCall = true) }
    router.post("/api/v1/meeting/rejoin") { call -> renew(call, keepCall = false) }

    // Accepting a breakout invitation (SignallingServer.openBreakoutRoom): a token for the room.
    router.post("/api/v1/meeting/breakout/join") { call ->
        val claims = store.meetingClaims(call.bearerToken) ?: return@post error(401, "Invalid meeting token")
        val inviteToken = call.json.str("token")
        val invite = inviteToken?.let { store.table(SignallingServer.BREAKOUT_INVITES)[it] }
        if (invite == null || invite.str("meetingID") != claims.str("meetingID") || invite.str("callID") != claims.str("callID") ||
            invite.str("roomID") != call.json.str("breakoutRoomID")) {
            return@post error(403, "Invalid breakout invitation")
        }
        store.table(SignallingServer.BREAKOUT_INVITES).remove(inviteToken)
        val room = store.meeting(invite.str("roomID")) ?: return@post error(404, "The breakout room is closed")
        json(reissue(store, room, claims, claims.str("role"), null))
    }

    // Back from a breakout room to its main meeting.
    router.post("/api/v1/meeting/{id}/breakout/rejoin") { call ->
        val claims = store.meetingClaims(call.bearerToken) ?: return@post error(401, "Invalid meeting token")
        val room = store.meeting(claims.str("meetingID"))
        if (room?.str("breakoutParentMeetingID") != call.params["id"]) return@post error(403, "Not in a breakout room of this meeting")
        val parent = store.meeting(call.params["id"]) ?: return@post error(404, "Meeting not found")
        json(reissue(store, parent, claims, claims.str("role"), null))
    }
}

/** The settings a moderator may change during the meeting (ConferenceInfo's names). */
private val EDITABLE = listOf(
    "title", "description", "meetingPassword", "passiveEnabled", "passivePassword", "locked", "waitingRoom", "audioMuted",
    "needsContentPermission", "passiveWaitingRoom", "authenticated", "secure",
)

/** The token's claims and its meeting, when the token is valid for the path's meeting; else the refusal. */
private inline fun Call.inMeeting(refuse: (MockResponse) -> Nothing): Pair<JsonObject, JsonObject> {
    val claims = store.meetingClaims(bearerToken) ?: refuse(error(401, "Invalid meeting token"))
    val meeting = store.meeting(params["id"]) ?: refuse(error(404, "Meeting not found"))
    if (claims.str("meetingID") != params["id"]) refuse(error(403, "Not a participant of this meeting"))
    return claims to meeting
}

private fun renew(call: Call, keepCall: Boolean): MockResponse {
    val claims = call.bearerToken?.let { call.store.table(MEETING_TOKENS)[it] } ?: return error(401, "Invalid meeting token")
    if (claims.bool("removed")) return error(400, "You were removed from this meeting")
    if (claims.bool("ended")) return error(400, "This meeting has ended")
    if (call.store.meetingClaims(call.bearerToken) == null) return error(400, "Your place in the meeting has expired, join again")
    val meeting = call.store.meeting(claims.str("meetingID")) ?: return error(400, "This meeting no longer exists")
    return json(reissue(call.store, meeting, claims, claims.str("role"), if (keepCall) claims.str("callID") else null))
}

/** A new meeting token (MeetingDataFromServer) for the person of [claims] in [meeting]. */
private fun reissue(store: Store, meeting: JsonObject, claims: JsonObject, role: String?, callID: String?): JsonObject =
    meetingData(
        store, meeting, claims.str("name") ?: "Guest", claims.str("userID")?.let { store.users[it] }, claims.str("email"),
        role = role ?: "participant", type = claims.str("type") ?: "active", callID = callID,
    )

/** As ConferenceInfo reads it (every field present). */
private fun conferenceInfo(store: Store, meeting: JsonObject): JsonObject {
    val host = meeting.str("hostID")?.let { store.users[it] }
    return obj(
        "meetingID" to (meeting.str("id") ?: meeting.str("meetingID")), "title" to (meeting.str("title") ?: ""),
        "description" to (meeting.str("description") ?: ""), "hardwarePIN" to (meeting.str("hardwarePIN") ?: ""),
        "meetingPassword" to (meeting.str("meetingPassword") ?: ""), "passiveEnabled" to meeting.bool("passiveEnabled"),
        "passivePassword" to (meeting.str("passivePassword") ?: ""), "locked" to meeting.bool("locked"),
        "waitingRoom" to meeting.bool("waitingRoom"), "audioMuted" to meeting.bool("audioMuted"), "publicIP" to "",
        "needsContentPermission" to meeting.bool("needsContentPermission"), "passiveWaitingRoom" to meeting.bool("passiveWaitingRoom"),
        "authenticated" to meeting.bool("authenticated"), "secure" to meeting.bool("secure"),
        "host" to (host?.let { listOfNotNull(it.str("firstName"), it.str("lastName")).joinToString(" ") } ?: ""),
        "h323GatewayInfo" to com.google.gson.JsonArray(), "sipGatewayInfo" to com.google.gson.JsonArray(),
    )
}

private fun now() = formatTime(OffsetDateTime.now(ZoneOffset.UTC))
