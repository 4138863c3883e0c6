package com.jalronex.vconsol.ui.home.chat.chatinfo

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatFragment
import com.jalronex.vconsol.ui.home.chat.ChatJobs
import org.junit.Test
import androidx.compose.ui.test.SemanticsMatcher
import com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.ViewMediaFragment
import okhttp3.MultipartBody
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import java.time.Duration
import java.time.Instant

/** A conversation's info screens, reached from its header. One class a job: one JVM each. */
abstract class ChatInfoJobs : ChatJobs() {
    /** The signed-in user's own REST call (as from another of their devices). */
    protected fun asDemo(path: String, json: String) = http.newCall(Request.Builder().url(base + path)
        .header("Cookie", "SESSION=${backend.store.createSession("user-1")}").post(json.toRequestBody("application/json".toMediaType())).build())
        .execute().use { assertTrue("$path: ${it.code}", it.isSuccessful) }

    protected fun openChatInfo(chat: String = "Alex Morgan") {
        start()
        clickText(chat)
        waitUntil("the conversation opens") { fragment() is ChatFragment }
        waitForText(chat)
        compose.onAllNodes(hasText(chat)).onLast().performClick() // the header's name (event messages may name the chat too)
        waitUntil("the chat info opens") { fragment() is ChatInfoFragment }
    }

    /** The chat info of a new group "Design team" of demo (its admin) and alex. */
    protected fun openGroupChatInfo() {
        asDemo("/api/v1/user/chat/conversation", """{"group":true,"name":"Design team","participants":["user-2"]}""")
        openChatInfo("Design team")
    }
}

class ChatInfoJobTest : ChatInfoJobs() {
    /** The header opens the chat info; its contact info shows alex's profile. */
    @Test
    fun chatAndContactInfo() {
        openChatInfo()
        clickText(context.getString(R.string.txt_chat_info_option1))
        waitUntil("the contact info opens") { nav.currentDestination?.id == R.id.chatContactInfoFragment }
        waitForText("alex@example.com")
    }
}

class MuteChatJobTest : ChatInfoJobs() {
    /** Muting for 1 hour is saved in the user's chat settings. */
    @Test
    fun muteForOneHour() {
        openChatInfo()
        clickText(context.getString(R.string.txt_chat_info_option3))
        clickText(context.getString(R.string.txt_mute_notification_never))
        clickText(context.getString(R.string.txt_mute_notification_one_hour))
        val hourFromNow = Instant.now().plus(Duration.ofHours(1))
        waitUntil("the backend holds alex's chat muted for an hour") {
            backend.store.table("chatUserConfig")["user-1"]?.getAsJsonObject("config")?.getAsJsonArray("notificationMuted")?.any {
                val muted = it.asJsonObject
                muted.get("id").asString == "user-2" && Duration.between(hourFromNow, Instant.parse(muted.get("messageNotificationMutedTill").asString)).abs() < Duration.ofMinutes(1)
            } == true
        }
    }
}

class ManageGroupJobTest : ChatInfoJobs() {
    /** A group's name edited in its group info is saved by the backend, and the edit screen closes. */
    @Test
    fun renameGroup() {
        openGroupChatInfo()
        clickText(context.getString(R.string.txt_chat_info_group_option1))
        clickText(context.getString(R.string.txt_edit))
        type("Design team", "Design review", replace = true)
        clickText(context.getString(R.string.txt_update))
        waitUntil("the backend holds the new name") {
            backend.store.table("chatConversations").values.any { it.get("name")?.asString == "Design review" }
        }
        waitUntil("the edit screen closes") { nav.currentDestination?.id == R.id.chatContactInfoFragment }
    }
}

class SharedMediaJobTest : ChatInfoJobs() {
    /** A photo alex shared is in the chat's media grid; tapping it opens the viewer (images are Coil's, not drawn here). */
    @Test
    fun browseSharedPhoto() {
        val photo = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "whiteboard.png", ByteArray(64).toRequestBody("image/png".toMediaType())).build()
        asAlex("/api/v1/user/chat/conversation/user-1/upload", photo)
        openChatInfo()
        clickText(context.getString(R.string.txt_chat_info_option2))
        waitUntil("the media screen opens") { fragment() is ViewMediaFragment }
        waitUntil("the photo's message is in Room") { column("SELECT contentType FROM message_table").contains("message.image") }
        // The grid's cells are square images without a label, three to a row below the tabs.
        waitUntil("the grid shows the photo") { photoCells().isNotEmpty() }
        val cell = photoCells().first()
        compose.onNode(SemanticsMatcher("the photo") { it.id == cell.id }).performClick()
        waitUntil("the viewer opens") { nav.currentDestination?.id == R.id.mediaViewerFragment }
    }

    private fun photoCells() = compose.onAllNodes(SemanticsMatcher("a grid cell") {
        it.boundsInRoot.top > 150f && it.boundsInRoot.width in 100f..200f && it.boundsInRoot.height == it.boundsInRoot.width
    }).fetchSemanticsNodes()
}
