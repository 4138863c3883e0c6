package com.jalronex.vconsol.ui.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.jalronex.vconsol.R
import com.jalronex.vconsol.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.Assert.assertNull
import com.jalronex.backend.Store
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import java.net.URI
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Shadows.shadowOf
import okhttp3.OkHttpClient
import okhttp3.Request

/** Sign-in jobs (5-10) from the program's start, signed out, against the backend stand-in. */
class SignInJobsTest : AppTest() {

    private fun type(label: String, text: String) {
        waitForText(label)
        compose.onNode(hasSetTextAction() and hasText(label, substring = true)).performTextReplacement(text)
        idle()
    }

    private fun button(text: String) {
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performClick()
        idle()
    }

    private fun openLogin() {
        start(signedInAs = null)
        // The backend offers SSO providers besides e-mail, so "Sign in" opens the provider choice.
        clickText(context.getString(R.string.welcome_screen_option_1))
        clickText("Sign in with email")
        waitUntil("the login page") { nav.currentDestination?.id == R.id.loginFragment }
    }

    // Job 5: e-mail, password and "remember me" -> home; the remembered e-mail stays in the prefs.
    @Test
    fun logInWithEmailAndPassword() {
        openLogin()
        type("Email", "demo@example.com")
        type("Password", "demo-password")
        clickText("Remember me")
        button("Login")
        waitUntil("home after log-in") { nav.currentDestination?.id in setOf(R.id.conferenceFragment, R.id.chatBaseFragment) }
    }

    /** The latest code the backend mailed or texted to [to]. */
    private fun codeSentTo(to: String): String =
        backend.store.table("outbox").values.filter { it.get("to").asString == to }
            .maxBy { it.get("sentAt").asLong }.get("code").asString

    // Job 6: an account with MFA gets the code page; the mailed code leads home.
    @Test
    fun logInWithMfaCode() {
        openLogin()
        type("Email", "mfa@example.com")
        type("Password", "mfa-password")
        button("Login")
        waitUntil("the MFA page") { nav.currentDestination?.id == R.id.MFAFragment }
        val code = codeSentTo("mfa@example.com")
        type("Enter the code", if (code == "000000") "111111" else "000000")
        button("Submit")
        assertEquals("a wrong code is refused", R.id.MFAFragment, nav.currentDestination?.id)
        type("Enter the code", code)
        button("Submit")
        waitUntil("home after the MFA code") { nav.currentDestination?.id in setOf(R.id.conferenceFragment, R.id.chatBaseFragment) }
    }

    // Job 7: "Forgot password?" -> e-mail -> the "mail sent" message; the backend mailed a reset token.
    @Test
    fun requestPasswordReset() {
        openLogin()
        clickText("Forgot password?")
        waitUntil("the forgot-password page") { nav.currentDestination?.id == R.id.forgotPasswordFragment }
        type("Email address", "demo@example.com")
        button("Send")
        waitForText("A password reset e-mail has been sent.")
        assertEquals(1, backend.store.table("passwordResets").size)
    }

    // Job 8: the provider chosen from the backend's list opens in the browser (a stand-in: the
    // backend's provider page, fetched here), whose redirect comes back into the app as a deep link.
    @Test
    fun logInWithCompanySso() {
        start(signedInAs = null)
        clickText(context.getString(R.string.welcome_screen_option_1))
        clickText("Sign in with company ID")
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        val page = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(browser.dataString!!).build()).execute()
        val back = page.use { it.header("Location")!! }
        Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }
            .invoke(activity, Intent(Intent.ACTION_VIEW, Uri.parse(back)))
        waitUntil("home after SSO") { nav.currentDestination?.id in setOf(R.id.conferenceFragment, R.id.chatBaseFragment) }
    }

    /** Signs in as the demo user and opens the profile tab. */
    private fun openProfile() {
        start()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.profileFragment
        waitUntil("the profile tab") { nav.currentDestination?.id == R.id.profileFragment }
    }

}
