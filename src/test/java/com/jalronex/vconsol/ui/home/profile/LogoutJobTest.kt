package com.jalronex.vconsol.ui.home.profile

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import com.jalronex.vconsol.R
import com.jalronex.vconsol.testing.AppTest
import org.junit.Assert.assertFalse
import org.junit.Test

/** The profile tab of the signed-in demo user, and its options. */
abstract class ProfileTabJobs : AppTest() {
    fun openProfile() {
        start()
        activity.bottomNav!!.selectedItemId = R.id.profileFragment
        idle()
        waitForText("demo@example.com")
    }

    /** The options sit at the foot of the page: tapped through their click action (as after scrolling to them). */
    fun tap(text: String) {
        waitForText(text)
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        idle()
    }
}

/** Profile -> Logout: the app forgets the sign-in and shows the login page. */
class LogoutJobTest : ProfileTabJobs() {
    @Test
    fun logOut() {
        openProfile()
        tap(context.getString(R.string.logout))
        waitUntil("the login page") { nav.currentDestination?.id == R.id.loginFragment }
        val prefs = context.getSharedPreferences(context.getString(R.string.app_preference), Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean("isLoggedIn", false))
    }
}
