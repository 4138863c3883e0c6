package com.jalronex.jetpackui.screens.call

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import com.jalronex.backend.Store
import com.jalronex.vconsol.R
import com.jalronex.vconsol.testing.AppTest
import com.jalronex.vconsol.ui.home.chat.roomdb.AppDatabase
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Calls, from the chat and Calls tabs and the profile's preferences. */
class CallScreensJobsTest : AppTest() {

    /** The chat database is one per process (AppDatabase.INSTANCE): each test starts with none. */
    @Before
    fun freshChatDatabase() {
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** alex@example.com (user-2) calls the signed-in user through the app's REST. */
    private fun alexCalls(callType: String) {
        val session = backend.store.createSession("user-2")
        val url = activity.getString(R.string.app_api_base_url) + "/api/v1/user/chat/conversation/user-1/call/$callType"
        OkHttpClient().newCall(
            Request.Builder().url(url).header("Cookie", "${Store.SESSION_COOKIE}=$session")
                .post("{}".toRequestBody("application/json".toMediaType())).build()
        ).execute().use { assertTrue("alex's call: ${it.code}", it.isSuccessful) }
    }


    /** Turning auto-answer for favourites on (after the confirmation) is saved in the user's chat settings. */
    @Test
    fun autoAnswerPreferenceIsSaved() {
        start()
        activity.bottomNav!!.selectedItemId = R.id.profileFragment
        clickText(activity.getString(R.string.preferences))
        waitForText(activity.getString(R.string.txt_heading_auto_answer_favourites))
        compose.onNode(isToggleable()).performClick()
        clickText(activity.getString(R.string.yes))
        waitUntil("the backend holds auto-answer on") {
            backend.store.table("chatUserConfig")["user-1"]?.getAsJsonObject("config")?.get("autoAnswerFavourite")?.asBoolean == true
        }
    }
}
