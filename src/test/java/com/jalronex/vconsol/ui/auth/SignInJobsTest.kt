package com.jalronex.vconsol.ui.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import com.jalronex.vconsol.R
import com.jalronex.vconsol.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import okhttp3.OkHttpClient
import okhttp3.Request

/** Signing in (e-mail and password, MFA, a forgotten password, company SSO) from the program's start, signed out, against the backend stand-in. One class a job (each runs in a JVM of its own). */
abstract class SignInJobs : AppTest() {

    protected fun type(label: String, text: String) {
        waitForText(label)
        compose.onNode(hasSetTextAction() and hasText(label, substring = true)).performTextReplacement(text)
        idle()
    }

    protected fun button(text: String) {
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performClick()
        idle()
    }

    protected fun openLogin() {
        start(signedInAs = null)
        // The backend offers SSO providers besides e-mail, so "Sign in" opens the provider choice.
        clickText(context.getString(R.string.welcome_screen_option_1))
        clickText("Sign in with email")
        waitUntil("the login page") { nav.currentDestination?.id == R.id.loginFragment }
    }
}

class EmailLogInJobTest : SignInJobs() {
    // E-mail, password and "remember me" -> home.
    @Test
    fun logInWithEmailAndPassword() {
        openLogin()
        type("Email", "demo@example.com")
        type("Password", "demo-password")
        clickText("Remember me")
        button("Login")
        waitUntil("home after log-in") { nav.currentDestination?.id in setOf(R.id.conferenceFragment, R.id.chatBaseFragment) }
        // "Remember me" keeps the e-mail, and no copy of the password.
        val prefs = context.getSharedPreferences(context.getString(R.string.app_preference), Context.MODE_PRIVATE)
        assertEquals("demo@example.com", prefs.getString("PREF_KEY_EMAIL", ""))
        assertFalse("the password is not kept", prefs.all.values.any { it == "demo-password" })
    }
}

class MfaLogInJobTest : SignInJobs() {
    /** The latest code the backend mailed or texted to [to]. */
    private fun codeSentTo(to: String): String =
        backend.store.table("outbox").values.filter { it.get("to").asString == to }
            .maxBy { it.get("sentAt").asLong }.get("code").asString

    // An account with MFA gets the code page; the mailed code leads home.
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
}

class PasswordResetJobTest : SignInJobs() {
    // "Forgot password?" -> e-mail -> the "mail sent" message; the backend mailed a reset token.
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
}

class CompanySsoLogInJobTest : SignInJobs() {
    // The provider chosen from the backend's list opens in the browser (a stand-in: the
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
}
