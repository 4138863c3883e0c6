/*
 * Checks that a co-host promotion from a second connection makes the app rejoin. The host enters,
 * and the same signed-in session joins the meeting again; that join's data drives an
 * OtherParticipant acting as moderator. The host's callID is read from the backend's meetingTokens
 * table under its first token. A co-host token is requested for that callID, and the moderator
 * sends it over signalling. The test then waits for a new connected view model with a different
 * token and checks the reconnection screen, the co-host token and the callID.
 */
package com.jalronex.vconsol.ui.meetingv2.cohostreconnectionv2

import androidx.lifecycle.ViewModelProvider
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.MeetingRoomJobs
import com.jalronex.vconsol.ui.meetingv2.OtherParticipant
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingFragment
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import java.net.CookieManager
import java.net.CookiePolicy
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CohostReconnectionJobTest : MeetingRoomJobs() {
    /**
     * A co-host reconnect: a moderator on a second device makes this device co-host (REST token,
     * signalling "co-host-token"); the app verifies the token, leaves and comes back in with its new token.
     */
    @Test
    fun comeBackInAsCoHost() {
        val model = enterRoom()
        val base = context.getString(R.string.app_api_base_url)
        // Shares the persistent cookie store, so these calls carry the same signed-in session as
        // enterRoom's join.
        val http = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager(PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL))).build()
        fun post(path: String, body: String, bearer: String? = null) = JSONObject(http.newCall(Request.Builder().url(base + path)
            .apply { bearer?.let { header("Authorization", "Bearer $it") } }
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().use { it.body!!.string() })
        // A second join by the same user; its data goes to OtherParticipant as joined, so the
        // guest pre-auth steps are skipped.
        val joined = post("/api/v1/user/schedules/$MEETING/join", "{}")
        val moderator = OtherParticipant(base, MEETING, "Second device", PASSCODE, joined)
        try {
            val oldToken = model.conferenceData.token
            val visited = mutableListOf<Int>()
            // Registered on the UI thread before the promotion, so the short-lived reconnection
            // screen is recorded even though it is gone by the end.
            activity.runOnUiThread { nav.addOnDestinationChangedListener { _, destination, _ -> visited += destination.id } }
            val callID = backend.store.table("meetingTokens")[oldToken]!!.get("callID").asString
            // The request carries the moderator's join token as bearer, and the body names the
            // host's callID.
            val coHost = post("/api/v1/meeting/$MEETING/co-host/token", JSONObject().put("callID", callID).toString(), joined.getString("token"))
            moderator.emit("co-host-token", JSONObject().put("to", callID).put("token", coHost.getString("token")).toString())
            // A model instance other than the first means the room was rebuilt. runCatching covers
            // fragment() throwing mid-navigation.
            waitUntil("back in the room with the co-host's token") {
                (runCatching { fragment() }.getOrNull() as? SfuMeetingFragment)
                    ?.let { ViewModelProvider(it)[SfuMeetingViewModel::class.java] }
                    ?.let { it !== model && it.connectionDataMutableLiveData.value != null && it.conferenceData.token != oldToken } == true
            }
            assertTrue(R.id.cohostReconnectionV2Fragment in visited)
            assertFalse(backend.store.table("coHostTokens").containsKey(coHost.getString("token")))
            // The new token must still map to the same callID in the backend table.
            assertEquals(callID, backend.store.table("meetingTokens")[(fragment() as SfuMeetingFragment).let {
                ViewModelProvider(it)[SfuMeetingViewModel::class.java] }.conferenceData.token]!!.get("callID").asString)
        } finally {
            // The moderator is not in the base class's list of others, so @After would not close
            // it; finally closes it even when an assertion fails.
            moderator.leave()
        }
    }
}
