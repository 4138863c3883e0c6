package com.jalronex.vconsol.ui.meetingv2

import android.os.Handler
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.ui.meetingv2.chatv2.FileAttachmentResponse
import com.jalronex.vconsol.ui.meetingv2.entity.ConferenceInfo
import com.jalronex.vconsol.ui.meetingv2.entity.PrivateChatAndParticipant
import com.jalronex.vconsol.ui.meetingv2.participantsv2.CoHostToken
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import vc.lib.OnConferenceEvents
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.lib.ExitType
import vc.lib.entity.Chat
import vc.lib.entity.ConnectionData
import vc.lib.entity.Feature
import vc.lib.entity.Mode
import vc.lib.entity.Participant

class SfuMeetingViewModel : ViewModel(), OnConferenceEvents {

    private var isMeetingExitTypeCohost = false
    private val conferenceMutableLiveData = MutableLiveData<ConferanceData?>()
    private val userSpeakLiveData = MutableLiveData<Participant?>()
    private val connectionDataMutableLiveData = MutableLiveData<ConnectionData?>()
    private val contentPermissionAcceptedOrNot = MutableLiveData<Boolean>()
    private val cohostTokenVerifySuccessLiveData = MutableLiveData<ConferanceData?>()
    private lateinit var passiveChats: MutableList<Chat>
    private lateinit var waitingRoomChat: MutableList<Chat>
    private lateinit var privateChatMap: ConcurrentHashMap<String, PrivateChatAndParticipant>
    private lateinit var privateChatMutableListLiveData: SnapshotStateList<PrivateChatAndParticipant>
    lateinit var passiveChatMutable: SnapshotStateList<Chat>
    private lateinit var waitingRoomChatMutable: SnapshotStateList<Chat>
    var currentPrivateChatParticipant: Participant? = null
    val showNotificationBadgeForChat = MutableLiveData<Boolean>()
    val conferenceInfoMutableLiveData = MutableLiveData<ConferenceInfo>()
    lateinit var fileAttachmentLiveData: MutableLiveData<FileAttachmentResponse>

    // Liveconfrence info
    val h323GatewayInfo = MutableLiveData<List<String>?>()
    val sipGatewayInfo = MutableLiveData<List<String>?>()

    val modeActiveLiveData = MutableLiveData<Boolean>()
    val modePassiveLiveData = MutableLiveData<Boolean>()
    val modeWaitingLiveData = MutableLiveData<Boolean>()
    val audioOutDeviceNameLiveData = MutableLiveData<String?>()
    val modeChangeLiveData = MutableLiveData<Mode>()
    val demotedLiveData = MutableLiveData<Boolean?>()
    val handRaiseCountLiveData = MutableLiveData<Int>()
    val webinarStatusMutableLiveData = MutableLiveData<Boolean>()
    val featureMutableLiveData = MutableLiveData<Feature>()
    val closeAllDialogsLiveData = MutableLiveData<Boolean?>()
    val whiteBoardOnChangeLiveData = MutableLiveData<String?>()
    val vadVisibilityLiveData = MutableLiveData<Boolean?>()
    val vadIconLiveData = MutableLiveData<Int?>()

    private var imagePosition = 0
    lateinit var activeParticipantLiveData: SnapshotStateList<Participant>
    private var conferenceManager: IConferenceFunctions? = null // Use IConferenceFunctions interface
    private var meetingSharedViewModel: MeetingSharedViewModel? = null
    lateinit var lastDate: Date
    lateinit var currentDate: Date

    private var isContentShareRequestAccepted = false
    private var isContentShareRequested = false
    var modeValue: String? = null
    /**
     * Rebuilds the observed list from privateChatMap so the UI sees one ordering, busiest
     * conversation first.
     */
    fun updatePrivateChatMutableListLiveData() {
        privateChatMutableListLiveData.clear()
        val tempPrivateChatList = mutableListOf<PrivateChatAndParticipant>()
        for (value in privateChatMap.values) {
            tempPrivateChatList.add(value)
        }

        // Ties in chatCount keep ConcurrentHashMap iteration order, which is unspecified, so
        // entries with equal counts may swap places between refreshes.
        val sortedList = tempPrivateChatList.sortedByDescending { it.chatCount }
        privateChatMutableListLiveData.addAll(sortedList)
    }

    /**
     * Linear search by callID; returns the first match, or null when the participant has left the
     * active list.
     */
    private fun getParticipant(callId: String): Participant? {
        for (value in activeParticipantLiveData) {
            if (value.callID == callId) {
                return value
            }
        }
        return null
    }

    fun startPrivateChat(participant: Participant) {
        currentPrivateChatParticipant = participant
        // Entries are keyed by requestID. Reopening an existing chat resets its count to 0 and
        // keeps its history.
        if (privateChatMap.containsKey(participant.requestID)) {
            privateChatMap[participant.requestID]?.chatCount = 0
        } else {
            privateChatMap[participant.requestID] =
                PrivateChatAndParticipant(mutableListOf(), participant, true)
        }
        updatePrivateChatMutableListLiveData()
    }

    fun updatePassiveChat(chat: Chat) {
        // A "clear" message removes nothing. It flags the earlier message whose id equals
        // chat.data and whose sender is the first entry of chat.of. With no match, the list is
        // republished unchanged.
        if (chat.chat == "clear") {
            val chat = passiveChats.find { it.id == chat.data && it.from == chat.of?.first() }
            chat?.isDeleted = true
        } else {
            passiveChats.add(chat)
        }
        // Refills the snapshot list from the backing list so observers see the deleted flag as
        // well as new messages.
        passiveChatMutable.clear()
        passiveChatMutable.addAll(passiveChats)
    }

    fun updateWaitingChat(chat: Chat) {
        if (chat.chat == "clear") {
            val chat = waitingRoomChat.find { it.id == chat.data && it.from == chat.of?.first() }
            chat?.isDeleted = true
        } else {
            waitingRoomChat.add(chat)
        }
        waitingRoomChatMutable.clear()
        waitingRoomChatMutable.addAll(waitingRoomChat)
    }

    fun meetingInfoEdit(
        conferenceInfo: ConferenceInfo?,
        activePin: String?,
        passivePin: String?,
        h323Pin: String?
    ) {
        val conferanceData = conferenceMutableLiveData.value
        val token = Utilities.prepareBearerToken(conferanceData?.token)
        val meetingId = conferenceInfo?.meetingID
        // activePin must be non-null whenever it differs from the stored password, or the !!
        // throws. The same applies to h323Pin.
        if (conferenceInfo?.meetingPassword.equals(activePin).not()) {
            conferenceInfo?.meetingPassword = (activePin!!)
        }
        // passive password change
        if (conferenceInfo?.passivePassword != null && passivePin != null) {
            if (conferenceInfo.passivePassword != passivePin) {
                conferenceInfo.passivePassword = passivePin
            }
        }
        //h323 password change
        if (conferenceInfo?.hardwarePIN.equals(h323Pin).not()) {
            conferenceInfo?.hardwarePIN = (h323Pin!!)
        }
        // conferenceInfo is edited in place before it is sent, so callers holding it see the new
        // PINs even if the update fails.
        meetingRepo?.updateMeetingPasswords(token!!, meetingId!!, conferenceInfo!!)
    }

    fun moveToImageShareFragment() {
        val fragmentManager = sfuMeetingFragment!!.requireView()
        val navController = Navigation.findNavController(fragmentManager)
        navController.navigate(R.id.cowatchImageShareFragmentV2)
    }

    fun moveToPdfShareFragment() {
        val fragmentManager = sfuMeetingFragment!!.requireView()
        val navController = Navigation.findNavController(fragmentManager)
        navController.navigate(R.id.cowatchPdfShareFragmentV2)
    }

    fun navigateToBroadcastDialog() {
        val fragmentManager = sfuMeetingFragment!!.requireView()
        val navController = Navigation.findNavController(fragmentManager)
        navController.navigate(R.id.broadcastDialogFragmentV2)
    }

    fun hideVadAfterDelay() {
        // Show the VAD Box immediately
        vadVisibilityLiveData.postValue(true)
        // Each call moves lastDate forward, so only the last call in a burst hides the box. Calls
        // at 0 s and 4 s: the first callback at 8 s sees diff 4 and keeps it; the second at 12 s
        // sees diff 8 and hides it.
        lastDate = Calendar.getInstance().time

        // Hide the VAD Box after a delay
        Handler().postDelayed({
            currentDate = Calendar.getInstance().time
            // Integer division gives whole seconds, so a gap of 5.9 s counts as 5 and does not
            // hide.
            val diff = (currentDate.time - lastDate.time) / 1000
            if (diff > 5) {
                vadVisibilityLiveData.postValue(false)
                userSpeakLiveData.postValue(null)
            }
        }, 8000)
    }

    val speakerName: String
        get() {
            val userSpeakValue = userSpeakLiveData.value
            var name = ""
            // Keeps the last matching name; empty when no speaker is set or the speaker is not in
            // the active list.
            for (participant in activeParticipantLiveData) {
                if (participant.callID == userSpeakValue?.callID) {
                    name = participant.name.toString()
                }
            }
            return name
        }


    fun setSpeakerIcon() {
        // Starting from 0, the first call shows nothing. Position 4 resets to 1 and the increment
        // below makes it 2, so after the first pass the order is 2, 3, 4.
        when (imagePosition) {
            1 -> {
                vadIconLiveData.postValue(R.drawable.ic_sound_1)
            }

            2 -> {
                vadIconLiveData.postValue(R.drawable.ic_sound_2)
            }

            3 -> {
                vadIconLiveData.postValue(R.drawable.ic_sound_3)
            }

            4 -> {
                vadIconLiveData.postValue(R.drawable.ic_sound_4)
                imagePosition = 1
            }

            else -> {

            }
        }
        imagePosition++
        // You can adjust the delay time as needed
        Handler().postDelayed({ setSpeakerIcon() }, 250)
    }

    fun loadConferenceInfo() {
        val token = Utilities.prepareBearerToken(conferenceData!!.token)
        val meetingNumber = conferenceData!!.meetingId
        meetingRepo!!.fetchConferenceInfo(token!!, meetingNumber!!)
    }

    fun verifyCohostToken(cohostToken: String) {
        val tokenParam = Utilities.prepareBearerToken(conferenceData!!.token)
        val token = CoHostToken(cohostToken)
        val meetingId = conferenceData!!.meetingId
        meetingRepo!!.verifyCohostToken(tokenParam!!, meetingId!!, token)
    }

    fun setCohostMeetingDataFromServer(meetingDataFromServer: MeetingDataFromServer) {
        meetingSharedViewModel?.setCohostStatusForRecordingNotify(true)
        val value = conferenceMutableLiveData.value
        val meetingData =
            KotlinUtlis.createMeetingData(meetingDataFromServer, value?.audioOnlyCall ?: false)
        meetingData.configuration = value?.configuration
        cohostTokenVerifySuccessLiveData.postValue(meetingData)
        // Set before leaveMeeting so the flag is already true when the exit is processed.
        isMeetingExitTypeCohost = true
        conferenceManager?.leaveMeeting(ExitType.EXIT)
    }

    fun handleContentShare() {
        val connectionData = connectionDataMutableLiveData.value
        // connectionData must already be posted, or the !! throws.
        if (connectionData!!.role == "moderator" || !connectionData.needsContentPermission) {
            // Moderators can always open the co-watch share
            openCowatchShare()
        } else {
            requestContentSharePermission()
        }
    }

    private fun requestContentSharePermission() {
        // Once accepted, later requests open the share directly without asking again.
        if (isContentShareRequestAccepted) {
            openCowatchShare()
        } else {
            // Only the first request posts false to the permission observers before sending.
            if (!isContentShareRequested) {
                contentPermissionAcceptedOrNot.postValue(false)
                contentSharePermissionSend(true)
            } else {
                contentSharePermissionSend(false)
            }
        }
    }
}
