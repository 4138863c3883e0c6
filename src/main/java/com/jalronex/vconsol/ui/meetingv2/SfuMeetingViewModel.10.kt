package com.jalronex.vconsol.ui.meetingv2

import android.util.Log
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.entity.ConferenceInfo
import com.jalronex.vconsol.ui.meetingv2.sfu.VideoContainer
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.Utilities
import java.time.Duration
import java.time.Instant
import java.util.ArrayList
import java.util.LinkedHashMap
import vc.lib.OnConferenceEvents
import vc.lib.core.breakout.data.BreakoutRoomEnd
import vc.lib.core.breakout.data.BreakoutRoomInfo
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.lib.ExitType
import vc.lib.entity.LockedData
import vc.lib.entity.Participant
import vc.lib.entity.SmartAppEventData
import vc.lib.entity.Transcript
import vc.lib.entity.TranscriptionData

class SfuMeetingViewModel : ViewModel(), OnConferenceEvents {

    private var conferenceManager: IConferenceFunctions? = null
    private var meetingSharedViewModel: MeetingSharedViewModel? = null

    var meetingRepo: MeetingRepo? = null

    var remotePinndedList: ArrayList<String>? = null

    var conferenceData: ConferanceData? = null

    private var previousSpeaker: Participant? = null
    private var whiteBoarActive = false

    private var totalVideoMap: LinkedHashMap<String, VideoContainer> = LinkedHashMap()

    val whiteBoardVolatileChangeLiveData = MutableLiveData<String>()

    override fun onWhiteBoardVolatileChange(data: String) {
        whiteBoardVolatileChangeLiveData.postValue(data)
    }

    val smartAppEventMutableLiveData = MutableLiveData<SmartAppEventData>()

    override fun onSmartAppEvent(smartAppEventData: SmartAppEventData) {
        smartAppEventMutableLiveData.postValue(smartAppEventData)
        if (smartAppEventData.type == Constants.TYPE_WHITEBOARD) {
            if (smartAppEventData.whiteboard.status == "opened") {
                if (!whiteBoarActive) {
                    meetingHelper.openWhiteBoard()
                }
            }
        }
    }

    private val breakoutRoomInvitation = MutableLiveData<Participant>()
    private val breakoutRoom = MutableLiveData<BreakoutRoomInfo>()
    private val breakoutRoomRecall = MutableLiveData<BreakoutRoomEnd>()

    override fun onBreakoutJoinInvitationBy(participant: Participant) {
        breakoutRoomInvitation.postValue(participant)
    }

    override fun onBreakoutRecall(breakoutRoomEnd: BreakoutRoomEnd) {
        breakoutRoomRecall.postValue(breakoutRoomEnd)
    }

    override fun reconnectAndJoinToBreakoutRoom(roomInfo: BreakoutRoomInfo) {
        // The room info is posted before the meeting is left, so it is already set when the exit
        // is handled.
        breakoutRoom.postValue(roomInfo)
        conferenceManager?.leaveMeeting(ExitType.EXIT)
    }

    override fun reconnectMeeting() {
        meetingSharedViewModel?.setReconnectionStatusForRecordingNotify(true)
        conferenceManager?.leaveMeeting(ExitType.EXIT)
    }

    var transcriptMap: SnapshotStateMap<String, Transcript> = mutableStateMapOf()

    private val transcriptionStatus = MutableLiveData<TranscriptionData>()
    fun getTranscriptionStatus() = transcriptionStatus

    private val showTranscriptionViewer = MutableLiveData<Boolean>()
    fun getShowTranscriptionViewer() = showTranscriptionViewer
    private val openTranscriptionLanguageChooserDialog = MutableLiveData<Boolean>()

    fun getOpenTranscriptionLanguageChooserDialog() =
        openTranscriptionLanguageChooserDialog

    private val showTranscriptionNotification = MutableLiveData<Boolean>()
    fun getShowTranscriptionNotification() = showTranscriptionNotification

    override fun onTranscript(transcript: Transcript) {
        // A repeated ID replaces the earlier entry, so interim text is overwritten by later
        // updates; entries without an ID all share one key and replace each other.
        transcriptMap[transcript.transcriptionID ?: ""] = transcript
        val logBuilder = StringBuilder()
        logBuilder.appendLine("\ud83d\udcda Current Transcript Map (${transcriptMap.size} entries)")
        logBuilder.appendLine("\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")

        transcriptMap.forEach { (slNo, transcript) ->
            logBuilder.appendLine("\ud83e\udeaa ID     : $slNo")
            logBuilder.appendLine("\ud83d\udc64 Name   : ${transcript.name}")
            logBuilder.appendLine("\ud83d\udde3\ufe0f Text   : ${transcript.transcript}")
            logBuilder.appendLine("\u23f0 Time   : ${transcript.timestamp}")
            logBuilder.appendLine("\u2705 Final  : ${transcript.final}")
            logBuilder.appendLine("\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        }

        Log.d("TranscriptMapLog", logBuilder.toString())
    }

    override fun onTranscriptionStatus(transcriptionData: TranscriptionData) {
        // Fields missing from this event keep their last dispatched value, so a status-only update
        // does not clear the language code.
        val previousData = transcriptionStatus.value
        val updatedData = TranscriptionData(
            langCode = transcriptionData.langCode ?: previousData?.langCode,
            status = transcriptionData.status ?: previousData?.status,
            type = transcriptionData.type ?: previousData?.type
        )
        transcriptionStatus.postValue(updatedData)
        // The helper receives the raw event, not the merged one.
        meetingHelper.handleTranscription(transcriptionData)
    }

    fun handleInCompleteTranscription() {
        val instantNow = Instant.now()

        // Filter out transcripts that are already final
        val incompleteTranscripts = transcriptMap.filterValues {
            it.final == false
        }

        // Filter those older than 40 seconds
        val filteredTranscripts = incompleteTranscripts.filterValues {
            // Instant.parse accepts only ISO-8601 text such as "2024-01-01T10:00:00Z" and throws
            // on any other or missing timestamp, which aborts the whole sweep. Duration.seconds
            // drops the fraction, so an entry 39.9 s old is kept open; one stamped 10:00:00Z is
            // closed once now reaches 10:00:40Z.
            val transcriptTime = Instant.parse(it.timestamp)
            Duration.between(transcriptTime, instantNow).seconds >= 40
        }

        filteredTranscripts.forEach { (key, transcript) ->
            transcriptMap[key] = transcript.copy(final = true)
        }
    }


    fun pinUserLocally(participant: Participant?) {
        // The time is stamped even when unpinning, which moves the entry within the unpinned
        // group. A null participant or unknown call ID changes nothing, but the list is still
        // re-sorted.
        totalVideoMap[participant?.callID]?.mediaContainer?.localPinTime = System.currentTimeMillis()
        totalVideoMap[participant?.callID]?.mediaContainer?.localpinned = participant?.pinnedLocally ?: false
        handlePinning()
    }

    private fun handlePinning() {
        previousSpeaker = null

        for (call in totalVideoMap.keys) {
            // Recomputed on every call, so a null list leaves nobody admin-pinned.
            totalVideoMap[call]?.mediaContainer?.adminPinned =
                remotePinndedList?.contains(call) == true
        }

        // Order: admin-pinned first, then locally pinned, then the rest
        val sortedAdminPinned = totalVideoMap.filter { it.value.mediaContainer.adminPinned }.toList()
            .sortedWith(compareBy { remotePinndedList?.indexOf(it.first) })

        val sortedLocalPinned = totalVideoMap.filter { it.value.mediaContainer.localpinned }.toList()
            .sortedBy { it.second.mediaContainer.localPinTime }

        val others = totalVideoMap.filter { !it.value.mediaContainer.localpinned }.toList()
            .sortedBy { it.second.mediaContainer.localPinTime }

        // Rebuilding from scratch is needed because LinkedHashMap keeps a key's original position
        // when it is put again. For the same reason an entry that is both admin and locally pinned
        // stays in the admin group.
        totalVideoMap.clear()
        totalVideoMap.putAll(sortedAdminPinned)
        totalVideoMap.putAll(sortedLocalPinned)
        totalVideoMap.putAll(others)

        arrangeLayout()
    }



    fun changeMeetingSettings(conferenceInfo: ConferenceInfo) {
        // Without conference data this is a no-op; a missing meeting ID or token still throws.
        if (conferenceData != null) {
            val token = Utilities.prepareBearerToken(conferenceData!!.token)
            val meetingId = conferenceData!!.meetingId!!
            meetingRepo?.updateMeetingSettings(token!!, meetingId, conferenceInfo)
        }
    }

    fun changeContentPermissionSettings(conferenceInfo: ConferenceInfo) {
        // Unlike changeMeetingSettings, this throws if conference data or the repo is missing.
        val token = Utilities.prepareBearerToken(conferenceData!!.token)
        val meetingId = conferenceData!!.meetingId!!
        meetingRepo!!.updateContentPermissionSettings(token!!, meetingId, conferenceInfo)

    }

    fun openMeetingSharingInfo() {
        // Navigates only while the meeting screen is the current destination, so a repeated call
        // while another screen or dialog is on top does nothing.
        val shouldOpen = sfuMeetingFragment?.findNavController()?.currentDestination?.id ==
                R.id.sfuMeetingFragment
        if (shouldOpen) {
            Navigation.findNavController(sfuMeetingFragment!!.requireView())
                .navigate(R.id.meetingInfoV2DialogFragment)
        }
    }

    fun sendLockStatusUpdateSocketEvent(body: ConferenceInfo) {
        val json = LockedData().apply {
            locked = body.locked
        }
        val gsonD = Constants.GSON.toJson(json)
        // The lock payload is sent first, then an empty notice that conference info changed.
        conferenceManager!!.sendDataToServer("locked", gsonD)
        conferenceManager!!.sendDataToServer("conference-info-updated", "")
    }

    fun handleMeetingUnlock() {
        val isModerator = conferenceManager?.me()?.role == "moderator"
        // Only moderators get the confirmation; for others this is a no-op.
        if (!isModerator) return
        val navController = sfuMeetingFragment!!.findNavController()
        val currentId = navController.currentDestination?.id ?: return

        if (currentId == R.id.sfuMeetingFragment) {
            val direction =
                SfuMeetingFragmentDirections.actionSfuMeetingFragmentToConfirmationDialogV2Fragment(
                    1
                )
            navController.navigate(direction)
        }
    }

    fun handleRecordStop() {
        val isModerator = conferenceManager?.me()?.role == "moderator"
        if (!isModerator) return
        val navController = sfuMeetingFragment!!.findNavController()
        val currentId = navController.currentDestination?.id ?: return

        if (currentId == R.id.sfuMeetingFragment) {
            val direction =
                SfuMeetingFragmentDirections.actionSfuMeetingFragmentToConfirmationDialogV2Fragment(
                    2
                )
            navController.navigate(direction)
        }
    }

}
