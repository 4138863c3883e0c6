// Part of the backend stand-in (see BackendServer and HomeData): HomeApis' history routes (past
// conferences with their participants, chat, files, snapshots and audio transcript) and the
// recordings. Transcribing a recording is a speech-to-text service that can't be had here: the
// stand-in moves a request QUEUED -> IN_PROGRESS -> COMPLETED one status check at a time and takes
// the text from the conference's stored audio transcript (NS when it has none).
package com.jalronex.backend.routes

import com.google.gson.JsonObject
import com.jalronex.backend.Call
import com.jalronex.backend.Router
import com.jalronex.backend.error
import com.jalronex.backend.json
import com.jalronex.backend.noContent
import com.jalronex.backend.unauthorized
import okhttp3.mockwebserver.MockResponse
import java.time.Duration
import java.time.ZoneId
import java.time.format.DateTimeFormatter

fun registerHistoryRoutes(router: Router) {
    // The user's ended conferences, newest first (registered before the {conferenceID} route).
    router.get("/api/v1/user/log/conference/history") { call ->
        val user = call.user ?: return@get unauthorized()
        val ended = call.store.table(CONFERENCES).values
            .filter { it.str("endTime") != null && canSee(call.store, user, it) }
            .sortedByDescending { parseTime(it.str("startTime")) }
            .map { history(it) }
        json(page(ended, call.query("page")?.toIntOrNull() ?: 0))
    }

    router.get("/api/v1/user/log/conference/{id}") { call ->
        val conference = visibleConference(call) { return@get it }
        json(history(conference))
    }

    router.get("/api/v1/user/log/conference/{id}/files") { call ->
        val conference = visibleConference(call) { return@get it }
        json(page(conference.list("files").map { it.asJsonObject.deepCopy().withAbsolute(call, "file") }, pageOf(call)))
    }

    router.get("/api/v1/user/log/conference/{id}/video-snapshots") { call ->
        val conference = visibleConference(call) { return@get it }
        json(page(conference.list("snapshots").map { it.asJsonObject.deepCopy().withAbsolute(call, "file") }, pageOf(call)))
    }

    // One audience's messages: destination is "active", "passive" or "waiting".
    router.get("/api/v1/user/log/conference/{id}/chat") { call ->
        val conference = visibleConference(call) { return@get it }
        val destination = call.query("destination")
        if (destination !in listOf("active", "passive", "waiting")) return@get error(400, "Unknown destination")
        json(page(conference.getAsJsonObject("chat")?.getAsJsonArray(destination)?.toList().orEmpty(), pageOf(call)))
    }

    router.get("/api/v1/user/log/conference/{id}/audio-transcript") { call ->
        val conference = visibleConference(call) { return@get it }
        json(page(conference.list("transcript").toList(), pageOf(call)))
    }

    router.delete("/api/v1/user/log/conference/{id}/audio-transcript") { call ->
        val conference = visibleConference(call) { return@delete it }
        conference.remove("transcript")
        noContent()
    }

    // The transcript as a text file, its times in the asked zone.
    router.get("/api/v1/user/log/conference/{id}/audio-transcript/export") { call ->
        val conference = visibleConference(call) { return@get it }
        val lines = conference.list("transcript").map { it.asJsonObject }
        if (lines.isEmpty()) return@get error(404, "This conference has no transcript")
        val zone = runCatching { ZoneId.of(call.query("zone") ?: "UTC") }.getOrNull() ?: return@get error(400, "Unknown time zone")
        val text = buildString {
            appendLine(conference.str("title") ?: conference.str("meetingID"))
            lines.forEach { appendLine("[${parseTime(it.str("timestamp"))?.atZoneSameInstant(zone)?.format(stamp)}] ${it.str("name")}: ${it.str("transcript")}") }
        }
        textFile("transcript_${conference.str("conferenceID")}.txt", text)
    }

    router.get("/api/v1/user/log/conference/{id}/recordings") { call ->
        val conference = visibleConference(call) { return@get it }
        json(recordings(call) { it.str("conferenceID") == conference.str("conferenceID") })
    }

    router.get("/api/v1/user/recordings") { call ->
        val user = call.user ?: return@get unauthorized()
        json(recordings(call) { it.str("ownerID") == user.str("id") })
    }

    // Bytes held by the user's recordings.
    router.get("/api/v1/user/recordings/usage") { call ->
        val user = call.user ?: return@get unauthorized()
        val used = call.store.table(RECORDINGS).values.filter { it.str("ownerID") == user.str("id") }.sumOf { it.get("fileSize")?.asLong ?: 0L }
        json(obj("usedStorage" to used))
    }

    router.get("/api/v1/user/recording/{id}") { call ->
        val recording = ownRecording(call) { return@get it }
        when (recording.str("transcriptionStatus")) {
            "QUEUED" -> recording.addProperty("transcriptionStatus", "IN_PROGRESS")
            "IN_PROGRESS" -> {
                val lines = call.store.table(CONFERENCES)[recording.str("conferenceID")]?.list("transcript")?.deepCopy()
                recording.add("transcript", lines)
                recording.addProperty("transcriptionStatus", if (lines == null || lines.isEmpty) "NS" else "COMPLETED")
            }
        }
        json(obj("recordingID" to recording.str("recordingID"), "transcriptionStatus" to recording.str("transcriptionStatus")))
    }

    router.post("/api/v1/user/recording/{id}/transcribe/start") { call ->
        val recording = ownRecording(call) { return@post it }
        if (recording.str("transcriptionStatus") in listOf("QUEUED", "IN_PROGRESS")) return@post error(409, "The transcription is already running")
        recording.addProperty("transcriptionStatus", "QUEUED")
        json(obj("recordingId" to recording.str("recordingID"), "status" to "QUEUED"))
    }

    // The finished transcript as txt, srt or vtt.
    router.get("/api/v1/user/recording/{id}/transcribe/{format}") { call ->
        val recording = ownRecording(call) { return@get it }
        if (recording.str("transcriptionStatus") != "COMPLETED") return@get error(404, "The recording has no transcript")
        val format = call.params["format"]!!
        if (format !in listOf("txt", "srt", "vtt")) return@get error(400, "Unknown format $format")
        val lines = recording.list("transcript").map { it.asJsonObject }
        // Cue times count from the first line.
        val origin = lines.firstNotNullOfOrNull { parseTime(it.str("timestamp")) }
        fun at(line: JsonObject): Duration =
            if (origin == null) Duration.ZERO else Duration.between(origin, parseTime(line.str("timestamp")) ?: origin).coerceAtLeast(Duration.ZERO)
        val text = buildString {
            if (format == "vtt") appendLine("WEBVTT").appendLine()
            lines.forEachIndexed { i, line ->
                if (format == "txt") { appendLine("${line.str("name")}: ${line.str("transcript")}"); return@forEachIndexed }
                val start = at(line)
                val end = lines.getOrNull(i + 1)?.let { at(it) }?.takeIf { it > start } ?: start.plusSeconds(5)
                val sep = if (format == "srt") "," else "."
                if (format == "srt") appendLine(i + 1)
                appendLine("${cueTime(start, sep)} --> ${cueTime(end, sep)}")
                appendLine("${line.str("name")}: ${line.str("transcript")}").appendLine()
            }
        }
        textFile("${recording.str("recordingID")}.$format", text)
    }

    router.delete("/api/v1/user/recording/{id}") { call ->
        val recording = ownRecording(call) { return@delete it }
        call.store.table(RECORDINGS).remove(recording.str("recordingID"))
        noContent()
    }
}

/** A conference as the history reads it (without its chat, files, snapshots and transcript). */
private fun history(conference: JsonObject) = view(conference, "hostID", "chat", "files", "snapshots", "transcript")

private fun pageOf(call: Call) = call.query("page")?.toIntOrNull() ?: 0

private inline fun visibleConference(call: Call, orElse: (MockResponse) -> Nothing): JsonObject {
    val user = call.user ?: orElse(unauthorized())
    return call.store.table(CONFERENCES)[call.params["id"]]?.takeIf { canSee(call.store, user, it) }
        ?: orElse(error(404, "Conference not found"))
}

private inline fun ownRecording(call: Call, orElse: (MockResponse) -> Nothing): JsonObject {
    val user = call.user ?: orElse(unauthorized())
    return call.store.table(RECORDINGS)[call.params["id"]]?.takeIf { it.str("ownerID") == user.str("id") }
        ?: orElse(error(404, "Recording not found"))
}

private fun recordings(call: Call, filter: (JsonObject) -> Boolean) = obj("content" to jsonArray(
    call.store.table(RECORDINGS).values.filter(filter).sortedByDescending { parseTime(it.str("createdAt")) }
        .map { view(it, "ownerID", "transcript", "fileSize").withAbsolute(call, "file") }))

private val stamp = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

private fun cueTime(d: Duration, sep: String) =
    "%02d:%02d:%02d%s%03d".format(d.toHours(), d.toMinutesPart(), d.toSecondsPart(), sep, d.toMillisPart())

private fun textFile(name: String, text: String): MockResponse = MockResponse().setResponseCode(200)
    .setHeader("Content-Type", "text/plain; charset=utf-8")
    .setHeader("Content-Disposition", "attachment; filename=\"$name\"")
    .setBody(text)
