// Part of the backend stand-in (see BackendServer and HomeData): the profile routes of HomeApis
// (password change, profile picture) and ChatApis' user-config (the user's chat and call
// preferences, such as auto-answer). GET/PUT /api/v1/user/me are in HomeRoutes.
package com.jalronex.backend.routes

import com.jalronex.backend.Router
import com.jalronex.backend.error
import com.jalronex.backend.json
import com.jalronex.backend.unauthorized
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader

fun registerProfileRoutes(router: Router) {
    // Refuses a wrong current password and a new one that its confirmation doesn't repeat.
    router.put("/api/v1/user/me/password/reset") { call ->
        val user = call.user ?: return@put unauthorized()
        val email = user.str("email")!!
        val body = call.json
        if (call.store.checkPassword(email, body.str("currentPassword") ?: "") == null) return@put error(400, "The current password is wrong")
        val newPassword = body.str("newPassword")
        if (newPassword.isNullOrEmpty()) return@put error(400, "A new password is required")
        if (newPassword != body.str("confirmPassword")) return@put error(400, "The new password and its confirmation differ")
        call.store.setPassword(email, newPassword)
        json(obj("status" to "success", "message" to "Password changed"))
    }

    // Keeps the form's "picture" part and points the profile's pictures at it.
    router.post("/api/v1/user/profile-pic/upload") { call ->
        val user = call.user ?: return@post unauthorized()
        val boundary = call.header("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: return@post error(400, "A multipart form is required")
        var picture: Pair<String, ByteArray>? = null
        MultipartReader(call.request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                if (part.headers["Content-Disposition"]?.contains("name=\"picture\"") == true) {
                    picture = (part.headers["Content-Type"] ?: "image/jpeg") to part.body.readByteArray()
                }
            }
        }
        val (type, bytes) = picture ?: return@post error(400, "The picture is missing")
        if (bytes.isEmpty()) return@post error(400, "The picture is empty")
        pictureFileId(user)?.let { call.store.table(FILES).remove(it) }
        val id = call.store.storeFile(type, bytes)
        val link = "${baseUrl(call)}/home-files/$id/profile.jpg"
        user.addProperty("profilePic", link)
        user.addProperty("profilePicSmall", link)
        json(user)
    }

    router.delete("/api/v1/user/profile-pic") { call ->
        val user = call.user ?: return@delete unauthorized()
        pictureFileId(user)?.let { call.store.table(FILES).remove(it) }
        user.remove("profilePic")
        user.remove("profilePicSmall")
        json(user)
    }

    router.get("/api/v1/user/chat/user-config") { call ->
        val user = call.user ?: return@get unauthorized()
        json(obj("config" to (call.store.table(USER_CONFIGS)[user.str("id")] ?: emptyConfig())))
    }

    // Replaces the user's configuration with the posted one.
    router.post("/api/v1/user/chat/user-config") { call ->
        val user = call.user ?: return@post unauthorized()
        val config = call.json.getAsJsonObject("config") ?: return@post error(400, "config is required")
        val stored = emptyConfig().apply { config.entrySet().forEach { add(it.key, it.value) } }
        call.store.table(USER_CONFIGS)[user.str("id")!!] = stored
        json(obj("config" to stored))
    }
}

/** The stored file behind the user's uploaded picture, if any. */
private fun pictureFileId(user: com.google.gson.JsonObject) =
    user.str("profilePic")?.takeIf { "/home-files/" in it }?.substringAfter("/home-files/")?.substringBefore("/")

private fun emptyConfig() = obj("pinned" to jsonArray(emptyList()), "favourites" to jsonArray(emptyList()),
    "blocked" to jsonArray(emptyList()), "notificationMuted" to jsonArray(emptyList()))
