// Stand-in for the app's REST backend (see BackendServer): the routes of the app's
// AuthApiServices (sign-in, joining meetings, one-time codes, webinars, calls), with the direct
// joins and the instant meeting of HomeApis, and a plain stand-in for the SSO providers' sign-in
// page. Meetings live in the shared table "meetings"; the mails and SMS the server would send
// (sign-in, reset and meeting codes) are kept in the table "outbox".
package com.jalronex.backend.routes

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalronex.backend.Call
import com.jalronex.backend.Router
import com.jalronex.backend.Store
import com.jalronex.backend.error
import com.jalronex.backend.json
import com.jalronex.backend.noContent
import com.jalronex.backend.unauthorized
import com.jalronex.backend.withSession
import okhttp3.mockwebserver.MockResponse
import java.net.URLEncoder
import java.util.Base64
import kotlin.random.Random

/** The meeting signalling (socket.io) server every meeting token points at, on this machine. */
const val SIGNALLING_URL = "http://localhost:18090"

private const val PRE_AUTH_SECONDS = 300L
private const val MEETING_TOKEN_SECONDS = 24 * 3600L
private val SSO_TYPES = setOf("AZURE_AD", "OPENID_CONNECT", "PARICHAY_SSO")
private val OTP_KINDS = mapOf("email-otp" to "EMAIL_OTP", "sms-otp" to "SMS_OTP", "email-sms-otp" to "EMAIL_SMS_OTP")

fun registerAuthRoutes(router: Router) {
    val store = router.store
    seedAuth(store)

    // The sign-in methods the welcome page offers; a provider's page is given on this server.
    router.get("/api/v1/config/authentication") { call ->
        json(JsonArray().apply { store.authentication.forEach { add(call.absoluteNativeUrl(it.asJsonObject, null)) } })
    }

    router.post("/api/v1/user/login") { call ->
        val user = store.checkPassword(call.json.str("email") ?: "", call.json.str("password") ?: "")
            ?: return@post error(401, "Invalid e-mail or password")
        if (user.bool("deleted")) return@post error(403, "This account is disabled")
        val answer = JsonObject().apply { addProperty("status", "success"); addProperty("multiFactorAuth", user.bool("multiFactorAuth")) }
        if (!user.bool("multiFactorAuth")) return@post json(answer).withSession(store.createSession(user.str("id")!!))
        // The session stays pending (no profile) until the mailed code is given.
        val pending = store.newId()
        val code = sixDigits()
        store.table("mfaPending")[pending] = JsonObject().apply { addProperty("userId", user.str("id")); addProperty("code", code) }
        store.sendToOutbox("email", user.str("email")!!, "Your sign-in code", code)
        json(answer).withSession(pending)
    }

    router.post("/api/v1/user/mfa/validate") { call ->
        val pendingToken = call.sessionToken()
        val pending = pendingToken?.let { store.table("mfaPending")[it] } ?: return@post error(401, "Sign in first")
        if (pending.str("code") != call.json.str("code")?.trim()) return@post error(401, "Invalid code")
        store.table("mfaPending").remove(pendingToken)
        json(JsonObject().apply { addProperty("status", "success"); addProperty("message", "Verified") })
            .withSession(store.createSession(pending.str("userId")!!))
    }

    router.post("/api/v1/user/account/password/forgot") { call ->
        val user = call.json.str("address")?.trim()?.let { store.userByEmail(it) }
            ?: return@post error(404, "No account with this e-mail address")
        val token = store.newId()
        store.table("passwordResets")[token] = JsonObject().apply {
            addProperty("email", user.str("email")); addProperty("createdAt", System.currentTimeMillis())
        }
        store.sendToOutbox("email", user.str("email")!!, "Reset your password", token)
        noContent()
    }

    // The providers' sign-in page (a plain stand-in): signs in the login_hint account, or the
    // provider's seeded account, and sends the browser back into the app with a one-time code.
    router.get("/sso/{provider}/authorize") { call ->
        val provider = call.params["provider"]!!
        if (store.authentication.none { it.asJsonObject.str("id") == provider && it.asJsonObject.str("ssoType") in SSO_TYPES }) {
            return@get error(404, "Unknown provider")
        }
        // Unlike an OpenID Connect provider's authorization endpoint, this page asks for no
        // credentials and reads no client_id, redirect_uri or response_type. It signs in the
        // login_hint address (or the provider's seeded account) as given, and on success it always
        // redirects to this server's own callback path, with the code after "#" in the URL
        // fragment.
        val email = call.query("login_hint") ?: authSeed(store).getAsJsonObject("ssoAccounts")?.str(provider)
            ?: return@get error(400, "No account to sign in with")
        val code = store.newId()
        val meeting = call.query("meeting") == "1"
        val state = call.query("state")
        store.table("ssoCodes")[code] = JsonObject().apply {
            addProperty("provider", provider); addProperty("email", email); addProperty("meeting", meeting); addProperty("state", state)
        }
        val back = "/api/v1/sso/callback/$provider" + (if (meeting) "/meeting" else "") +
            "#code=$code" + (state?.let { "&state=$it" } ?: "")
        MockResponse().setResponseCode(302).setHeader("Location", call.request.requestUrl!!.resolve("/")!!.toString().trimEnd('/') + back)
    }

    router.post("/api/v1/sso/callback/native/{id}") { call ->
        val code = call.ssoCode(meeting = false) ?: return@post ssoError(401, "Sign-in failed, try again")
        val user = store.userByEmail(code.str("email")!!)?.takeUnless { it.bool("deleted") }
            ?: return@post ssoError(403, "No account for ${code.str("email")}")
        noContent().withSession(store.createSession(user.str("id")!!))
    }

    router.post("/api/v1/sso/callback/native/{id}/meeting") { call ->
        val code = call.ssoCode(meeting = true) ?: return@post ssoError(401, "Sign-in failed, try again")
        val stateId = call.json.str("state") ?: code.str("state")
        val state = stateId?.let { store.table("joinStates")[it] } ?: return@post ssoError(401, "Join the meeting again")
        val meeting = store.table("meetings")[state.str("meetingID")] ?: return@post ssoError(404, "Meeting not found")
        val type = store.authentication.map { it.asJsonObject }.firstOrNull { it.str("id") == call.params["id"] }?.str("ssoType")
        if (type !in methods(meeting)) return@post ssoError(403, "This sign-in is not offered for this meeting")
        if (!invited(meeting, code.str("email"))) return@post ssoError(403, "${code.str("email")} is not invited to this meeting")
        store.table("joinStates").remove(stateId)
        val preAuth = preAuth(store, meeting, state.str("name")!!, null, code.str("email"))
        val encoded = Base64.getEncoder().encodeToString(preAuth.toString().toByteArray(Charsets.UTF_8))
        json(JsonObject().apply { addProperty("meetingPreAuthToken", URLEncoder.encode(encoded, "UTF-8")) })
    }

    router.post("/api/v1/pre-auth/meeting/join/{id}") { call -> join(call, null) }
    router.post("/api/v1/user/meetings/join/{id}") { call -> join(call, call.user ?: return@post unauthorized()) }

    for ((kind, type) in OTP_KINDS) {
        router.post("/api/v1/pre-auth/meeting/auth/$kind/{id}/generate-otp") { call -> generateOtp(call, type) }
        router.post("/api/v1/pre-auth/meeting/auth/$kind/{id}/validate-otp") { call -> validateOtp(call, type) }
    }

    router.get("/api/v1/pre-auth/meeting/{id}/agenda/files") { call ->
        val meeting = call.preAuthMeeting() ?: return@get error(401, "Invalid or expired token")
        json(agenda(meeting))
    }
    router.get("/api/v1/user/meetingAgenda/{id}/files") { call ->
        call.user ?: return@get unauthorized()
        json(agenda(store.table("meetings")[call.params["id"]] ?: return@get error(404, "Meeting not found")))
    }

    router.post("/api/v1/pre-auth/meeting/{id}/meeting-token") { call ->
        val meeting = call.preAuthMeeting() ?: return@post error(401, "Invalid or expired token")
        val grant = store.table("preAuthTokens")[call.bearerToken]!!
        json(meetingData(store, meeting, grant.str("name")!!, grant.str("userId")?.let { store.users[it] }, grant.str("email")))
    }

    // The host starts a scheduled meeting directly, as moderator.
    router.post("/api/v1/user/schedules/{id}/join") { call ->
        val user = call.user ?: return@post unauthorized()
        val meeting = store.table("meetings")[call.params["id"]] ?: return@post error(404, "Meeting not found")
        if (meeting.str("hostID") != user.str("id")) return@post error(403, "Only the host can start this meeting")
        json(meetingData(store, meeting, fullName(user), user))
    }

    // "Meet now": a new meeting hosted by the user, entered at once.
    router.post("/api/v1/user/meetings/new") { call ->
        val user = call.user ?: return@post unauthorized()
        val title = call.json.str("title")?.trim().orEmpty()
        if (title.isEmpty()) return@post error(400, "A title is required")
        val meetings = store.table("meetings")
        val id = generateSequence { (1_000_000_000L + Random.nextLong(9_000_000_000L)).toString() }.first { it !in meetings }
        val meeting = JsonObject().apply {
            addProperty("id", id); addProperty("title", title); addProperty("hostID", user.str("id"))
            addProperty("meetingPassword", sixDigits()); addProperty("instant", true)
            addProperty("contentPermissionRequired", call.json.bool("contentPermissionRequired"))
            addProperty("createdAt", System.currentTimeMillis())
        }
        meetings[id] = meeting
        json(meetingData(store, meeting, fullName(user), user))
    }
}

/** This helper's seed data (key "auth"): more accounts, SSO providers and accounts, meetings. */
private fun authSeed(store: Store): JsonObject = store.seed.getAsJsonObject("auth") ?: JsonObject()

private fun seedAuth(store: Store) {
    val seed = authSeed(store)
    seed.getAsJsonArray("users")?.forEach { element ->
        val user = element.asJsonObject.deepCopy()
        val password = user.remove("password")?.asString
        store.users[user.str("id")!!] = user
        if (password != null) store.setPassword(user.str("email")!!, password)
    }
    seed.getAsJsonArray("providers")?.forEach { store.authentication.add(it.deepCopy()) }
    seed.getAsJsonArray("meetings")?.forEach { store.table("meetings")[it.asJsonObject.str("id")!!] = it.asJsonObject.deepCopy() }
}

/** A refused join: its "status" is the HTTP code, as the join page reads it (a 4xx opens its password field). */
private fun refusal(status: Int, message: String): MockResponse =
    json(JsonObject().apply { addProperty("status", status); addProperty("message", message) }, status)

private fun join(call: Call, user: JsonObject?): MockResponse {
    val meeting = call.store.table("meetings")[call.params["id"]] ?: return refusal(404, "Meeting not found")
    val name = call.json.str("name")?.trim().orEmpty().ifEmpty { user?.let(::fullName).orEmpty() }
    if (name.isEmpty()) return refusal(400, "A name is required")
    val host = user != null && meeting.str("hostID") == user.str("id")
    if (!host && meeting.str("meetingPassword") != null && meeting.str("meetingPassword") != call.json.str("passcode")) {
        return refusal(401, "Incorrect meeting password")
    }
    if (!host && meeting.bool("secure") && (user == null || !invited(meeting, user.str("email")))) {
        // Guests prove who they are first (one-time code or SSO), carrying this state.
        val state = call.store.newId()
        call.store.table("joinStates")[state] = JsonObject().apply { addProperty("meetingID", meeting.str("id")); addProperty("name", name) }
        return json(JsonObject().apply {
            addProperty("status", 403); addProperty("reasonCode", "SECURE_MEETING"); addProperty("state", state)
            addProperty("message", "This meeting asks you to verify who you are")
            addProperty("authenticated", meeting.bool("authenticated"))
            add("authenticationMethods", JsonArray().apply {
                methods(meeting).forEach { type ->
                    val offered = call.store.authentication.map { it.asJsonObject }.firstOrNull { it.str("ssoType") == type }
                    add(call.absoluteNativeUrl(offered ?: JsonObject().apply { addProperty("id", type); addProperty("ssoType", type) }, state))
                }
            })
        }, 403)
    }
    return json(preAuth(call.store, meeting, name, user))
}

private fun generateOtp(call: Call, type: String): MockResponse {
    val store = call.store
    val stateId = call.json.str("state")
    val state = stateId?.let { store.table("joinStates")[it] }?.takeIf { it.str("meetingID") == call.params["id"] }
        ?: return error(401, "Join the meeting again")
    val meeting = store.table("meetings")[call.params["id"]] ?: return error(404, "Meeting not found")
    if (type !in methods(meeting)) return error(403, "This verification is not offered for this meeting")
    val email = call.json.str("email")?.trim().orEmpty()
    if (!email.contains('@')) return error(400, "A valid e-mail address is required")
    if (!invited(meeting, email)) return error(403, "This e-mail address is not invited to the meeting")
    state.addProperty("type", type)
    state.addProperty("email", email)
    if (type != "SMS_OTP") state.addProperty("emailCode", sixDigits().also { store.sendToOutbox("email", email, "Your meeting code", it) })
    if (type == "EMAIL_OTP") return noContent()
    val phone = call.json.str("phone")?.takeIf { it.isNotBlank() } ?: phoneOf(store, meeting, email)
        ?: return error(400, "No phone number is known for this e-mail address")
    state.addProperty("smsCode", sixDigits().also { store.sendToOutbox("sms", phone, "Your meeting code", it) })
    val mask = phone.take(3) + "*".repeat((phone.length - 7).coerceAtLeast(0)) + phone.takeLast(4)
    return json(JsonObject().apply { addProperty("phoneMask", mask) })
}

/** Checks the codes: "otp" carries the mailed code and "phone" the SMS code. */
private fun validateOtp(call: Call, type: String): MockResponse {
    val store = call.store
    val stateId = call.json.str("state")
    val state = stateId?.let { store.table("joinStates")[it] }?.takeIf { it.str("meetingID") == call.params["id"] }
        ?: return error(401, "Join the meeting again")
    if (state.str("type") != type) return error(401, "Ask for a code first")
    if (type != "SMS_OTP" && call.json.str("otp")?.trim() != state.str("emailCode")) return error(401, "Invalid OTP")
    if (type != "EMAIL_OTP" && call.json.str("phone")?.trim() != state.str("smsCode")) return error(401, "Invalid OTP")
    val meeting = store.table("meetings")[call.params["id"]] ?: return error(404, "Meeting not found")
    store.table("joinStates").remove(stateId)
    return json(preAuth(store, meeting, state.str("name")!!, null, state.str("email")))
}

/** Grants a short-lived pre-auth token for [meeting] (PreAuthResponse's shape). */
private fun preAuth(store: Store, meeting: JsonObject, name: String, user: JsonObject?, email: String? = user?.str("email")): JsonObject {
    val token = store.newId()
    store.table("preAuthTokens")[token] = JsonObject().apply {
        addProperty("meetingID", meeting.str("id")); addProperty("name", name); addProperty("userId", user?.str("id"))
        addProperty("email", email); addProperty("expiresAt", System.currentTimeMillis() + PRE_AUTH_SECONDS * 1000)
    }
    return JsonObject().apply {
        addProperty("token", token); addProperty("expiryInSec", PRE_AUTH_SECONDS); addProperty("meetingID", meeting.str("id"))
        addProperty("title", meeting.str("title")); addProperty("description", meeting.str("description"))
        addProperty("role", roleOf(meeting, user)); addProperty("type", "active")
    }
}

/**
 * Issues a meeting token (a JWT whose payload names the meeting, the person and the role, kept in
 * the table "meetingTokens") and answers with MeetingDataFromServer's shape.
 */
internal fun meetingData(
    store: Store, meeting: JsonObject, name: String, user: JsonObject?, email: String? = user?.str("email"),
    role: String = roleOf(meeting, user), type: String = "active", callID: String? = null,
): JsonObject {
    val now = System.currentTimeMillis() / 1000
    val claims = JsonObject().apply {
        addProperty("jti", store.newId()); addProperty("iat", now); addProperty("exp", now + MEETING_TOKEN_SECONDS)
        addProperty("meetingID", meeting.str("id")); addProperty("name", name); addProperty("role", role)
        addProperty("type", type); addProperty("userID", user?.str("id")); addProperty("email", email)
        // Kept across a reconnection or a co-host's new token, so the person stays the same participant.
        callID?.let { addProperty("callID", it) }
    }
    val token = jwtToken(claims, Base64.getUrlEncoder().withoutPadding())
    store.table("meetingTokens")[token] = claims
    val host = meeting.str("hostID")?.let { store.users[it] }
    val hostFeature = host?.getAsJsonObject("feature")
    return JsonObject().apply {
        addProperty("token", token); addProperty("expiryInSec", MEETING_TOKEN_SECONDS)
        addProperty("meetingID", meeting.str("id")); addProperty("title", meeting.str("title"))
        addProperty("description", meeting.str("description")); addProperty("role", claims.str("role")); addProperty("type", type)
        addProperty("server", SIGNALLING_URL); addProperty("mediaServer", meeting.str("mediaServer") ?: "V2"); add("iceServers", JsonArray().apply {
            // The media server's ICE (STUN) server, on this machine; no media flows through it here.
            add(JsonObject().apply { add("urls", JsonArray().apply { add("stun:localhost:3478") }) })
        })
        addProperty("audioMuted", meeting.bool("audioMuted")); addProperty("audioOnlyCall", false); addProperty("breakout", meeting.bool("breakout"))
        addProperty("breakoutParentMeetingID", meeting.str("breakoutParentMeetingID"))
        add("config", meeting.getAsJsonObject("config")?.deepCopy() ?: JsonObject())
        // Everyone admitted to the meeting so far (unexpired tokens).
        addProperty("participantCount", store.table("meetingTokens").values.count { it.str("meetingID") == meeting.str("id") && it.get("exp").asLong > now })
        addProperty("authenticated", meeting.bool("authenticated")); addProperty("secure", meeting.bool("secure"))
        addProperty("ownerName", host?.let(::fullName))
        add("feature", meeting.getAsJsonObject("feature")?.deepCopy() ?: JsonObject().apply {
            listOf("recording", "passive", "webinar", "documentCamera", "liveTranscription").forEach { k -> hostFeature?.get(k)?.let { add(k, it) } }
        })
    }
}

/** A token in JWT form (header.payload.signature) whose payload [encoder] writes. */
internal fun jwtToken(claims: JsonObject, encoder: Base64.Encoder): String {
    fun part(o: JsonObject) = encoder.encodeToString(o.toString().toByteArray(Charsets.UTF_8))
    // The header declares alg "none", but the third part is a random 32-hex-digit string. The JWT
    // standard gives an unsecured (alg none) token an empty third part.
    return part(JsonObject().apply { addProperty("alg", "none"); addProperty("typ", "JWT") }) + "." + part(claims) + "." +
        java.util.UUID.randomUUID().toString().replace("-", "")
}

/** The meeting of the request's unexpired pre-auth bearer token, when it is the path's meeting. */
private fun Call.preAuthMeeting(): JsonObject? {
    val grant = bearerToken?.let { store.table("preAuthTokens")[it] } ?: return null
    if (grant.str("meetingID") != params["id"] || grant.get("expiresAt").asLong < System.currentTimeMillis()) return null
    return store.table("meetings")[params["id"]]
}

/** Takes (once) the provider's one-time code posted back by the app. */
private fun Call.ssoCode(meeting: Boolean): JsonObject? {
    val code = json.str("code") ?: return null
    val record = store.table("ssoCodes").remove(code) ?: return null
    return record.takeIf { it.str("provider") == params["id"] && it.bool("meeting") == meeting }
}

/** A sign-in method whose provider page is on this server, given absolutely (with the join state). */
private fun Call.absoluteNativeUrl(method: JsonObject, state: String?): JsonObject {
    val copy = method.deepCopy()
    val page = copy.str("nativeURL") ?: return copy
    val url = request.requestUrl!!.resolve(page)!!.newBuilder()
    if (state != null) url.addQueryParameter("state", state).addQueryParameter("meeting", "1")
    copy.addProperty("nativeURL", url.build().toString())
    return copy
}

private fun Call.sessionToken(): String? = header("Cookie")?.split(";")?.map { it.trim() }
    ?.firstOrNull { it.startsWith("${Store.SESSION_COOKIE}=") }?.substringAfter("=")

private fun ssoError(status: Int, description: String) = json(JsonObject().apply {
    addProperty("status", "error"); addProperty("error", "access_denied")
    addProperty("errorDescription", description); addProperty("message", description)
}, status)

private fun agenda(meeting: JsonObject) = JsonObject().apply { add("agendaFiles", meeting.getAsJsonArray("agendaFiles") ?: JsonArray()) }

private fun methods(meeting: JsonObject): List<String> = meeting.getAsJsonArray("authenticationMethods")?.map { it.asString } ?: emptyList()

/** Whether [email] may join: anyone when the meeting lists no participants. */
private fun invited(meeting: JsonObject, email: String?): Boolean {
    val participants = meeting.getAsJsonArray("participants")
    return participants == null || participants.size() == 0 ||
        participants.any { it.asJsonObject.str("email").equals(email, ignoreCase = true) }
}

private fun phoneOf(store: Store, meeting: JsonObject, email: String): String? =
    meeting.getAsJsonArray("participants")?.map { it.asJsonObject }?.firstOrNull { it.str("email").equals(email, ignoreCase = true) }?.str("phone")
        ?: store.userByEmail(email)?.str("phone")?.takeIf { it.isNotBlank() }

private fun roleOf(meeting: JsonObject, user: JsonObject?) =
    if (user != null && meeting.str("hostID") == user.str("id")) "moderator" else "participant"

private fun fullName(user: JsonObject) = listOfNotNull(user.str("firstName"), user.str("lastName")).joinToString(" ").trim()

private fun sixDigits() = "%06d".format(Random.nextInt(1_000_000))

/** Keeps a mail or SMS the server sends (what a person would read) in the table "outbox". */
private fun Store.sendToOutbox(channel: String, to: String, subject: String, code: String) {
    val id = newId()
    table("outbox")[id] = JsonObject().apply {
        addProperty("id", id); addProperty("channel", channel); addProperty("to", to); addProperty("subject", subject)
        addProperty("code", code); addProperty("sentAt", System.currentTimeMillis())
    }
}


