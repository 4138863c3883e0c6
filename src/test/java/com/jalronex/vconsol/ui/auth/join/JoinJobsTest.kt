package com.jalronex.vconsol.ui.auth.join

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.AnnotatedString
import com.google.gson.JsonObject
import com.jalronex.vconsol.R
import com.jalronex.vconsol.testing.AppTest
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/**
 * Joining a meeting from the program's start against the backend stand-in. Each join ends at the
 * meeting room's entry (the room, its media and signalling are another part's): the tests wait for
 * the meeting fragment and check the meeting token the backend issued. Camera and microphone are
 * devices: the user has granted them (the system's dialog is not the app's).
 */
abstract class JoinJobs : AppTest() {

    @Before
    fun grantDevices() {
        shadowOf(context as Application).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT,
        )
    }

    fun fill(label: String, text: String) {
        waitForText(label)
        compose.onAllNodes(hasSetTextAction() and (hasText(label, substring = true) or hasAnyDescendant(hasText(label, substring = true)))).onFirst()
            .performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString(text)) }
        idle()
    }

    /** Taps the button [text] through its click action (the form may reach below the screen). */
    fun button(text: String) {
        waitForText(text)
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        idle()
    }

    /** The meeting tokens the backend issued for [meetingId]. */
    fun tokensFor(meetingId: String): List<JsonObject> =
        backend.store.table("meetingTokens").values.filter { it.get("meetingID")?.asString == meetingId }

    /** The meeting data the meeting room opened with (what happens in the room is not the join's). */
    private var roomParams: ConferanceData? = null

    /** Starts the app signed out, noting the meeting room's entry. */
    fun startSignedOut() {
        start(signedInAs = null)
        nav.addOnDestinationChangedListener { _, destination, args ->
            if (destination.id == R.id.sfuMeetingFragment) roomParams = args?.getSerializable("params") as ConferanceData?
        }
    }

    /** Waits until the meeting room opens with the meeting token the backend issued for [meetingId]. */
    fun waitForRoom(meetingId: String) {
        waitUntil("the meeting room's entry") { roomParams != null }
                assertEquals(meetingId, backend.store.table("meetingTokens")[roomParams!!.token]?.get("meetingID")?.asString)
    }

    /** Welcome -> "Join a meeting" -> meeting ID, name, password -> Join. */
    fun openGuestJoin(meetingId: String, name: String, password: String) {
        startSignedOut()
        clickText(context.getString(R.string.welcome_screen_option_2))
        waitUntil("the join page") { nav.currentDestination?.id == R.id.joinFragment }
        fill(context.getString(R.string.hint_meeting_id), meetingId)
        fill(context.getString(R.string.hint_meeting_name), name)
        fill(context.getString(R.string.hint_meeting_pin), password)
        button(context.getString(R.string.join_button_text))
    }

    /** Starts signed out and opens the join link of [meetingId] carrying [password] (Base64, as links do): the join page. */
    fun openJoinLink(meetingId: String, password: String) {
        startSignedOut()
        openLink("https://${context.getString(R.string.join_host)}/participant/$meetingId?be_auth=" + Base64.getEncoder().encodeToString(password.toByteArray()))
        waitUntil("the join page") { nav.currentDestination?.id == R.id.joinFragment }
    }

    /** Hands [url] to the running app as the system does with a link it opens (onNewIntent). */
    fun openLink(url: String) {
        Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }
            .invoke(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        idle()
    }
}

/** A guest joins by meeting ID, name and password -> the meeting room. */
class GuestJoinJobTest : JoinJobs() {
    @Test
    fun guestJoinsByMeetingId() {
        openGuestJoin("2718281828", "Guest Tester", "Hx3nB8cd")
        waitForRoom("2718281828")
        val token = tokensFor("2718281828").single()
        assertEquals("Guest Tester", token.get("name").asString)
        assertEquals("participant", token.get("role").asString)
    }
}

/** A secure meeting asks the guest for an e-mail code; the mailed code admits them. */
class SecureMeetingOtpJobTest : JoinJobs() {

    private fun codeSentTo(to: String): String =
        backend.store.table("outbox").values.filter { it.get("to").asString == to }
            .maxBy { it.get("sentAt").asLong }.get("code").asString

    @Test
    fun guestPassesSecureMeetingEmailCode() {
        openGuestJoin("1000000002", "Guest Tester", "222222")
        waitUntil("the verification page") { nav.currentDestination?.id == R.id.authenticationFragment }
        fill(context.getString(R.string.email_placeholder), "guest@example.com")
        button(context.getString(R.string.submit))
        waitUntil("the code page") { nav.currentDestination?.id == R.id.secureOtpVerificationFragment }
        waitUntil("the mailed code") { backend.store.table("outbox").values.any { it.get("to").asString == "guest@example.com" } }
        fill(context.getString(R.string.otp_email_verification_placeholder), codeSentTo("guest@example.com"))
        button(context.getString(R.string.verify))
        waitForRoom("1000000002")
        assertEquals("guest@example.com", tokensFor("1000000002").single().get("email").asString)
    }
}

/** A guest joining by meeting ID with the camera not yet allowed: the guest declines it on the join page, allows it when Join asks -> the meeting room. */
class GuestJoinGrantsCameraAtPromptTest : JoinJobs() {

    @Before
    fun cameraNotGranted() {
        shadowOf(context as Application).denyPermissions(Manifest.permission.CAMERA)
    }

    /** The system's permission prompt the activity started and that is still open, asking for [permission]. */
    private fun prompt(permission: String): Intent? = shadowOf(activity).peekNextStartedActivityForResult()?.intent
        ?.takeIf { it.getStringArrayExtra(NAMES)?.contains(permission) == true }

    /** Waits for the prompt asking for [permission] and answers it as the system does: the result comes back to the activity. */
    private fun answerPrompt(permission: String, allow: Boolean) {
        waitUntil("the prompt for $permission") { prompt(permission) != null }
        val prompt = shadowOf(activity).nextStartedActivityForResult.intent
        val asked = prompt.getStringArrayExtra(NAMES)!!
        if (allow) shadowOf(context as Application).grantPermissions(*asked)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK,
            Intent().putExtra(NAMES, asked).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size) { result }))
        idle()
    }

    @Test
    fun guestAllowsCameraWhenJoinAsks() {
        startSignedOut()
        answerPrompt(Manifest.permission.POST_NOTIFICATIONS, allow = true)
        clickText(context.getString(R.string.welcome_screen_option_2))
        answerPrompt(Manifest.permission.CAMERA, allow = false)
        fill(context.getString(R.string.hint_meeting_id), "2718281828")
        fill(context.getString(R.string.hint_meeting_name), "Guest Tester")
        fill(context.getString(R.string.hint_meeting_pin), "Hx3nB8cd")
        button(context.getString(R.string.join_button_text))
        answerPrompt(Manifest.permission.CAMERA, allow = true)
        waitForRoom("2718281828")
        assertEquals("Guest Tester", tokensFor("2718281828").single().get("name").asString)
    }

    private companion object {
        const val NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    }
}
