package com.jalronex.vconsol.ui.meetingv2

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Base64
import android.widget.RatingBar
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonParser
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.cowatchsharev2.CowatchImageShareFragmentV2
import com.jalronex.vconsol.ui.meetingv2.whiteboard.WhiteBoardDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

/**
 * The in-meeting features, in a seeded meeting the signed-in host enters
 * ([MeetingRoomJobs.enterRoom]), with a guest ([Peer]) on the signalling stand-in to see their
 * effect. Devices (camera, microphone, WebRTC media, web pages) are stand-ins: the jobs run as far
 * as the app's own code goes. One class a job (each runs in a JVM of its own).
 */
abstract class MeetingFeaturesJobs : MeetingRoomJobs() {
    private var peer: Peer? = null

    @After
    fun closePeer() {
        peer?.close()
    }

    /** The host enters the meeting; a guest joins it. */
    protected fun enterWithGuest(meetingId: String = MEETING, passcode: String = PASSCODE, audio: Boolean = true): SfuMeetingViewModel {
        val model = enterRoom(meetingId)
        peer = Peer(meetingId, passcode, audio = audio)
        waitUntil("the guest joined") { model.activeParticipantLiveData.toList().any { it.name == GUEST } }
        return model
    }

    /** The footer's "more options" button (an image without text) calls this. */
    protected fun openMoreOptions() {
        val model = ViewModelProvider(fragment())[SfuMeetingViewModel::class.java]
        activity.runOnUiThread { model.openMeetingOptions() }
        waitUntil("more options open") { nav.currentDestination?.id == R.id.meetingMoreOptionsV2Fragment }
    }

    protected fun guest() = peer!!

    /** More options, Participants: the participants list. */
    protected fun openParticipants() {
        openMoreOptions()
        option("Participants")
        waitUntil("the participants list") { nav.currentDestination?.id == R.id.participantsV2Fragment }
    }

    /** The participants list's options (an image without text). */
    protected fun openParticipantOptions() {
        compose.onAllNodes(hasContentDescription("Participant options")).onFirst().performClick()
        idle()
    }

    /** Taps the notice over the room that shows [text], once it has slid in. */
    protected fun notice(text: String) {
        waitForText(text)
        compose.mainClock.advanceTimeBy(1_000)
        clickText(text)
    }

    /** Taps a row of a sheet, scrolled into view first (the sheets run past the test screen). */
    protected fun option(text: String) {
        waitForText(text)
        compose.onAllNodes(hasText(text)).onFirst().apply { runCatching { performScrollTo() } }.performClick()
        idle()
    }

    companion object {
        const val GUEST = "Guest Two"
        /** A picked picture: 16 by 16 pixels. */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mOQi/tPEmIY1TCqYfhqAACb/XsQxiNCTwAAAABJRU5ErkJggg=="
        /** The seeded meeting on the V1 media server: recording, streaming and transcription are offered there only. */
        const val V1_MEETING = "1000000009"
        const val V1_PASSCODE = "999999"
    }
}

class MeetingParticipantsJobTest : MeetingFeaturesJobs() {
    /**
     * More options, Participants, the guest's row, Move to waiting room: the guest is moved
     * out; the list's options, Mute all audio, confirmed, mute the others.
     */
    @Test
    fun moveOutAndMuteAll() {
        enterWithGuest()
        Peer(MEETING, PASSCODE, "Guest Three").use { third ->
            openParticipants()
            compose.onAllNodes(hasText(GUEST) and hasClickAction()).onLast().performClick() // the guest's row
            option("Move to waiting room")
            waitUntil("the guest is moved out") { guest().last("waiting-room")?.get("waiting")?.asBoolean == true }
            openParticipantOptions()
            option("Mute all audio")
            option("Mute all")
            waitUntil("the others are muted") { third.last("muteall")?.get("mute")?.asBoolean == true }
        }
    }
}

class MeetingParticipantsNoMicrophoneJobTest : MeetingFeaturesJobs() {
    /** Moving out a guest whose microphone is off: the guest's row, Move to waiting room: the guest is moved out. */
    @Test
    fun moveOutAGuestWithoutAudio() {
        enterWithGuest(audio = false)
        openParticipants()
        compose.onAllNodes(hasText(GUEST) and hasClickAction()).onLast().performClick() // the guest's row
        option("Move to waiting room")
        waitUntil("the guest is moved out") { guest().last("waiting-room")?.get("waiting")?.asBoolean == true }
    }
}

class MeetingChatJobTest : MeetingFeaturesJobs() {
    /** A message typed in the meeting chat reaches the guest; the guest's answer shows in the chat. */
    @Test
    fun chatWithEveryone() {
        val model = enterWithGuest()
        activity.runOnUiThread { model.openChats() } // the footer's chat button (an image without text) calls this
        waitUntil("the chat opens") { nav.currentDestination?.id == R.id.chatsV2Fragment && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Hello room")
        compose.onAllNodes(hasContentDescription("chat sent")).onLast().performClick()
        waitUntil("the guest reads it") { guest().last("active-chat")?.get("text")?.asString == "Hello room" }
        guest().emit("active-chat", """{"text":"Hi host","chat":"chat","time":"0"}""")
        waitForText("Hi host")
    }
}

class MeetingExitJobTest : MeetingFeaturesJobs() {
    /** Exit now leaves the meeting (the guest sees it) for the page that rates it (its return to home counts seconds); the rating is stored. */
    @Test
    fun leaveThenRate() {
        val model = enterWithGuest()
        model.openMeetingExitDialog() // the header's end button (an image without text) calls this
        idle()
        clickText("Exit now")
        waitUntil("the guest sees the host leave") { guest().last("participant-left") != null }
        waitUntil("the rating page") { nav.currentDestination?.id == R.id.rejoinV2Fragment }
        waitUntil("Return to home counts down the seconds") { compose.onAllNodes(hasText("Return to home (", substring = true)).fetchSemanticsNodes()
            .any { Regex("\\((\\d+)s\\)").find(it.config[SemanticsProperties.Text].joinToString())!!.groupValues[1].toInt() in 1..60 } }
        var stars: RatingBar? = null
        waitUntil("the rating stars") { stars = findView(RatingBar::class.java); stars != null }
        activity.runOnUiThread { stars!!.rating = 4f } // as a tap on the fourth star sets it
        waitUntil("the rating is stored") { backend.store.table("conferenceFeedback").values.any { it.get("rating").asInt == 4 } }
    }
}

class MeetingImageShareJobTest : MeetingFeaturesJobs() {
    /**
     * More options, Share, Image, Upload, a picked picture, Share refused by the server (the
     * spinner gives way to Share again), Share: the guest is shown it;
     * the guest shares an image with everyone: the room opens the image viewer on it.
     */
    @Test
    fun shareAndFollowAnImage() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        enterWithGuest()
        openMoreOptions()
        option("Share")
        clickText("Image")
        waitUntil("the image share opens") { nav.currentDestination?.id == R.id.cowatchImageShareFragmentV2 }
        clickText("Upload")
        val picked = File(context.filesDir, "whiteboard.png").apply { writeBytes(Base64.decode(PNG, 0)) }
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().setData(FileProvider.getUriForFile(context, "com.jalronex.imeet.provider", picked)))
        val share = compose.onAllNodes(hasText("Share") and hasClickAction())
        waitUntil("the picture is loaded") { share.fetchSemanticsNodes().isNotEmpty() }
        val shareModel = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<CowatchImageShareFragmentV2>().single().cowatchImageShareViewModelV2!!
        val tokens = backend.store.table("meetingTokens").values.map { it to it.get("exp") }
        tokens.forEach { (token, _) -> token.addProperty("exp", 0) } // the meeting's tokens run out: the upload is refused
        share.onLast().performClick()
        // The spinner replaced the Share text, so the Share shown again is a new node: a new query finds it.
        val shareAgain = compose.onAllNodes(hasText("Share") and hasClickAction())
        waitUntil("the refused upload offers Share again") { shareModel.fileUploadFaliureLiveData.value != null && shareAgain.fetchSemanticsNodes().isNotEmpty() }
        tokens.forEach { (token, exp) -> token.add("exp", exp) }
        shareAgain.onLast().performClick()
        waitUntil("the guest is shown the picture") { guest().last("co-watch").toString().contains("/whiteboard.png") }
        guest().emit("co-watch", """{"event":"init","type":"image","image":{"url":"http://localhost:18089/files/agenda.png","zoom":1.0}}""")
        waitUntil("the image viewer opens") { nav.currentDestination?.id == R.id.cowatchImageViewerFragmentV2 }
    }
}

class MeetingContentPermissionJobTest : MeetingFeaturesJobs() {
    /** The guest asks to share content; the host allows it from the request's notice; a second guest is denied. */
    @Test
    fun grantContentSharePermission() {
        val model = enterWithGuest()
        guest().emit("request-content-permission", """{"permission":true}""")
        notice("asks to share content")
        clickText("Allow")
        waitUntil("the guest may share") { guest().last("content-permission-response")?.get("permitted")?.asBoolean == true }
        Peer(MEETING, PASSCODE, "Guest Three").use { third ->
            waitUntil("the third joined") { model.activeParticipantLiveData.toList().any { it.name == "Guest Three" } }
            third.emit("request-content-permission", """{"permission":true}""")
            clickText("Deny")
            waitUntil("the third may not share") { third.last("content-permission-response")?.get("permitted")?.asBoolean == false }
        }
    }
}

class MeetingRaiseHandJobTest : MeetingFeaturesJobs() {
    /**
     * In a V1 meeting (it offers snapshots): More options, Raise hand: the guest sees the hand
     * raised; the guest's raised hand: its notice opens the list, where the guest's row, Hand down, Yes
     * lowers it; Take snapshot: one is stored with the meeting's history; Lock conference: a latecomer
     * waits outside, and the waiting notice shows them to the host.
     */
    @Test
    fun raiseHandSnapshotAndLock() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the snapshot's chime plays on the shadow player
        enterWithGuest(V1_MEETING, V1_PASSCODE)
        openMoreOptions()
        clickText("Raise hand")
        waitUntil("the guest sees the hand") { guest().last("hand-raised")?.get("raised")?.asBoolean == true }
        guest().emit("hand-raised", """{"raised":true}""")
        notice("Hands raised: 2") // the host's and the guest's
        waitUntil("the participants list") { nav.currentDestination?.id == R.id.participantsV2Fragment }
        compose.onAllNodes(hasText(GUEST) and hasClickAction()).onLast().performClick() // the guest's row
        option("Hand down")
        clickText("Yes")
        waitUntil("the guest's hand is lowered") { guest().last("force-hand-down") != null }
        ShadowDialog.getShownDialogs().last { it.isShowing }.onBackPressed() // Back closes the list
        waitUntil("back in the room") { nav.currentDestination?.id == R.id.sfuMeetingFragment }
        openMoreOptions()
        waitForText("Take snapshot")
        compose.onAllNodes(hasText("Take snapshot")).onFirst().performSemanticsAction(SemanticsActions.OnClick) // a low row: scrolling to it does not settle here
        waitUntil("the snapshot is stored") {
            backend.store.table("conferences").values.any { it.get("meetingID").asString == V1_MEETING && it.getAsJsonArray("snapshots").size() == 1 }
        }
        openMoreOptions()
        waitForText("Lock conference")
        compose.onAllNodes(hasText("Lock conference")).onFirst().performSemanticsAction(SemanticsActions.OnClick) // a low row: scrolling to it does not settle here
        waitUntil("the guest is told it is locked") { guest().last("locked")?.get("locked")?.asBoolean == true }
        Peer(V1_MEETING, V1_PASSCODE, "Late Comer").use { late ->
            waitUntil("the latecomer waits") { late.last("waiting-room")?.get("waiting")?.asBoolean == true }
            notice("Waiting to join: 1")
            waitUntil("the waiting list") { nav.currentDestination?.id == R.id.participantsV2Fragment }
            waitForText("Late Comer")
            assertEquals(null, late.last("mode"))
        }
    }
}

class MeetingRecordJobTest : MeetingFeaturesJobs() {
    /** More options, Start recording, then Live streams with a title, URL and key, Go live: the guest is told of both. */
    @Test
    fun recordTheMeeting() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the recording chimes play on the shadow player
        val model = enterWithGuest(V1_MEETING, V1_PASSCODE)
        openMoreOptions()
        option("Start recording")
        waitUntil("the guest is told of the recording") { guest().last("record-start")?.get("record")?.asBoolean == true }
        waitUntil("the room shows the recording") { model.recordMutableLiveData.value == true }
        openMoreOptions()
        option("Live streams")
        type("Title", "Town stream")
        type("RTMP URL", "rtmp://localhost/live")
        type("Stream key", "key-1")
        clickText("Go live")
        waitUntil("the guest sees the stream") { guest().last("multi-broadcast-status")?.get("status")?.asBoolean == true }
        waitUntil("the room shows it streaming") { model.rtmpStatusMutableLiveData.value == true }
    }
}

class MeetingTranscriptionJobTest : MeetingFeaturesJobs() {
    /** More options, Start transcription, a language, Start: the guest is told, the captions open. */
    @Test
    fun startLiveTranscription() {
        backend.store.users["user-1"]!!.getAsJsonObject("feature").addProperty("liveTranscription", true) // the host's plan has it
        backend.store.branding.getAsJsonObject("config").add("TRANSCRIPTION_LANGUAGE_LIST", JsonParser.parseString(
            """[{"value":"en-US","label":"English","title":"English"},{"value":"de-DE","label":"Deutsch","title":"German"}]"""))
        val model = enterWithGuest(V1_MEETING, V1_PASSCODE)
        openMoreOptions()
        waitForText("Start transcription") // the last row: scrolling the sheet to it does not settle here, so it is tapped where it is
        compose.onAllNodes(hasText("Start transcription")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        clickText("Deutsch")
        compose.mainClock.autoAdvance = false // the captions' loading dots and status poll loop forever: the waits step the clock
        compose.onAllNodes(hasText("Start transcription")).onLast().performClick()
        waitUntil("the guest is told") { guest().last("transcription-status")?.get("langCode")?.asString == "de-DE" }
        waitUntil("the captions open") { model.showTranscriptionViewer.value == true }
    }
}

class MeetingTranscriptionNoLanguagesJobTest : MeetingFeaturesJobs() {
    /** Transcription with no language list in the brand's config: More options, Start transcription, Start: the guest is told, the captions open. */
    @Test
    fun startLiveTranscriptionWithoutLanguages() {
        backend.store.users["user-1"]!!.getAsJsonObject("feature").addProperty("liveTranscription", true) // the host's plan has it
        val model = enterWithGuest(V1_MEETING, V1_PASSCODE)
        openMoreOptions()
        waitForText("Start transcription") // the last row: scrolling the sheet to it does not settle here, so it is tapped where it is
        compose.onAllNodes(hasText("Start transcription")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Select the spoken language") // the chooser, with no languages to pick from
        compose.mainClock.autoAdvance = false // the captions' loading dots and status poll loop forever: the waits step the clock
        compose.onAllNodes(hasText("Start transcription")).onLast().performClick()
        waitUntil("the guest is told") { guest().last("transcription-status")?.get("status")?.asString == "started" }
        waitUntil("the captions open") { model.showTranscriptionViewer.value == true && nav.currentDestination?.id != R.id.meetingMoreOptionsV2Fragment }
        waitForText("Stop transcription") // the captions viewer's button, shown to the host once started
    }
}

class MeetingInfoJobTest : MeetingFeaturesJobs() {
    /** Share meeting info, Edit, new passwords, Done: the meeting's settings are saved. */
    @Test
    fun editMeetingInfo() {
        backend.store.branding.getAsJsonObject("config").apply { // the organisation lets hosts share and edit it
            addProperty("CONFERENCE_SHOW_SHARE_INFO", true)
            addProperty("CONFERENCE_EDIT_INFO_ENABLED", true)
        }
        enterWithGuest()
        openMoreOptions()
        option("Share meeting info")
        clickText("Edit")
        val fields = compose.onAllNodes(hasSetTextAction())
        waitUntil("the password fields") { fields.fetchSemanticsNodes().size >= 2 }
        listOf("123456", "654321").forEachIndexed { i, value -> fields[i].performTextClearance(); fields[i].performTextInput(value) }
        idle()
        clickText("Done")
        waitUntil("the new passwords are saved") { backend.store.table("meetings")[MEETING]!!.get("meetingPassword").asString == "123456" }
        assertEquals("654321", backend.store.table("meetings")[MEETING]!!.get("passivePassword").asString)
    }
}

class MeetingBreakoutJobTest : MeetingFeaturesJobs() {
    /** A moderator opens a breakout room for the host: Join now moves the app into it; recalled, Join now brings it back. */
    @Test
    fun moveToBreakoutRoom() {
        val model = enterWithGuest()
        val roomID = backend.signalling.openBreakoutRoom(MEETING, listOf(model.conferenceManager!!.me()!!.callID), "Room A")
        clickText("Join now")
        waitUntil("connected to the breakout room") { connectedTo(roomID) }
        backend.signalling.recallBreakoutRooms(MEETING)
        clickText("Join now")
        waitUntil("back in the main meeting") { connectedTo(MEETING) }
    }

    private fun connectedTo(meetingID: String) = runCatching {
        val f = fragment()
        f is SfuMeetingFragment && ViewModelProvider(f)[SfuMeetingViewModel::class.java].connectionDataMutableLiveData.value?.meetingID == meetingID
    }.getOrDefault(false)
}

class MeetingWhiteboardJobTest : MeetingFeaturesJobs() {
    /**
     * The guest opens the whiteboard: it opens in the room; a stroke drawn on it reaches the
     * guest, and the guest's stroke reaches its page. The page is a WebView stand-in: its bridge
     * calls ("Android") are made here as the page makes them.
     */
    @Test
    fun drawOnTheWhiteboard() {
        enterWithGuest()
        guest().emit("smart-app-event", """{"type":"whiteboard","whiteboard":{"status":"opened"}}""")
        waitUntil("the whiteboard opens") { nav.currentDestination?.id == R.id.whiteBoardDialogFragment }
        val board = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<WhiteBoardDialogFragment>().single()
        waitUntil("the page is set up") { runCatching { board.viewModel.javaScriptInterface }.isSuccess }
        val page = board.viewModel.javaScriptInterface
        page.appLoaded()
        page.sendWBData("""{"elements":[{"id":"stroke-1","type":"freedraw"}]}""")
        waitUntil("the guest sees the stroke") { guest().last("whiteboard-on-change").toString().contains("stroke-1") }
        guest().emit("whiteboard-on-change", """{"elements":[{"id":"stroke-2","type":"freedraw"}]}""")
        waitUntil("the page gets the guest's stroke") {
            shadowOf(board.viewModel.webView).lastEvaluatedJavascript.orEmpty().contains("stroke-2")
        }
    }
}

class MeetingInviteJobTest : MeetingFeaturesJobs() {
    /** Participant options, Add active participants, a contact, Invite: the invitation is mailed. */
    @Test
    fun inviteDuringTheMeeting() {
        enterWithGuest()
        openParticipants()
        openParticipantOptions()
        option("Add active participants")
        waitForText("Alice Moreau")
        compose.onAllNodes(isToggleable() and hasParent(hasAnyDescendant(hasText("Alice Moreau")))).onFirst().performClick() // her row's check box
        idle()
        clickText("Invite")
        waitUntil("the invitation is mailed") {
            backend.store.table("outbox").values.any { it.get("meetingID")?.asString == MEETING && it.get("to")?.asString == "alice@example.com" }
        }
    }
}
