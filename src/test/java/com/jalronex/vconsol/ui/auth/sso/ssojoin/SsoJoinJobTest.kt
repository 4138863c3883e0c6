package com.jalronex.vconsol.ui.auth.sso.ssojoin

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.JoinJobs
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * An SSO-protected
 * meeting: the guest picks the company provider; the browser (a stand-in: the backend's provider
 * page, fetched here) redirects back into the app, which trades the code for the meeting's
 * pre-auth token and enters the room.
 */
class SsoJoinJobTest : JoinJobs() {
    @Test
    fun guestJoinsSsoProtectedMeeting() {
        openGuestJoin("1000000003", "Guest Tester", "333333")
        waitUntil("the SSO choice") { nav.currentDestination?.id == R.id.ssoJoinFragment }
        button("Sign in with company ID")
        val browser = shadowOf(activity).nextStartedActivity
        val back = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(browser.dataString!!).build()).execute().use { it.header("Location")!! }
        openLink(back)
        waitForRoom("1000000003")
        assertEquals("demo@example.com", tokensFor("1000000003").single().get("email").asString)
        // Back from the room shows the SSO page again, which stays: the agenda answer it handled is not replayed.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("back on the SSO page") { nav.currentDestination?.id == R.id.ssoJoinFragment }
        idle()
        assertEquals(R.id.ssoJoinFragment, nav.currentDestination?.id)
        assertEquals(1, tokensFor("1000000003").size)
    }
}
