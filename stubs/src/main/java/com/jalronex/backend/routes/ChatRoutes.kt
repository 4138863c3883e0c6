// Stand-in for the app's REST backend (see BackendServer): the routes of the app's ChatApis
// (conversations, messages, uploads, presence token, calls). ApiService's chat calls use the same
// paths, and AuthApiServices' call ring/accept/reject are served here too.
//
// A conversation is a log of events (messages). Each event has a time-ordered id, which is also the
// sync cursor: GET /chat/sync?since=<id> answers the conversations with events after it. A user
// sees a one-to-one conversation under the other person's id and the conversation with themself
// under their own id; a group under its own id. Each posted event is told to the members'
// sockets, the sender's own too (ChatSockets). Tables: chatConversations, chatMessages, chatUserState (what a user
// cleared or deleted for themself), chatUserConfig, chatMedia (uploads, served at /cdn/{name}),
// chatCalls, presenceTokens; a call's meeting goes into "meetings". Seed: the "chat" key of
// seed.json, {"conversations": [{"participants": [ids], "name"?, "messages": [{"from", "body"}]}]}.
package com.jalronex.backend.routes

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalronex.backend.Call
import com.jalronex.backend.Router
import com.jalronex.backend.Store
import com.jalronex.backend.error
import com.jalronex.backend.json
import com.jalronex.backend.noContent
import com.jalronex.backend.unauthorized
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID

fun registerChatRoutes(router: Router) {
    val chat = ChatBackend(router.store)
    chat.sockets.register(router)
    val base = "/api/v1/user/chat"
    val conv = "$base/conversation/{conversationID}"

    router.get("$base/sync") { call -> chat.signedIn(call) { user -> json(chat.sync(user, call.query("since"))) } }

    router.get("$conv/participants") { call ->
        chat.member(call) { user, c -> json(chat.conversationView(c, user.get("id").asString, null)) }
    }

    router.get("$conv/previous/{batch}") { call ->
        chat.member(call) { user, c ->
            val limit = (call.query("limit")?.toIntOrNull() ?: 50).coerceIn(1, 100)
            val me = user.get("id").asString
            json(chat.conversationView(c, me, chat.thread(c, me, before = call.params["batch"], limit = limit)))
        }
    }

    router.post("$conv/send/{eventType}/{idempotencyKey}") { call ->
        chat.member(call, active = true) { user, c ->
            chat.send(user, c, call.params["eventType"]!!, call.params["idempotencyKey"]!!, call.json,
                urgency = call.query("urgency") ?: "LOW", ephemeral = call.query("ephemeral") == "true")
        }
    }

    // A plain text message ({body, contentType}), as a notification's reply sends it.
    router.post("$conv/send") { call ->
        chat.member(call, active = true) { user, c ->
            val body = call.json.get("body")?.takeIf { !it.isJsonNull }?.asString
            if (body.isNullOrBlank()) return@member error(400, "body is required")
            val content = JsonObject().apply {
                addProperty("contentType", call.json.get("contentType")?.takeIf { !it.isJsonNull }?.asString ?: "message.text")
                addProperty("body", body)
            }
            chat.send(user, c, "conversation.message", chat.newId(), content, "LOW", false)
        }
    }

    // A file sent straight into a conversation, with an optional {"comment"} part named "json".
    router.post("$conv/upload") { call ->
        chat.member(call, active = true) { user, c ->
            val parts = chatParts(call) ?: return@member error(400, "A multipart file is required")
            val file = parts["file"] ?: return@member error(400, "A file part is required")
            val name = chat.storeMedia(file)
            val type = file.contentType ?: "application/octet-stream"
            val content = JsonObject().apply {
                addProperty("contentType", when {
                    type.startsWith("image") -> "message.image"
                    type.startsWith("audio") -> "message.audio"
                    type.startsWith("video") -> "message.video"
                    else -> "message.file"
                })
                addProperty("url", "content-uri://$name")
                add("fileMetadata", JsonObject().apply {
                    addProperty("fileName", file.fileName)
                    addProperty("mimeType", type)
                    addProperty("size", file.bytes.size)
                })
                parts["json"]?.let { runCatching { JsonParser.parseString(String(it.bytes)).asJsonObject.get("comment") }.getOrNull() }
                    ?.takeIf { !it.isJsonNull }?.let { add("comment", it) }
            }
            chat.send(user, c, "conversation.message", chat.newId(), content, "LOW", false)
        }
    }

    // Clears the conversation for the signed-in user alone: its events so far are no longer synced to them.
    router.delete("$base/conversation/clear-conversation-self/{conversationID}") { call ->
        chat.member(call) { user, c ->
            chat.clearForSelf(user, c)
            noContent()
        }
    }

    router.post("$base/conversation") { call -> chat.signedIn(call) { user -> chat.create(user, call.json) } }

    router.put(conv) { call -> chat.admin(call) { user, c -> chat.editGroup(user, c, call.json) } }

    router.put("$conv/participants") { call ->
        chat.admin(call) { user, c -> chat.addParticipants(user, c, chatIds(call.json, "participants")) }
    }
    router.delete("$conv/participants") { call ->
        chat.admin(call) { user, c -> chat.removeParticipants(user, c, chatIds(call.json, "participants")) }
    }
    router.put("$conv/participants/{participantId}/admin") { call ->
        chat.admin(call) { user, c -> chat.setAdmin(user, c, call.params["participantId"]!!, true) }
    }
    router.delete("$conv/participants/{participantId}/admin") { call ->
        chat.admin(call) { user, c -> chat.setAdmin(user, c, call.params["participantId"]!!, false) }
    }
    router.delete("$conv/leave") { call ->
        chat.member(call, active = true) { user, c ->
            if (!c.get("group").asBoolean) return@member error(400, "Only a group can be left")
            chat.removeParticipants(user, c, listOf(user.get("id").asString))
        }
    }

    router.get("$base/user/search/{query}") { call ->
        chat.signedIn(call) { user ->
            val query = call.params["query"]!!.trim().lowercase()
            val found = call.store.users.values.filter { u ->
                u.get("id").asString != user.get("id").asString && u.get("deleted")?.asBoolean != true &&
                    (chat.nameOf(u).lowercase().contains(query) || u.get("email")?.asString?.lowercase()?.contains(query) == true)
            }
            json(JsonArray().also { a -> found.forEach { a.add(chat.participantView(it.get("id").asString, null)) } })
        }
    }

    router.post("$base/users") { call ->
        chat.signedIn(call) { _ ->
            json(JsonArray().also { a ->
                chatIds(call.json, "users").distinct().filter { call.store.users.containsKey(it) }
                    .forEach { a.add(chat.participantView(it, null)) }
            })
        }
    }

    // The users with these e-mails (compared without case); e-mails of no account are left out.
    router.post("$base/users/retrieve-list-email") { call ->
        chat.signedIn(call) { _ ->
            json(JsonArray().also { a ->
                chatIds(call.json, "emails").mapNotNull { call.store.userByEmail(it) }.distinct()
                    .forEach { a.add(chat.participantView(it.get("id").asString, null)) }
            })
        }
    }

    // The user's chat settings: pinned, favourite, blocked and muted conversations, call auto-answer.
    router.get("$base/user-config") { call -> chat.signedIn(call) { user -> json(chat.userConfig(user)) } }
    router.post("$base/user-config") { call ->
        chat.signedIn(call) { user ->
            val posted = call.json.getAsJsonObject("config") ?: return@signedIn error(400, "config is required")
            val config = JsonObject().apply {
                for (key in listOf("pinned", "favourites", "blocked", "notificationMuted")) add(key, posted.getAsJsonArray(key) ?: JsonArray())
                posted.get("autoAnswerFavourite")?.takeIf { !it.isJsonNull }?.let { add("autoAnswerFavourite", it) }
            }
            val record = JsonObject().apply { add("config", config) }
            call.store.table(CHAT_USER_CONFIG)[user.get("id").asString] = record
            json(record)
        }
    }

    // Uploads: the answer's uri is "content-uri://name" (or "content-clear-uri://name"), which the app
    // turns into IM_CDN_URL/name.
    for ((path, scheme) in listOf("media/upload" to "content-uri", "media/clear-upload" to "content-clear-uri")) {
        router.post("$base/$path") { call ->
            chat.signedIn(call) { _ ->
                val file = chatParts(call)?.get("file") ?: return@signedIn error(400, "A file part is required")
                json(JsonObject().apply { addProperty("uri", "$scheme://${chat.storeMedia(file)}") })
            }
        }
    }
    router.get("/cdn/{name}") { call ->
        val media = call.store.table(CHAT_MEDIA)[call.params["name"]] ?: return@get error(404, "No such file")
        MockResponse().setResponseCode(200)
            .setHeader("Content-Type", media.get("contentType").asString)
            .setBody(Buffer().write(Base64.getDecoder().decode(media.get("data").asString)))
    }

    router.get("/api/v1/user/presence/token") { call ->
        chat.signedIn(call) { user ->
            val token = UUID.randomUUID().toString()
            call.store.table(PRESENCE_TOKENS)[token] = JsonObject().apply { addProperty("userId", user.get("id").asString) }
            json(JsonObject().apply { addProperty("token", token) })
        }
    }

    // Calls: a meeting for the call, the invitation (a conversation.call event) and each answer to it.
    router.post("$base/meeting/create") { call ->
        chat.signedIn(call) { user -> json(JsonObject().apply { add("meetings", JsonArray().apply { add(chat.createMeeting(user, call.json)) }) }) }
    }
    router.post("$conv/call/{callType}") { call ->
        chat.member(call, active = true) { user, c ->
            val callType = call.params["callType"]!!
            if (callType != "audio" && callType != "video") return@member error(400, "Unknown call type")
            val title = if (c.get("group").asBoolean) c.get("name")?.asString else chat.nameOf(user)
            val meeting = chat.createMeeting(user, JsonObject().apply { addProperty("title", title) })
            val content = JsonObject().apply {
                addProperty("contentType", "call.invite")
                addProperty("source", user.get("id").asString)
                addProperty("sourceName", chat.nameOf(user))
                addProperty("parentID", meeting.get("meetingID").asString)
                add("callMetadata", JsonObject().apply {
                    addProperty("initialCallType", callType)
                    addProperty("ringLifetime", 45000.0)
                    addProperty("group", c.get("group").asBoolean)
                })
                add("meeting", meeting)
            }
            chat.send(user, c, "conversation.call", chat.newId(), content, "HIGH", false)
        }
    }
    for (answer in listOf("ring", "accept", "reject")) {
        router.post("$base/conversation/{conversationID}/$answer/{callID}") { call ->
            chat.member(call, active = true) { user, c ->
                val record = call.store.table(CHAT_CALLS)[call.params["callID"]]
                    ?.takeIf { it.get("conversation").asString == c.get("id").asString }
                    ?: return@member error(404, "No such call")
                synchronized(record) { record.getAsJsonObject("answers").addProperty(user.get("id").asString, answer) }
                noContent()
            }
        }
    }
}

private const val CHAT_CONVERSATIONS = "chatConversations"
private const val CHAT_MESSAGES = "chatMessages"
private const val CHAT_USER_STATE = "chatUserState"
private const val CHAT_USER_CONFIG = "chatUserConfig"
private const val CHAT_MEDIA = "chatMedia"
private const val CHAT_CALLS = "chatCalls"

/** The ids listed under [key] of a request body. */
private fun chatIds(body: JsonObject, key: String): List<String> =
    body.getAsJsonArray(key)?.filter { !it.isJsonNull }?.map { it.asString }.orEmpty()

private class ChatUpload(val fileName: String?, val contentType: String?, val bytes: ByteArray)

/** The parts of a multipart request by name, or null when it is not one. */
private fun chatParts(call: Call): Map<String, ChatUpload>? {
    val boundary = call.header("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary") ?: return null
    val parts = HashMap<String, ChatUpload>()
    MultipartReader(call.request.body, boundary).use { reader ->
        while (true) {
            val part = reader.nextPart() ?: break
            val disposition = part.headers["Content-Disposition"].orEmpty()
            val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: continue
            val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
            parts[name] = ChatUpload(fileName, part.headers["Content-Type"], part.body.readByteArray())
        }
    }
    return parts
}

/** The chat data of one backend and the rules that change it. */
private class ChatBackend(val store: Store) {
    val sockets = ChatSockets()
    /** Held while the chat tables are read or changed. */
    val lock = Any()
    private val random = SecureRandom()

    // --- ids and times ---------------------------------------------------------------------------

    private var lastTime = 0L
    /**
     * Unlike a ULID, whose last 16 characters carry 80 random bits, this part is a counter. It
     * starts at a random value below 2^40 and grows by one for each id, so its leading characters
     * stay '0' and consecutive ids differ by one.
     */
    private var counter = random.nextLong() ushr 24

    /** A new 26-character id (ULID form) that sorts after every id made before it. */
    fun newId(): String = synchronized(this) {
        lastTime = maxOf(lastTime, System.currentTimeMillis())
        counter++
        base32(lastTime, 10) + base32(counter, 16)
    }

    private fun base32(value: Long, length: Int): String {
        val alphabet = "0123456789ABCDEFGHJKMNPQRSTVWXYZ"
        val out = CharArray(length)
        var v = value
        for (i in length - 1 downTo 0) {
            out[i] = alphabet[(v and 31).toInt()]
            v = v ushr 5
        }
        return String(out)
    }

    private val timeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC)

    fun now(): String = timeFormat.format(Instant.now())

    // --- request guards ---------------------------------------------------------------------------

    inline fun signedIn(call: Call, handler: (JsonObject) -> MockResponse): MockResponse =
        call.user?.let(handler) ?: unauthorized()

    /** Runs [handler] with the conversation of the path when the user is in it ([active]: and has not left). */
    inline fun member(call: Call, active: Boolean = false, handler: (JsonObject, JsonObject) -> MockResponse): MockResponse {
        val user = call.user ?: return unauthorized()
        val c = synchronized(lock) {
            val c = resolve(user.get("id").asString, call.params["conversationID"]!!) ?: return error(404, "Conversation not found")
            if (active && participant(c, user.get("id").asString)!!.get("left").asBoolean) return error(403, "You are no longer a participant")
            c
        }
        return handler(user, c)
    }

    /** Like [member], for a group and a user who is one of its admins. */
    inline fun admin(call: Call, handler: (JsonObject, JsonObject) -> MockResponse): MockResponse =
        member(call, active = true) { user, c ->
            if (!c.get("group").asBoolean) error(400, "Not a group")
            else if (synchronized(lock) { !participant(c, user.get("id").asString)!!.get("admin").asBoolean }) error(403, "Only an admin can do this")
            else handler(user, c)
        }

    // --- conversations ----------------------------------------------------------------------------

    private val conversations get() = store.table(CHAT_CONVERSATIONS)
    private val messages get() = store.table(CHAT_MESSAGES)

    private fun directKey(a: String, b: String) = "dm:" + listOf(a, b).sorted().joinToString(":")

    /** The conversation that [userId] calls [id] (a group id, or the other person's id), if they are in it. */
    fun resolve(userId: String, id: String): JsonObject? {
        val c = conversations[id]?.takeIf { it.get("group").asBoolean } ?: conversations[directKey(userId, id)]
        return c?.takeIf { participant(it, userId) != null }
    }

    fun participant(c: JsonObject, userId: String): JsonObject? = c.getAsJsonObject("participants").getAsJsonObject(userId)

    private fun participantIds(c: JsonObject): List<String> = c.getAsJsonObject("participants").keySet().toList()

    /** The id [userId] knows the conversation by. */
    private fun viewId(c: JsonObject, userId: String): String =
        if (c.get("group").asBoolean) c.get("id").asString
        else participantIds(c).firstOrNull { it != userId } ?: userId

    private fun newConversation(id: String, group: Boolean, creator: String, name: String?, description: String?) =
        JsonObject().apply {
            addProperty("id", id)
            addProperty("group", group)
            name?.let { addProperty("name", it) }
            description?.let { addProperty("description", it) }
            addProperty("createdAt", now())
            addProperty("updatedAt", now())
            addProperty("createdById", creator)
            addProperty("memberCanSend", true)
            add("participants", JsonObject())
        }

    private fun addMember(c: JsonObject, userId: String, owner: Boolean = false) {
        c.getAsJsonObject("participants").add(userId, JsonObject().apply {
            addProperty("admin", owner)
            addProperty("owner", owner)
            addProperty("left", false)
        })
    }

    fun nameOf(user: JsonObject?): String {
        val name = listOfNotNull(user?.get("firstName")?.asString, user?.get("lastName")?.asString).joinToString(" ").trim()
        return name.ifEmpty { user?.get("email")?.asString.orEmpty() }
    }

    /** A user as a chat participant, with their place in a conversation ([p]) when there is one. */
    fun participantView(userId: String, p: JsonObject?): JsonObject = JsonObject().apply {
        val user = store.users[userId]
        addProperty("id", userId)
        addProperty("name", nameOf(user))
        for (key in listOf("email", "phone", "profilePic", "profilePicSmall")) {
            user?.get(key)?.takeIf { !it.isJsonNull }?.let { add(key, it) }
        }
        if (p != null) {
            for (key in listOf("left", "admin", "owner", "adminPrivilegeModifiedById", "adminPrivilegeModifiedAtDate")) {
                p.get(key)?.let { add(key, it) }
            }
        }
    }

    /** The conversation as [userId] sees it: {conversation, participants, thread}. */
    fun conversationView(c: JsonObject, userId: String, thread: JsonObject?): JsonObject = synchronized(lock) { JsonObject().apply {
        add("conversation", conversationOnly(c, userId))
        add("participants", JsonArray().also { a ->
            c.getAsJsonObject("participants").entrySet().forEach { (id, p) -> a.add(participantView(id, p.asJsonObject)) }
        })
        thread?.let { add("thread", it) }
    } }

    private fun conversationOnly(c: JsonObject, userId: String) = JsonObject().apply {
        c.entrySet().filter { it.key != "participants" }.forEach { add(it.key, it.value) }
        addProperty("id", viewId(c, userId))
    }

    // --- events -----------------------------------------------------------------------------------

    private fun state(userId: String): JsonObject = store.table(CHAT_USER_STATE).getOrPut(userId) {
        JsonObject().apply { add("cleared", JsonObject()); add("hidden", JsonArray()) }
    }

    private fun visible(m: JsonObject, c: JsonObject, userId: String): Boolean {
        val p = participant(c, userId) ?: return false
        val id = m.get("id").asString
        val leftAt = p.get("leftAt")?.asString
        if (leftAt != null && id > leftAt) return false
        val cleared = state(userId).getAsJsonObject("cleared").get(c.get("id").asString)?.asString
        if (cleared != null && id <= cleared) return false
        return state(userId).getAsJsonArray("hidden").none { it.asString == id }
    }

    private fun messagesOf(c: JsonObject, userId: String): List<JsonObject> =
        messages.values.filter { it.get("conversation").asString == c.get("id").asString && visible(it, c, userId) }

    private fun messageView(m: JsonObject) = m.deepCopy().apply { remove("conversation") }

    /** Up to [limit] of the latest events [userId] may see (before [before] when given), oldest first. */
    fun thread(c: JsonObject, userId: String, before: String? = null, after: String? = null, limit: Int = 50): JsonObject =
        synchronized(lock) {
            val all = messagesOf(c, userId).filter { m ->
                val id = m.get("id").asString
                (before == null || id < before) && (after == null || id > after)
            }
            val page = all.takeLast(limit)
            JsonObject().apply {
                add("messages", JsonArray().also { a -> page.forEach { a.add(messageView(it)) } })
                if (all.size > page.size) addProperty("previous", page.first().get("id").asString)
                (after ?: before)?.let { addProperty("after", it) }
            }
        }

    /** Stores an event of [sender] in [c] and returns it. */
    private fun append(c: JsonObject, sender: String, eventType: String, idempotencyKey: String, content: JsonObject): JsonObject {
        val m = JsonObject().apply {
            addProperty("id", newId())
            addProperty("createdAt", now())
            addProperty("eventType", eventType)
            addProperty("senderID", sender)
            addProperty("idempotencyKey", idempotencyKey)
            add("content", content)
            addProperty("conversation", c.get("id").asString)
        }
        messages[m.get("id").asString] = m
        c.addProperty("updatedAt", m.get("createdAt").asString)
        return m
    }

    /** Tells the members of [c], the sender's own sessions too (and a member who has just left), about [m]. */
    private fun tell(c: JsonObject, m: JsonObject, urgency: String, ephemeral: Boolean) {
        val sender = m.get("senderID").asString
        val recipients = synchronized(lock) {
            c.getAsJsonObject("participants").entrySet().filter { (_, p) ->
                !p.asJsonObject.get("left").asBoolean || p.asJsonObject.get("leftAt")?.asString == m.get("id").asString
            }.map { it.key }
        }
        val eventType = m.get("eventType").asString
        sockets.notify(recipients) { userId ->
            JsonObject().apply {
                addProperty("type", if (ephemeral) eventType else "new-messages")
                addProperty("urgency", urgency)
                addProperty("conversationID", viewId(c, userId))
                addProperty("ephemeral", ephemeral)
                add("event", JsonObject().apply { m.getAsJsonObject("content").get("contentType")?.let { add("contentType", it) } })
                addProperty("eventType", eventType)
                addProperty("senderID", sender)
            }
        }
    }

    /** An event of the server's own (created, membership): stored and told at once. */
    private fun announce(c: JsonObject, actor: JsonObject, eventType: String, content: JsonObject): JsonObject {
        content.addProperty("source", actor.get("id").asString)
        content.addProperty("sourceName", nameOf(actor))
        return append(c, actor.get("id").asString, eventType, newId(), content)
    }

    private val clientEventTypes = setOf(
        "conversation.message", "conversation.member", "conversation.name", "conversation.description",
        "conversation.call", "conversation.logo", "conversation.logo.deleted", "conversation.config"
    )

    /** A user's event: checked, applied, stored (unless [ephemeral]) and told to the members (the sender too). */
    fun send(user: JsonObject, c: JsonObject, eventType: String, idempotencyKey: String, content: JsonObject,
             urgency: String, ephemeral: Boolean): MockResponse {
        if (eventType !in clientEventTypes) return error(400, "Unknown event type $eventType")
        val sender = user.get("id").asString
        val m: JsonObject
        synchronized(lock) {
            messages.values.firstOrNull {
                it.get("conversation").asString == c.get("id").asString && it.get("senderID").asString == sender &&
                    it.get("idempotencyKey").asString == idempotencyKey
            }?.let { return json(messageView(it)) }
            val contentType = content.get("contentType")?.takeIf { !it.isJsonNull }?.asString
            val targets = content.getAsJsonArray("eventList")?.map { it.asString }.orEmpty()
            when (contentType) {
                "message.edit" -> {
                    val original = content.get("parentID")?.takeIf { !it.isJsonNull }?.let { messages[it.asString] }
                        ?.takeIf { it.get("conversation").asString == c.get("id").asString }
                        ?: return error(404, "Message not found")
                    if (original.get("senderID").asString != sender) return error(403, "Only the sender can edit a message")
                    val field = if (content.get("body")?.isJsonNull == false) "body" else "comment"
                    original.getAsJsonObject("content").add(field, content.get(field))
                    original.addProperty("editedAt", now())
                }
                "message.deleted.all" -> {
                    val found = targets.mapNotNull { messages[it] }.filter { it.get("conversation").asString == c.get("id").asString }
                    if (found.size != targets.size) return error(404, "Message not found")
                    if (found.any { it.get("senderID").asString != sender }) return error(403, "Only the sender can delete a message for everyone")
                    found.forEach { it.addProperty("deleted", true) }
                }
                "message.deleted.me" -> targets.forEach { state(sender).getAsJsonArray("hidden").add(it) }
                "call.invite" -> {
                    val callID = newId()
                    val metadata = content.getAsJsonObject("callMetadata") ?: JsonObject().also { content.add("callMetadata", it) }
                    metadata.addProperty("callID", callID)
                    store.table(CHAT_CALLS)[callID] = JsonObject().apply {
                        addProperty("callID", callID)
                        addProperty("conversation", c.get("id").asString)
                        content.getAsJsonObject("meeting")?.get("meetingID")?.let { add("meetingID", it) }
                        addProperty("callerID", sender)
                        add("answers", JsonObject())
                    }
                }
            }
            m = if (ephemeral) JsonObject().apply {
                addProperty("id", newId())
                addProperty("createdAt", now())
                addProperty("eventType", eventType)
                addProperty("senderID", sender)
                addProperty("idempotencyKey", idempotencyKey)
                add("content", content)
            } else append(c, sender, eventType, idempotencyKey, content)
        }
        tell(c, m, urgency, ephemeral)
        return json(messageView(m))
    }

    // --- sync -------------------------------------------------------------------------------------

    /** The user's conversations with their events (only those after [since] when given) and the new cursor. */
    fun sync(user: JsonObject, since: String?): JsonObject = synchronized(lock) {
        val userId = user.get("id").asString
        val cursor = messages.keys.lastOrNull() ?: since
        val list = JsonArray()
        for (c in conversations.values.filter { participant(it, userId) != null }) {
            if (!since.isNullOrEmpty()) {
                val thread = thread(c, userId, after = since, limit = Int.MAX_VALUE)
                if (!thread.getAsJsonArray("messages").isEmpty) list.add(conversationView(c, userId, thread))
            } else {
                val thread = thread(c, userId)
                val cleared = state(userId).getAsJsonObject("cleared").has(c.get("id").asString)
                if (!(cleared && thread.getAsJsonArray("messages").isEmpty)) list.add(conversationView(c, userId, thread))
            }
        }
        JsonObject().apply {
            add("conversations", list)
            cursor?.let { addProperty("cursor", it) }
        }
    }

    fun clearForSelf(user: JsonObject, c: JsonObject) = synchronized(lock) {
        val last = messages.values.lastOrNull { it.get("conversation").asString == c.get("id").asString }
        state(user.get("id").asString).getAsJsonObject("cleared").addProperty(c.get("id").asString, last?.get("id")?.asString ?: "")
    }

    // --- creating and changing conversations ------------------------------------------------------

    fun create(user: JsonObject, body: JsonObject): MockResponse {
        val me = user.get("id").asString
        val listed = chatIds(body, "participants").distinct()
        listed.firstOrNull { !store.users.containsKey(it) }?.let { return error(404, "User $it not found") }
        val created: JsonObject
        val events = ArrayList<JsonObject>()
        synchronized(lock) {
            if (body.get("group")?.asBoolean != true) {
                // One-to-one: the other person, or the user alone for their own conversation.
                val others = listed.filter { it != me }
                if (others.size > 1 || listed.isEmpty()) return error(400, "A one-to-one conversation needs one participant")
                val peer = others.firstOrNull() ?: me
                conversations[directKey(me, peer)]?.let { return json(conversationView(it, me, null)) }
                created = newConversation(directKey(me, peer), false, me, null, null)
                addMember(created, me)
                addMember(created, peer)
            } else {
                val name = body.get("name")?.takeIf { !it.isJsonNull }?.asString?.trim()
                if (name.isNullOrEmpty()) return error(400, "A group needs a name")
                created = newConversation(UUID.randomUUID().toString(), true, me, name,
                    body.get("description")?.takeIf { !it.isJsonNull }?.asString)
                addMember(created, me, owner = true)
                events += announce(created, user, "conversation.created", JsonObject().apply { addProperty("name", name) })
                for (id in listed.filter { it != me }) {
                    addMember(created, id)
                    events += announce(created, user, "conversation.member", membership("membership.join", id))
                }
            }
            conversations[created.get("id").asString] = created
        }
        events.forEach { tell(created, it, "LOW", false) }
        return json(conversationView(created, me, null))
    }

    private fun membership(kind: String, target: String) = JsonObject().apply {
        addProperty("membership", kind)
        addProperty("target", target)
        addProperty("targetName", nameOf(store.users[target]))
    }

    fun editGroup(user: JsonObject, c: JsonObject, body: JsonObject): MockResponse {
        synchronized(lock) {
            fun text(key: String) = body.get(key)?.takeIf { !it.isJsonNull }?.asString
            if (text("action") == "delete") {
                chatIds(body, "deleteList").filter { it == "logo" || it == "description" }.forEach { c.remove(it) }
            } else {
                text("name")?.let { if (it.isBlank()) return error(400, "A group needs a name") else c.addProperty("name", it.trim()) }
                text("description")?.let { c.addProperty("description", it) }
                text("logo")?.let { c.addProperty("logo", it) }
            }
            c.addProperty("updatedAt", now())
        }
        return json(synchronized(lock) { conversationOnly(c, user.get("id").asString) })
    }

    fun addParticipants(user: JsonObject, c: JsonObject, userIds: List<String>): MockResponse {
        if (userIds.isEmpty()) return error(400, "participants is required")
        userIds.firstOrNull { !store.users.containsKey(it) }?.let { return error(404, "User $it not found") }
        val events = synchronized(lock) {
            userIds.distinct().filter { participant(c, it)?.get("left")?.asBoolean != false }.map { id ->
                addMember(c, id)
                announce(c, user, "conversation.member", membership("membership.join", id))
            }
        }
        events.forEach { tell(c, it, "LOW", false) }
        return noContent()
    }

    fun removeParticipants(user: JsonObject, c: JsonObject, userIds: List<String>): MockResponse {
        if (userIds.isEmpty()) return error(400, "participants is required")
        val events = synchronized(lock) {
            val members = userIds.distinct().map { participant(c, it) }
            if (members.any { it == null || it.get("left").asBoolean }) return error(404, "Not a participant")
            userIds.distinct().zip(members).map { (id, p) ->
                val event = announce(c, user, "conversation.member", membership("membership.leave", id))
                p!!.addProperty("left", true)
                p.addProperty("admin", false)
                p.addProperty("leftAt", event.get("id").asString)
                event
            }
        }
        events.forEach { tell(c, it, "LOW", false) }
        return noContent()
    }

    fun setAdmin(user: JsonObject, c: JsonObject, userId: String, admin: Boolean): MockResponse = synchronized(lock) {
        val p = participant(c, userId)?.takeIf { !it.get("left").asBoolean } ?: return error(404, "Not a participant")
        if (!admin && p.get("owner").asBoolean) return error(403, "The group's owner stays an admin")
        p.addProperty("admin", admin)
        p.addProperty("adminPrivilegeModifiedById", user.get("id").asString)
        p.addProperty("adminPrivilegeModifiedAtDate", now())
        json(participantView(userId, p))
    }

    // --- settings, media, calls -------------------------------------------------------------------

    fun userConfig(user: JsonObject): JsonObject = store.table(CHAT_USER_CONFIG)[user.get("id").asString]
        ?: JsonObject().apply {
            add("config", JsonObject().apply {
                for (key in listOf("pinned", "favourites", "blocked", "notificationMuted")) add(key, JsonArray())
            })
        }

    fun storeMedia(file: ChatUpload): String {
        val name = UUID.randomUUID().toString()
        store.table(CHAT_MEDIA)[name] = JsonObject().apply {
            addProperty("contentType", file.contentType ?: "application/octet-stream")
            addProperty("fileName", file.fileName)
            addProperty("data", Base64.getEncoder().encodeToString(file.bytes))
        }
        return name
    }

    /** A meeting for a call, hosted by [user], stored with the scheduled ones; answered as the app reads it. */
    fun createMeeting(user: JsonObject, body: JsonObject): JsonObject {
        fun flag(key: String) = body.get(key)?.takeIf { !it.isJsonNull }?.asBoolean ?: false
        val meetings = store.table("meetings")
        val secret = { n: Int -> (1..n).map { "abcdefghjkmnpqrstuvwxyz23456789"[random.nextInt(31)] }.joinToString("") }
        val meeting = JsonObject().apply {
            addProperty("hostID", user.get("id").asString)
            addProperty("title", body.get("title")?.takeIf { !it.isJsonNull }?.asString?.ifBlank { null } ?: nameOf(user))
            addProperty("startAt", now())
            addProperty("meetingPassword", secret(8))
            addProperty("passivePassword", secret(8))
            addProperty("hardwarePIN", (1..6).map { random.nextInt(10) }.joinToString(""))
            addProperty("scheduled", false)
            addProperty("cancelled", false)
            addProperty("passiveEnabled", flag("passiveEnabled"))
            addProperty("needsContentPermission", flag("needsContentPermission"))
            addProperty("audioMuted", flag("audioMuted"))
            addProperty("authenticated", false)
            addProperty("secure", false)
            add("invitees", JsonArray())
        }
        synchronized(meetings) {
            val id = generateSequence { (1..10).map { random.nextInt(10) }.joinToString("") }.first { it[0] != '0' && it !in meetings }
            meeting.addProperty("id", id)
            meeting.addProperty("meetingID", id)
            meetings[id] = meeting
        }
        return meeting.deepCopy().apply { remove("id"); remove("hostID"); remove("invitees") }
    }

    // --- seed -------------------------------------------------------------------------------------

    init {
        loadSeed()
    }


    private fun loadSeed() {
        val seeded = store.seed.getAsJsonObject("chat")?.getAsJsonArray("conversations") ?: return
        for (element in seeded) {
            val s = element.asJsonObject
            val members = chatIds(s, "participants")
            val name = s.get("name")?.asString
            val c = if (name != null) newConversation(UUID.randomUUID().toString(), true, members.first(), name, null)
            else newConversation(directKey(members.first(), members.last()), false, members.first(), null, null)
            members.forEachIndexed { i, id -> addMember(c, id, owner = name != null && i == 0) }
            conversations[c.get("id").asString] = c
            val seededMessages = s.getAsJsonArray("messages") ?: JsonArray()
            seededMessages.forEachIndexed { i, m ->
                val content = JsonObject().apply {
                    addProperty("contentType", "message.text")
                    add("body", m.asJsonObject.get("body"))
                }
                // A seeded history: one message a minute up to now (times are to the second, as the app reads them).
                append(c, m.asJsonObject.get("from").asString, "conversation.message", newId(), content)
                    .addProperty("createdAt", timeFormat.format(Instant.now().minusSeconds(60L * (seededMessages.size() - i))))
            }
        }
    }
}
