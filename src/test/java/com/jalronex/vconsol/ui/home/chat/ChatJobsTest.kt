package com.jalronex.vconsol.ui.home.chat

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextInput
import androidx.core.app.RemoteInput
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import com.jalronex.vconsol.testing.AppTest
import com.jalronex.vconsol.ui.home.chat.roomdb.AppDatabase
import com.jalronex.vconsol.utils.FirebaseMessagingService
import com.jalronex.vconsol.utils.ReplyReceiver
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.security.MessageDigest
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

/**
 * The chat engine, its Room store, screens, sockets and push (on a phone-sized screen).
 * One class a job: each runs in a JVM of its own, as the chat engine keeps process-wide state.
 */
@Config(qualifiers = "w411dp-h891dp")
abstract class ChatJobs : AppTest() {

    protected val http = OkHttpClient()

    /** Each test is a fresh process on a device: the chat engine's process-wide state starts anew. */
    @Before
    fun freshProcess() {
        ChatConstants.isSyncing = false
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }
    protected val base get() = "http://localhost:${backend.port}"

    /** Alex (user-2), or another [user], acting through the stand-in's REST, with a session of their own. */
    protected fun asAlex(path: String, body: okhttp3.RequestBody? = null, user: String = "user-2"): String {
        val session = backend.store.createSession(user)
        val request = Request.Builder().url(base + path).header("Cookie", "SESSION=$session")
            .apply { if (body != null) post(body) }.build()
        http.newCall(request).execute().use {
            assertTrue("$path: ${it.code}", it.isSuccessful)
            return it.body!!.string()
        }
    }

    /** Alex sends [content] into the conversation with demo (which Alex knows as "user-1"). */
    protected fun alexSends(content: String, query: String = "") = asAlex(
        "/api/v1/user/chat/conversation/user-1/send/conversation.message/${UUID.randomUUID()}$query",
        content.toRequestBody("application/json".toMediaType())
    )

    protected fun storedBodies() = backend.store.table("chatMessages").values
        .mapNotNull { it.getAsJsonObject("content")?.get("body")?.takeIf { b -> !b.isJsonNull }?.asString }

    /** One column of the rows that the app's Room database holds for [sql]. */
    protected fun column(sql: String): List<String?> =
        AppDatabase.getInstance(context)!!.openHelper.readableDatabase.query(sql).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    protected fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() &&
        compose.onAllNodes(hasText(text)).onFirst().isDisplayed()

    /** The icons (small clickables, which have no label) in the screen's top bar. */
    protected fun topIcons() = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .filter { it.boundsInRoot.top < 72f && it.boundsInRoot.width < 100f }

    protected fun clickTopRightIcon() {
        val icon = topIcons().maxBy { it.boundsInRoot.right }
        compose.onAllNodes(hasClickAction())[compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().indexOfFirst { it.id == icon.id }].performClick()
        idle()
    }

    protected fun openAlexChat() {
        start()
        clickText("Alex Morgan")
        waitUntil("the conversation opens") { fragment() is ChatFragment }
    }
}

class ChatListJobTest : ChatJobs() {
    /** The chat tab lists the conversation synced into Room, with its last message. */
    @Test
    fun conversationListComesFromSync() {
        start()
        waitForText("Alex Morgan")
        waitForText("Yes, after lunch works for me.")
        assertTrue("Hi, are you free for a call later?" in column("SELECT body FROM message_table"))
    }
}

class ChatHistoryJobTest : ChatJobs() {
    /** Tapping the conversation shows its latest messages; scrolling up pages back to the first one. */
    @Test
    fun openConversationAndPageHistory() {
        repeat(30) { alexSends("""{"contentType":"message.text","body":"Note $it"}""") }
        // The stand-in stamps to the second: Alex's notes get a second each, in the order sent.
        backend.store.table("chatMessages").values.forEach { m ->
            val n = m.getAsJsonObject("content")?.get("body")?.asString?.removePrefix("Note ")?.toIntOrNull() ?: return@forEach
            m.addProperty("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).minusSeconds(30L - n).toString())
        }
        openAlexChat()
        waitUntil("the latest message is on screen") { shown("Note 29") && !shown("Hi, are you free for a call later?") }
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(31)
        waitUntil("the first message is on screen") { shown("Hi, are you free for a call later?") }
    }
}

class ChatSendJobTest : ChatJobs() {
    /** A typed message is sent, held by the backend and shown in the conversation. */
    @Test
    fun sendTextMessage() {
        openAlexChat()
        compose.onNode(hasSetTextAction()).performTextInput("See you at two")
        compose.onAllNodesWithContentDescription("chat sent").onLast().performSemanticsAction(SemanticsActions.OnClick)
        waitUntil("the backend holds the message") { "See you at two" in storedBodies() }
        waitForText("See you at two")
    }
}

class ChatPushJobTest : ChatJobs() {
    /** A push for a new message shows a notification with the message (a push without its "json" entry is passed over); the device token is registered; tapping each of two people's notifications opens their chat with that message. */
    @Test
    fun pushShowsMessageNotification() {
        File(androidx.core.content.ContextCompat.getNoBackupFilesDir(context), "com.google.android.gms.appid-no-backup").createNewFile()
        // The host's part: Play services already issued this device's token (Firebase keeps it in its own store).
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit().putString("|T|000000000000|*",
            """{"token":"device-token-1","appVersion":"$version","timestamp":${System.currentTimeMillis()}}""").commit()
        start()
        val hash = MessageDigest.getInstance("SHA-256").digest("device-token-1".toByteArray()).joinToString("") { "%02X".format(it) }
        waitUntil("the device token is registered") { backend.store.table("pushTokens")["user-1"]?.get("fcmTokenHash")?.asString == hash }
        waitForText("Alex Morgan")
        alexSends("""{"contentType":"message.text","body":"Are we still on?"}""")
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "News").build()) // a topic broadcast, with no "json" entry
        val push = RemoteMessage.Builder("sender@fcm.googleapis.com").addData("json", """{"type":"new-messages","urgency":"LOW"}""").build()
        service.onMessageReceived(push)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        waitUntil("a notification shows the message") {
            notifications.allNotifications.any { shadowOf(it).contentText?.toString() == "Are we still on?" }
        }
        val json = "application/json".toMediaType()
        asAlex("/api/v1/user/chat/conversation", """{"participants":["user-1"]}""".toRequestBody(json), user = "user-3")
        asAlex("/api/v1/user/chat/conversation/user-1/send/conversation.message/${UUID.randomUUID()}",
            """{"contentType":"message.text","body":"Call me back?"}""".toRequestBody(json), user = "user-3")
        service.onMessageReceived(push)
        for ((text, from) in listOf("Are we still on?" to "user-2", "Call me back?" to "user-3")) {
            waitUntil("the notification of $from") { notifications.allNotifications.any { shadowOf(it).contentText?.toString() == text } }
            val tap = shadowOf(notifications.allNotifications.first { shadowOf(it).contentText?.toString() == text }.contentIntent).savedIntent
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, tap)
            waitUntil("the chat with $from opens showing \"$text\"") { (fragment() as? ChatFragment)?.arguments?.conversationId == from && shown(text) }
        }
    }
}

class ChatReplyJobTest : ChatJobs() {
    /** The reply typed into the notification is sent into its conversation. */
    @Test
    fun replyFromNotification() {
        start()
        alexSends("""{"contentType":"message.text","body":"Lunch at one?"}""")
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("json", """{"type":"new-messages"}""").build())
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        waitUntil("the message notification") { notifications.allNotifications.any { it.actions?.isNotEmpty() == true } }
        val action = notifications.allNotifications.first { it.actions?.isNotEmpty() == true }.actions[0]
        // The shade's part: the typed text goes into the action's intent as its remote input.
        val reply = shadowOf(action.actionIntent).savedIntent
        RemoteInput.addResultsToIntent(arrayOf(RemoteInput.Builder("key_text_reply").build()), reply,
            Bundle().apply { putCharSequence("key_text_reply", "One works") })
        ReplyReceiver().onReceive(context, reply)
        waitUntil("the backend holds the reply") { "One works" in storedBodies() }
    }
}

class ChatSocketJobTest : ChatJobs() {
    /** A message, typing and presence of the other user arrive over the chat socket. */
    @Test
    fun socketBringsMessagesTypingAndPresence() {
        start()
        waitForText("Alex Morgan")
        val model = activity.viewModel!!
        waitUntil("the chat socket is subscribed to alex") { model.presenceSignalling?.subscribedUserIdList?.contains("user-2") == true }
        alexSends("""{"contentType":"message.text","body":"Running late"}""")
        waitForText("Running late")
        alexSends("""{"contentType":"message.typing"}""", "?ephemeral=true")
        waitUntil("alex shows as typing") { model.chatBaseViewModel?.typingMap?.get("user-2")?.senderId == "user-2" }
        val socket = presenceSocket("user-2")
        waitUntil("alex shows as online") { model.presenceOnlineStatusHashMap["user-2"] == true }
        socket.close(1000, null)
        waitUntil("alex shows as offline") { model.presenceOnlineStatusHashMap["user-2"] == false }
    }
}

class ChatFilterJobTest : ChatJobs() {
    /** The filter icon's "Groups" leaves only the group conversations in the list. */
    @Test
    fun filterChatListToGroups() {
        asAlex("/api/v1/user/chat/conversation",
            """{"group":true,"name":"Design team","participants":["user-1"]}""".toRequestBody("application/json".toMediaType()))
        start()
        waitForText("Design team")
        waitForText("Alex Morgan")
        clickTopRightIcon() // the filter icon of the list's title row
        clickText("Groups")
        waitUntil("only the group is listed") { findView("Alex Morgan") == null && runCatching { compose.onAllNodes(hasText("Alex Morgan")).fetchSemanticsNodes().isEmpty() }.getOrDefault(false) }
        waitForText("Design team")
    }
}

class ChatDeleteJobTest : ChatJobs() {
    /** "Delete chat" from the list's long-press options, confirmed, clears it at the backend and drops it from the list. */
    @Test
    fun deleteChatFromList() {
        start()
        waitForText("Alex Morgan")
        compose.onAllNodes(hasText("Alex Morgan")).onFirst().performTouchInput { longClick() }
        clickText("Delete chat")
        compose.onAllNodes(hasText("Delete")).onLast().performClick()
        waitUntil("the backend holds the clear") { backend.store.table("chatUserState")["user-1"]?.getAsJsonObject("cleared")?.size() == 1 }
        waitUntil("the chat leaves the list") { runCatching { compose.onAllNodes(hasText("Alex Morgan")).fetchSemanticsNodes().isEmpty() }.getOrDefault(false) }
    }
}

class ChatFileDownloadJobTest : ChatJobs() {
    /** Tapping a received file downloads it in the background (WorkManager) and keeps its local path. */
    @Test
    fun tapFileDownloadsIt() {
        val bytes = "Agenda: budget, hiring".toByteArray()
        val multipart = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
            .addFormDataPart("file", "agenda.txt", bytes.toRequestBody("text/plain".toMediaType())).build()
        asAlex("/api/v1/user/chat/conversation/user-1/upload", multipart)
        openAlexChat()
        clickText("agenda.txt")
        waitUntil("the file is downloaded and its path kept") {
            column("SELECT filePath FROM file").singleOrNull()?.let { File(it).exists() && File(it).readBytes().contentEquals(bytes) } == true
        }
    }
}

class ChatForwardJobTest : ChatJobs() {
    /** A long-pressed message, forwarded to the group picked in the share dialog, arrives there. */
    @Test
    fun forwardMessageToGroup() {
        asAlex("/api/v1/user/chat/conversation",
            """{"group":true,"name":"Design team","participants":["user-1"]}""".toRequestBody("application/json".toMediaType()))
        val group = backend.store.table("chatConversations").values.first { it.get("name")?.asString == "Design team" }.get("id").asString
        openAlexChat()
        compose.onAllNodes(hasText("Yes, after lunch works for me.")).onFirst().performTouchInput { longClick() }
        waitUntil("the selection header counts one") { compose.onAllNodes(hasText("1")).fetchSemanticsNodes().isNotEmpty() }
        clickTopRightIcon() // the selection header's icons: delete, forward
        clickText("Design team")
        compose.onAllNodesWithContentDescription("chat sent").onLast().performSemanticsAction(SemanticsActions.OnClick)
        waitUntil("the backend holds the copy in the group") {
            backend.store.table("chatMessages").values.any { it.get("conversation")?.asString == group &&
                it.getAsJsonObject("content")?.get("body")?.asString == "Yes, after lunch works for me." }
        }
    }
}
