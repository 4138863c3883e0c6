package com.jalronex.vconsol.ui.home.profile

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.jalronex.vconsol.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The profile tab, account info and password. One class a job (each runs in a JVM of its own). */
class ProfileInfoJobTest : ProfileTabJobs() {
    /** The tab shows the name, e-mail and the storage the recordings use; the name opens account info. */
    @Test
    fun profileAndAccountInfo() {
        openProfile()
        waitForText("Demo User")
        waitForText("50.00 MB Used")
        clickText("Demo User")
        waitForText("Account info")
        assertEquals(R.id.accountInfoFragment, nav.currentDestination?.id)
    }
}

class EditProfileJobTest : ProfileTabJobs() {
    private val me get() = backend.store.users["user-1"]!!

    /** Account info, Edit, a new first name, Done: the account holds it. */
    @Test
    fun editProfile() {
        openProfile()
        clickText("Demo User")
        clickText("Edit")
        type("First name", "Dana", replace = true)
        clickText("Done")
        waitUntil("the new name is stored") { me.get("firstName").asString == "Dana" }
    }
}

class ChangePasswordJobTest : ProfileTabJobs() {
    /** Settings, Change password: a wrong current password is refused, the right one changes it. */
    @Test
    fun changePassword() {
        openProfile()
        clickText("Settings")
        clickText("Change password")
        type("Current password", "not-my-password")
        type("New password", "Better-pass1")
        type("Confirm password", "Better-pass1")
        clickText("Update")
        waitUntil("the refusal leads back to the profile") { nav.currentDestination?.id == R.id.profileFragment }
        assertNull(backend.store.checkPassword("demo@example.com", "Better-pass1"))
        clickText("Settings")
        clickText("Change password")
        type("Current password", "demo-password")
        type("New password", "Better-pass1")
        type("Confirm password", "Better-pass1")
        clickText("Update")
        waitUntil("the new password is kept") { backend.store.checkPassword("demo@example.com", "Better-pass1") != null }
    }
}
