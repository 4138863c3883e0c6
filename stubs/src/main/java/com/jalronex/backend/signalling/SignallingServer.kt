// Stand-in for the meeting signalling server and the media server behind it (an SFU, or an MCU for
// a meeting whose mediaServer is "V1"), which cannot be had here. Part of the backend stand-in (see
// BackendServer, which starts it): a socket.io server (netty-socketio) on the address every meeting
// token names (SIGNALLING_URL). It admits the holders of meeting tokens of the table "meetingTokens"
// into their meeting's room, answers the events the app's engine (vc.lib) waits for (success, the
// participant list, mode, waiting room) and the media negotiation (producer/consumer, MCU and
// content offers and answers, with SDP of the org.webrtc stand-in's form; no media flows: network
// media is a device here), and passes the participants' events (mute, hand, chat, layout, co-watch,
// whiteboard, recording...) on to the others, refusing moderators' actions from anyone else. Each
// run of a meeting is kept in the table "conferences" (participants, chat, files, snapshots) for its
// history.
package com.jalronex.backend.signalling

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.Transport
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalronex.backend.Store
import com.jalronex.backend.routes.CONFERENCES
import com.jalronex.backend.routes.MEETINGS
import com.jalronex.backend.routes.MEETING_TOKENS
import com.jalronex.backend.routes.bool
import com.jalronex.backend.routes.formatTime
import com.jalronex.backend.routes.jsonArray
import com.jalronex.backend.routes.list
import com.jalronex.backend.routes.meeting
import com.jalronex.backend.routes.meetingClaims
import com.jalronex.backend.routes.obj
import com.jalronex.backend.routes.runningConference
import com.jalronex.backend.routes.storeFile
import com.jalronex.backend.routes.str
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.UUID
import javax.imageio.ImageIO

class SignallingServer(private val store: Store) {
    private var server: SocketIOServer? = null
    private val lock = Any()
    private val rooms = HashMap<String, Room>()
    private val bySession = HashMap<UUID, Member>()

    /** The backend's address (BackendServer sets it), for the links to the files stored here. */
    var backendUrl = ""

    /** Starts listening on [port] of this machine (the port of SIGNALLING_URL unless told). */
    fun start(port: Int = PORT): SignallingServer {
        val config = Configuration().apply {
            hostname = "localhost"
            this.port = port
            context = "/socket.io"
            socketConfig.isReuseAddress = true
            // Long polling only: netty-socketio answers a websocket upgrade probe with one NOOP on the
            // pending poll, and when the client has already started its next poll the upgrade hangs
            // with every event the client sends held back (the app's device-ready among them).
            setTransports(Transport.POLLING)
        }
        val io = SocketIOServer(config)
        io.addConnectListener { client ->
            // netty-socketio calls this once when the engine.io session opens and again when the
            // client connects to the namespace. Events sent at the first call would reach the app's
            // socket.io client before its namespace CONNECT, which it mishandles; so the first call
            // only leaves the namespace's room, which makes the library call this again, after it
            // has sent the CONNECT.
            if (client.get<Boolean>("opened") == null) {
                client.set("opened", true)
                client.leaveRoom("")
            } else synchronized(lock) { join(client) }
        }
        io.addDisconnectListener { client -> synchronized(lock) { bySession[client.sessionId]?.let { leave(it) } } }
        for (event in EVENTS) {
            io.addEventListener(event, String::class.java) { client, data, _ ->
                synchronized(lock) { bySession[client.sessionId]?.let { on(it, event, data ?: "") } }
            }
        }
        io.start()
        server = io
        return this
    }

    fun stop() {
        server?.stop()
        server = null
        synchronized(lock) { rooms.clear(); bySession.clear() }
    }

    /**
     * Opens a breakout room of the running meeting [meetingID] and invites the participants
     * [callIDs] into it, as a moderator does from the web console (the app only answers such
     * invitations). Each gets a one-time token for POST /api/v1/meeting/breakout/join. Returns the
     * room's meeting ID.
     */
    fun openBreakoutRoom(meetingID: String, callIDs: List<String>, title: String): String = synchronized(lock) {
        val parent = store.meeting(meetingID) ?: throw IllegalArgumentException("No meeting $meetingID")
        val roomID = store.newId()
        store.table(MEETINGS)[roomID] = obj(
            "id" to roomID, "meetingID" to roomID, "title" to title, "hostID" to parent.str("hostID"),
            "breakout" to true, "breakoutParentMeetingID" to meetingID, "mediaServer" to parent.str("mediaServer"),
        )
        val room = rooms[meetingID]
        val from = room?.members?.values?.firstOrNull { it.moderator }?.callID
        for (callID in callIDs) {
            val member = room?.members?.get(callID) ?: continue
            val token = store.newId()
            store.table(BREAKOUT_INVITES)[token] = obj("meetingID" to meetingID, "roomID" to roomID, "callID" to callID)
            member.send("breakout-room-move", obj("from" to from, "breakoutRoomID" to roomID, "token" to token))
        }
        roomID
    }

    /** Calls everyone in the breakout rooms of [meetingID] back to the main meeting. */
    fun recallBreakoutRooms(meetingID: String) = synchronized(lock) {
        rooms.values.filter { store.meeting(it.meetingID)?.str("breakoutParentMeetingID") == meetingID }
            .flatMap { it.members.values }
            .forEach { it.send("breakout-room-leave", obj("from" to null, "meetingID" to meetingID)) }
    }

    private class Room(val meetingID: String, val meeting: JsonObject, val mcu: Boolean, val conference: JsonObject) {
        val members = LinkedHashMap<String, Member>()
        var pinning = JsonArray()
        var coWatch: JsonObject? = null
        var record = false
        var rtmp = false
        val broadcasts = LinkedHashMap<String, JsonObject>()
        var streaming = false
        var smartApp: JsonObject? = null
        var whiteboard: String? = null
        var transcription: JsonObject? = null
        var layout = ""
        var presenter: Member? = null
        var contentOffer: List<Section>? = null
        val contentViewers = LinkedHashSet<Member>()

        /** Who has been let in during this run (they skip the waiting room when they come back). */
        val admitted = HashSet<String>()

        /** The admitted participants who have set up their media, but [m]. */
        fun others(m: Member) = members.values.filter { it !== m && it.ready && !it.waiting }
        fun everyone() = members.values.filter { it.ready && !it.waiting }
        fun moderators() = everyone().filter { it.moderator }
    }

    private class Member(val client: SocketIOClient, val claims: JsonObject, val room: Room, val callID: String) {
        val name = claims.str("name") ?: "Guest"
        val role = claims.str("role") ?: "participant"
        val type = claims.str("type") ?: "active"
        val moderator get() = role == "moderator"
        var mode = type
        var waiting = false
        var ready = false
        var audio = true
        var video = true
        var audioMuted = false
        var videoMuted = false
        var raised = false

        /** The tracks this participant sends (kind, id), and the offers made so far. */
        var producer: List<Pair<String, String>> = emptyList()
        var producerOffers = 0

        /** This participant's consumer peer: its sections by mid, and the negotiation's state. */
        val consumer = LinkedHashMap<String, Section>()
        var consumerPending = false
        var consumerDirty = false
        var mcuOffered = false

        fun send(event: String, payload: Any) {
            client.sendEvent(event, if (payload is JsonElement) payload.toString() else payload)
        }

        /** As vc.lib.entity.Participant reads it. */
        fun json() = obj(
            "name" to name, "id" to callID, "callID" to callID, "requestID" to callID, "role" to role, "type" to type,
            "promoted" to (mode == "active"), "waiting" to waiting, "joined" to true, "audio" to audio, "video" to video,
            "audioMuted" to audioMuted, "videoMuted" to videoMuted, "raised" to raised, "presenter" to (room.presenter === this),
            "protocol" to "webrtc", "from" to "", "externalUserParams" to "", "profilePic" to "", "profilePicSmall" to "",
        )
    }

    private fun join(client: SocketIOClient) {
        val claims = store.meetingClaims(client.handshakeData.getSingleUrlParam("token"))
        val meeting = store.meeting(claims?.str("meetingID"))
        if (claims == null || meeting == null || claims.bool("ended") || claims.bool("removed")) {
            client.disconnect()
            return
        }
        val meetingID = claims.str("meetingID")!!
        val callID = claims.str("callID") ?: store.newId().also { claims.addProperty("callID", it) }
        val room = rooms.getOrPut(meetingID) { Room(meetingID, meeting, meeting.str("mediaServer") == "V1", conference(meeting)) }
        // The same person again (a new connection, or a co-host's new token) takes the old one's place.
        room.members[callID]?.let { old ->
            bySession.remove(old.client.sessionId)
            room.contentViewers.remove(old)
            if (room.presenter === old) room.presenter = null
            old.client.disconnect()
        }
        val m = Member(client, claims, room, callID)
        m.waiting = !m.moderator && callID !in room.admitted &&
            (meeting.bool("locked") || meeting.bool(if (m.type == "active") "waitingRoom" else "passiveWaitingRoom"))
        if (!m.waiting) room.admitted += callID
        room.members[callID] = m
        bySession[client.sessionId] = m
        room.conference.list("participants").add(obj(
            "conferenceID" to room.conference.str("conferenceID"), "callID" to callID,
            "participantID" to (claims.str("userID") ?: callID), "role" to m.role, "type" to m.type, "name" to m.name,
            "meetingID" to meetingID, "startTime" to now(),
        ))
        m.send("success", connectionData(m))
    }

    /** The running conference of [meeting], or a new one. */
    private fun conference(meeting: JsonObject): JsonObject {
        val meetingID = meeting.str("id") ?: meeting.str("meetingID")!!
        store.runningConference(meetingID)?.let { return it }
        val id = store.newId()
        return obj(
            "conferenceID" to id, "meetingID" to meetingID, "hostID" to meeting.str("hostID"), "title" to meeting.str("title"),
            "startTime" to now(), "breakout" to meeting.bool("breakout"), "participants" to JsonArray(),
            "chat" to obj("active" to JsonArray(), "passive" to JsonArray(), "waiting" to JsonArray()),
            "files" to JsonArray(), "snapshots" to JsonArray(), "transcript" to JsonArray(),
        ).also { store.table(CONFERENCES)[id] = it }
    }

    /** As vc.lib.entity.ConnectionData reads it. */
    private fun connectionData(m: Member): JsonObject {
        val room = m.room
        val meeting = room.meeting
        val feature = obj(
            "recording" to true, "webinar" to true, "broadcast" to true, "breakout" to true, "multiBroadcast" to true,
            "documentCamera" to true, "passive" to true, "whiteboard" to true,
        )
        meeting.getAsJsonObject("feature")?.entrySet()?.forEach { (k, v) -> if (feature.has(k)) feature.add(k, v) }
        return obj(
            "name" to m.name, "profilePic" to "", "role" to m.role, "roomID" to room.meetingID, "type" to m.type,
            "meetingID" to room.meetingID, "callID" to m.callID, "protocol" to "webrtc", "waiting" to m.waiting,
            "feature" to feature, "record" to room.record, "rtmp" to room.rtmp, "locked" to meeting.bool("locked"),
            "layout" to room.layout, "authenticated" to meeting.bool("authenticated"), "secure" to meeting.bool("secure"),
            "streaming" to room.streaming, "needsContentPermission" to meeting.bool("needsContentPermission"),
            "userPinning" to obj("userPinningData" to obj("pinning" to room.pinning.deepCopy())),
            "content" to room.presenter?.let { obj("contentStatusData" to obj("from" to it.callID)) },
            "coWatch" to room.coWatch?.let { obj("cowatchData" to it) },
            "multiBroadcastList" to obj("multiBroadcastList" to jsonArray(room.broadcasts.values)),
            "multiBroadcastStatus" to obj("multiBroadcastStatus" to obj("status" to room.broadcasts.isNotEmpty())),
            "smartAppEvent" to room.smartApp?.let { obj("smart-app-event" to it) },
            "transcriptionLangCode" to room.transcription?.str("langCode"),
            "transcriptionStarted" to (room.transcription != null),
        )
    }

    private fun on(m: Member, event: String, data: String) {
        val room = m.room
        if (event in MODERATOR_EVENTS && !m.moderator) return
        val body = parse(data)
        fun target(key: String) = body.str(key)?.let { room.members[it] }
        when (event) {
            "device-ready" -> {
                m.audio = body.get("audio")?.asBoolean ?: true
                m.video = body.get("video")?.asBoolean ?: true
                m.ready = true
                m.send("participants", participants(m))
                if (m.waiting) m.send("waiting-room", obj("waiting" to true)) else m.send("mode", obj("mode" to m.mode))
                room.others(m).forEach { it.send("participant-joined", m.json()) }
                media(room)
            }
            "exit" -> leave(m)
            "remove-all-participant" -> end(room, m)
            "audio-muted", "video-muted" -> {
                val muted = body.bool("muted")
                if (event == "audio-muted") m.audioMuted = muted else m.videoMuted = muted
                room.others(m).forEach { it.send(event, obj("from" to m.callID, "muted" to muted)) }
            }
            "hand-raised" -> {
                m.raised = body.bool("raised")
                room.others(m).forEach { it.send(event, obj("raised" to m.raised, "from" to m.callID)) }
            }
            "force-hand-down" -> {
                body.list("to").forEach { room.members[it.asString]?.raised = false }
                room.others(m).forEach { it.send(event, obj("from" to m.callID, "to" to body.list("to"))) }
            }
            "mute" -> target("participant")?.send(event, obj("from" to m.callID, "mute" to body.bool("mute"), "type" to body.str("content")))
            "muteall" -> room.others(m).forEach { it.send(event, obj("from" to m.callID, "mute" to body.bool("mute"), "type" to body.str("content"))) }
            "remove-participant" -> target("to")?.let { kicked ->
                kicked.claims.addProperty("removed", true)
                kicked.send("close", obj("from" to m.callID))
                leave(kicked)
                kicked.client.disconnect()
            }
            "promoted" -> target("from")?.let { p ->
                p.mode = if (body.bool("promoted")) "active" else "passive"
                if (p.mode == "passive") p.producer = emptyList()
                p.mcuOffered = false
                p.send("mode", obj("mode" to p.mode))
                room.others(p).forEach { it.send("participant-joined", p.json()) }
                media(room)
            }
            "waiting-room-move", "waiting-room-permitted" -> target("to")?.let { p ->
                p.waiting = event == "waiting-room-move"
                if (p.waiting) room.admitted -= p.callID else room.admitted += p.callID
                p.consumer.clear(); p.consumerPending = false; p.consumerDirty = false; p.mcuOffered = false
                p.send("waiting-room", obj("waiting" to p.waiting))
                if (!p.waiting) {
                    p.send("participants", participants(p))
                    p.send("mode", obj("mode" to p.mode))
                }
                room.others(p).forEach { it.send("participant-joined", p.json()) }
                media(room)
            }
            "locked" -> {
                room.meeting.addProperty("locked", body.bool("locked"))
                room.everyone().forEach { it.send(event, obj("locked" to body.bool("locked"))) }
            }
            "conference-info-updated" -> room.others(m).forEach { it.send(event, "") }
            "needs-content-permission" -> {
                room.meeting.addProperty("needsContentPermission", body.bool("needsContentPermission"))
                room.others(m).forEach { it.send(event, obj("permission" to body.bool("needsContentPermission"), "from" to m.callID)) }
            }
            "request-content-permission" ->
                room.moderators().forEach { it.send(event, obj("permission" to body.bool("permission"), "from" to m.callID)) }
            "content-permission-response" -> {
                val response = obj("permitted" to body.bool("permitted"), "to" to body.str("to"))
                target("to")?.send(event, response)
                room.moderators().filter { it !== m }.forEach { it.send("content-permission-response-moderator", obj("response" to response)) }
            }
            "revoke-content-permission" -> target("to")?.send(event, obj("to" to body.str("to")))
            "layout" -> {
                room.layout = body.str("layout") ?: body.str("layout_name") ?: ""
                room.others(m).forEach { it.send(event, obj("layout" to room.layout, "from" to m.callID)) }
            }
            "user-pinning" -> {
                room.pinning = body.list("pinning")
                room.others(m).forEach { it.send(event, obj("pinning" to room.pinning)) }
            }
            "co-host-token" -> target("to")?.send(event, obj("to" to body.str("to"), "token" to body.str("token")))
            "active-chat", "passive-chat", "waiting-room-chat" -> chat(m, event, body)
            "co-watch" -> {
                body.addProperty("from", m.callID)
                room.coWatch = if (body.str("event") == "close") null else body
                room.others(m).forEach { it.send(event, body) }
            }
            "record-start", "record-close" -> {
                room.record = event == "record-start"
                room.everyone().forEach { it.send(event, obj("record" to room.record, "from" to m.callID)) }
            }
            "rtmp-start", "rtmp-close" -> {
                room.rtmp = event == "rtmp-start"
                room.everyone().forEach { it.send(event, obj("url" to body.str("url"), "from" to m.callID)) }
            }
            "multi-broadcast-start", "multi-broadcast-close" -> {
                if (event == "multi-broadcast-start") {
                    val id = store.newId()
                    room.broadcasts[id] = obj("callID" to id, "url" to body.str("url"), "notes" to body.str("notes"))
                } else room.broadcasts.remove(body.str("callID"))
                room.everyone().forEach {
                    it.send("multi-broadcast-list", jsonArray(room.broadcasts.values))
                    it.send("multi-broadcast-status", obj("status" to room.broadcasts.isNotEmpty()))
                }
            }
            "streaming-start", "streaming-close" -> {
                room.streaming = event == "streaming-start"
                room.everyone().forEach { it.send(event, obj("streaming" to room.streaming)) }
            }
            "transcription-start" -> {
                room.transcription = obj("status" to "started", "langCode" to body.str("langCode"), "type" to body.str("type"))
                room.everyone().forEach { it.send("transcription-status", room.transcription!!) }
            }
            "transcription-close" -> {
                room.transcription = null
                room.everyone().forEach { it.send("transcription-status", obj("status" to "stopped")) }
            }
            "video-snapshot" -> {
                val path = snapshot(room)
                room.moderators().forEach { it.send(event, obj("tag" to body.str("tag"), "url" to backendUrl + path)) }
            }
            "smart-app-event" -> {
                body.addProperty("from", m.callID)
                room.smartApp = body
                room.others(m).forEach { it.send(event, body) }
            }
            "whiteboard-on-change" -> {
                room.whiteboard = data
                room.others(m).forEach { it.send(event, data) }
            }
            "whiteboard-on-volatile-change" -> room.others(m).forEach { it.send(event, data) }
            "whiteboard-request-init" -> room.whiteboard?.let { m.send("whiteboard-init", it) }
            // The engine's media negotiation.
            "producer-offer" -> {
                val offer = parseSdp(body.str("sdp"))
                val n = ++m.producerOffers
                m.producer = sentTracks(offer).map { (kind, _) -> kind to "${m.callID}-$kind-$n" }
                m.send("producer-answer", sdpJson(receivingAnswer(offer), "answer"))
                m.send("producer-ice", serverCandidate())
                media(room)
            }
            "consumer-answer" -> {
                m.consumerPending = false
                if (m.consumerDirty) offerConsumer(m)
            }
            "content-start" -> {
                room.presenter = m
                room.contentOffer = null
                room.others(m).forEach { it.send(event, obj("from" to m.callID)) }
            }
            "content-offer" -> if (room.presenter === m) {
                val offer = parseSdp(body.str("sdp"))
                room.contentOffer = offer
                m.send("content-answer", sdpJson(receivingAnswer(offer), "answer"))
                m.send("content-ice", serverCandidate())
                room.contentViewers.forEach { offerContent(it) }
                room.contentViewers.clear()
            }
            "content-view-start" -> if (room.contentOffer != null) offerContent(m) else room.contentViewers += m
            "content-close" -> if (room.presenter === m) {
                room.presenter = null
                room.contentOffer = null
                room.others(m).forEach { it.send(event, obj("from" to m.callID)) }
            }
            "content-view-close" -> room.contentViewers.remove(m)
        }
    }

    /**
     * Takes a snapshot of [room]'s video: no media flows here, so the frame is a plain grey picture.
     * It is stored as a file the backend serves and listed with the conference's snapshots (the
     * meeting's history); returns its path.
     */
    private fun snapshot(room: Room): String {
        val frame = BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB)
        frame.createGraphics().run { color = Color.GRAY; fillRect(0, 0, frame.width, frame.height); dispose() }
        val png = ByteArrayOutputStream().also { ImageIO.write(frame, "png", it) }.toByteArray()
        val id = store.storeFile("image/png", png)
        val path = "/home-files/$id/snapshot.png"
        room.conference.list("snapshots").add(obj(
            "snapshotID" to id, "conferenceID" to room.conference.str("conferenceID"), "meetingID" to room.meetingID,
            "title" to room.conference.str("title"), "file" to path, "fileSize" to png.size, "createdAt" to now(),
        ))
        return path
    }

    private fun participants(m: Member): JsonArray =
        if (m.waiting) jsonArray(listOf(m.json()))
        else jsonArray(m.room.members.values.filter { it === m || it.ready }.map { it.json() })

    /** A chat message to everyone of its audience, or to the one named in "to"; kept in the conference's chat. */
    private fun chat(m: Member, event: String, chat: JsonObject) {
        val room = m.room
        chat.addProperty("from", m.callID)
        chat.addProperty("name", m.name)
        val to = chat.str("to")?.takeIf { it.isNotEmpty() }
        val audience = when {
            to != null -> listOfNotNull(room.members[to])
            event == "waiting-room-chat" -> room.members.values.filter { it !== m && it.ready && (it.waiting || it.moderator) }
            else -> room.others(m)
        }
        audience.forEach { it.send(event, chat) }
        if (to == null && chat.str("chat") != "clear" && !chat.bool("deleted")) {
            val kind = when (event) { "passive-chat" -> "passive"; "waiting-room-chat" -> "waiting"; else -> "active" }
            room.conference.getAsJsonObject("chat")?.list(kind)?.add(obj(
                "participantID" to (m.claims.str("userID") ?: m.callID), "name" to m.name, "text" to chat.str("text"),
                "chat" to (chat.str("chat") ?: "chat"), "timestamp" to now(),
            ))
        }
    }

    /** Brings every admitted participant's media up to date: the MCU's offer, or the SFU's consumer offer. */
    private fun media(room: Room) {
        for (c in room.members.values) {
            if (!c.ready || c.waiting) continue
            if (!room.mcu) offerConsumer(c)
            else if (!c.mcuOffered) {
                c.mcuOffered = true
                val direction = if (c.mode == "active") "sendrecv" else "sendonly"
                val stream = "mcu-${room.meetingID}"
                c.send("offer", sdpJson(writeSdp(listOf(
                    Section("audio", "0", direction, stream, "$stream-audio"), Section("video", "1", direction, stream, "$stream-video"),
                )), "offer"))
                c.send("ice", serverCandidate())
            }
        }
    }

    /**
     * Offers [c] the tracks of the other admitted active participants on its consumer peer (stream
     * "consumer-video-<callID>", as the engine reads it): new tracks get new sections, tracks no
     * longer sent turn inactive. One offer is out at a time; a change meanwhile is offered once the
     * answer comes.
     */
    private fun offerConsumer(c: Member) {
        val wanted = c.room.members.values
            .filter { it !== c && it.ready && !it.waiting && it.mode == "active" }
            .flatMap { p -> p.producer.map { (kind, track) -> Section(kind, "", "sendonly", "consumer-video-${p.callID}", track) } }
        val wantedTracks = wanted.map { it.track }.toSet()
        var changed = false
        for (entry in c.consumer.entries) {
            val s = entry.value
            if (s.track != null && s.track !in wantedTracks) {
                entry.setValue(Section(s.kind, s.mid, "inactive"))
                changed = true
            }
        }
        val offered = c.consumer.values.mapNotNull { it.track }.toSet()
        for (w in wanted.filter { it.track !in offered }) {
            val mid = "c${c.consumer.size}"
            c.consumer[mid] = w.copy(mid = mid)
            changed = true
        }
        if (!changed && !c.consumerDirty) return
        if (c.consumerPending) {
            c.consumerDirty = true
            return
        }
        c.consumerPending = true
        c.consumerDirty = false
        c.send("consumer-offer", sdpJson(writeSdp(c.consumer.values.toList()), "offer"))
        c.send("consumer-ice", serverCandidate())
    }

    /** Offers [viewer] the presenter's shared screen (a stream named "content-..." as the engine reads it). */
    private fun offerContent(viewer: Member) {
        val presenter = viewer.room.presenter ?: return
        if (presenter === viewer) return
        val stream = "content-${presenter.callID}"
        viewer.send("content-view-offer", sdpJson(writeSdp(listOf(Section("video", "0", "sendonly", stream, "$stream-video"))), "offer"))
    }

    /** [m] is gone: the others are told, its media is withdrawn, and the last one out ends the run. */
    private fun leave(m: Member) {
        val room = m.room
        if (room.members[m.callID] !== m) return
        room.members.remove(m.callID)
        bySession.remove(m.client.sessionId)
        room.contentViewers.remove(m)
        if (room.presenter === m) {
            room.presenter = null
            room.contentOffer = null
            room.everyone().forEach { it.send("content-close", obj("from" to m.callID)) }
        }
        if (m.ready) room.everyone().forEach { it.send("participant-left", m.json().apply { addProperty("joined", false) }) }
        if (room.members.isEmpty()) end(room, null) else media(room)
    }

    /** Ends the meeting's run; when a moderator ends it for all ([by]), the others are sent away and their tokens end. */
    private fun end(room: Room, by: Member?) {
        rooms.remove(room.meetingID)
        for (x in room.members.values.toList()) {
            bySession.remove(x.client.sessionId)
            if (x === by) continue
            x.send("close", obj("from" to by?.callID))
            x.client.disconnect()
        }
        room.members.clear()
        if (by != null) {
            store.table(MEETING_TOKENS).values.filter { it.str("meetingID") == room.meetingID }.forEach { it.addProperty("ended", true) }
        }
        room.conference.addProperty("endTime", now())
    }

    private fun parse(data: String): JsonObject =
        runCatching { JsonParser.parseString(data) }.getOrNull()?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

    private fun now() = formatTime(OffsetDateTime.now(ZoneOffset.UTC))

    companion object {
        /** The port of SIGNALLING_URL (http://localhost:18090). */
        const val PORT = 18090

        /** Breakout invitations: token -> the meeting, the room and the participant invited. */
        const val BREAKOUT_INVITES = "breakoutInvites"

        private val MODERATOR_EVENTS = setOf(
            "mute", "muteall", "remove-participant", "remove-all-participant", "promoted", "waiting-room-move",
            "waiting-room-permitted", "locked", "conference-info-updated", "needs-content-permission",
            "content-permission-response", "revoke-content-permission", "layout", "user-pinning", "force-hand-down",
            "co-host-token", "record-start", "record-close", "rtmp-start", "rtmp-close", "multi-broadcast-start",
            "multi-broadcast-close", "streaming-start", "streaming-close", "transcription-start", "transcription-close",
            "video-snapshot",
        )

        /** Every event the app sends (those not handled above need no answer: ICE, subscriptions, MCU answers). */
        private val EVENTS = MODERATOR_EVENTS + setOf(
            "device-ready", "exit", "audio-muted", "video-muted", "hand-raised", "request-content-permission",
            "active-chat", "passive-chat", "waiting-room-chat", "co-watch", "smart-app-event", "whiteboard-on-change",
            "whiteboard-on-volatile-change", "whiteboard-request-init", "producer-offer", "producer-ice", "consumer-answer",
            "consumer-ice", "consumer-subscribe", "consumer-unsubscribe", "content-start", "content-offer", "content-ice",
            "content-view-start", "content-view-answer", "content-view-close", "content-close", "answer", "ice",
        )
    }
}
