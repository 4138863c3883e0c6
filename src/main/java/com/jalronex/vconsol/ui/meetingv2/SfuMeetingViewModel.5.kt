package com.jalronex.vconsol.ui.meetingv2

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.entity.AudioDevice
import com.jalronex.vconsol.ui.meetingv2.entity.LayoutEntity
import com.jalronex.vconsol.ui.meetingv2.entity.MeetingIndicator
import com.jalronex.vconsol.ui.meetingv2.entity.PrivateChatAndParticipant
import com.jalronex.vconsol.ui.meetingv2.participantsv2.CoHostCallId
import com.jalronex.vconsol.ui.meetingv2.participantsv2.CoHostToken
import com.jalronex.vconsol.utils.Utilities
import java.util.concurrent.ConcurrentHashMap
import vc.lib.OnConferenceEvents
import vc.lib.core.breakout.data.BreakoutRoomEnd
import vc.lib.core.breakout.data.BreakoutRoomInfo
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.entity.Chat
import vc.lib.entity.ContentPermissionData
import vc.lib.entity.ContentPermissionResponseData
import vc.lib.entity.Participant
import vc.lib.utils.VCLogger

class SfuMeetingViewModel : ViewModel(), OnConferenceEvents {

    private lateinit var TAG: String

    private lateinit var speakParticipantListForAudioOnlyVad: MutableList<Participant>
    private lateinit var speakParticipantForAudioOnly: MutableLiveData<Participant>

    private var conferenceManager: IConferenceFunctions? = null

    lateinit var meetingRepo: MeetingRepo

    var isContentShareRequestAccepted: Boolean = false
    var isContentShareRequested: Boolean = false
    var privateChatParticipant: Participant? = null

    private lateinit var conferenceMutableLiveData: MutableLiveData<ConferanceData>
    lateinit var activeParticipantLiveData: SnapshotStateList<Participant>
    val passiveWaitingRoomEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val autoHidePreviewEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val hideRemoteVideoOnScreenShareEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val contentPermissionDataMutableLiveData: MutableLiveData<ContentPermissionData> = MutableLiveData()

    val contentRequestStatusMutableLiveData: MutableLiveData<ContentPermissionResponseData> = MutableLiveData()

    val contentShareRequestMutableLiveData: SnapshotStateList<Participant> = mutableStateListOf()

    val contentShareRequestNotificationMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val changeLayoutSuccessMutableLiveData: MutableLiveData<List<LayoutEntity>> = MutableLiveData()

    val changeAudioDeviceMutableLiveData: MutableLiveData<List<AudioDevice>> = MutableLiveData()
    val changeLayoutFailureMutableLiveData: MutableLiveData<String> = MutableLiveData()
    val layoutchangeMutableLiveData: MutableLiveData<String> = MutableLiveData()
    val layoutEmptylistMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val authenticateMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val secureMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()

    var multiBroadcastEndCallID: String = ""

    var internalReconnectionLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val meetingMessageIndicator: MutableLiveData<MeetingIndicator> = MutableLiveData()


    var activeChats: MutableList<Chat> = mutableListOf()



    var passiveChats: MutableList<Chat> = mutableListOf()
    var waitingRoomChat: MutableList<Chat> = mutableListOf()
    lateinit var activeChatMutable: SnapshotStateList<Chat>
    var privateChatMap: ConcurrentHashMap<String, PrivateChatAndParticipant> = ConcurrentHashMap()

    var privateChatMutableListLiveData: SnapshotStateList<PrivateChatAndParticipant> = mutableStateListOf()

    var waitingRoomChatMutable: SnapshotStateList<Chat> = mutableStateListOf()

    private lateinit var showPrivateChatScreen: MutableLiveData<Boolean>

    val breakoutRoomInvitation: MutableLiveData<Participant> = MutableLiveData()
    val breakoutRoom: MutableLiveData<BreakoutRoomInfo> = MutableLiveData()
    val breakoutRoomRecall: MutableLiveData<BreakoutRoomEnd> = MutableLiveData()
    val brekoutroomInvitationAcceptStatus: MutableLiveData<Boolean> = MutableLiveData()
    val brekoutroomRecallAcceptStatus: MutableLiveData<Boolean> = MutableLiveData()


    // Keeps the last three speakers and posts the speaker once all of them are the same participant.
    fun addAndFindSpeakParticipantForAudioOnly(participant: Participant) {
        speakParticipantListForAudioOnlyVad.add(participant)
        // Only the last three speakers are kept. Once a fourth arrives, the oldest is dropped. For
        // example, B,A,A followed by A becomes A,A,A.
        if (speakParticipantListForAudioOnlyVad.size > 3) {
            speakParticipantListForAudioOnlyVad.removeAt(0)
        }
        updateMostFrequentSpeakParticipant()
    }

    private fun updateMostFrequentSpeakParticipant() {
        val arrayList = ArrayList<String?>(10)
        for (item in speakParticipantListForAudioOnlyVad) {
            arrayList.add(item.callID)
        }
        // A single distinct callID means every entry is the same speaker. This is also true after
        // only one or two entries, so the very first speaker is posted at once.
        val distinctBy: Collection<String?> = arrayList.distinct()
        if (distinctBy.size == 1) {
            VCLogger.print(TAG, "onUserSpeaks : updateMostFrequentWord ${speakParticipantListForAudioOnlyVad.first().name}")
            speakParticipantForAudioOnly.postValue(speakParticipantListForAudioOnlyVad.first())
        }
    }

    fun openMeetingExitDialog() {
        // Navigates only from the meeting screen, so the exit dialog is not opened from another
        // destination or on top of itself.
        if (sfuMeetingFragment?.findNavController()?.currentDestination?.id == R.id.sfuMeetingFragment) {
            Navigation.findNavController(sfuMeetingFragment!!.requireView())
                .navigate(R.id.exitDialogFragmentV2)
        }
    }

    fun handleDeleteConference() {
        // Throws if the conference data or its meetingId has not been set.
        val data = conferenceMutableLiveData.value!!
        meetingRepo.deleteConference(data.meetingId!!)
    }

    fun requestToMakeCoHost(participant: Participant?) {
        // The token and meetingId are read before the participant check, so the conference data
        // must exist even when participant is null.
        val accessToken = Utilities.prepareBearerToken(conferenceMutableLiveData.value!!.token)
        val conferenceID = conferenceMutableLiveData.value!!.meetingId

        participant?.let {
            val coHostCallId = CoHostCallId(it.callID)
            meetingRepo.makeCoHost(accessToken!!, conferenceID!!, coHostCallId, it)
        }
    }

    fun makeCoHosts(coHostToken: CoHostToken, participant: Participant) {
        // Without a conference manager, the token is not applied.
        if (conferenceManager != null) {
            participant.makeCoHost(coHostToken.token)
        }
    }

    fun updateActiveChat(chat: Chat) {

        // A "clear" chat is not appended. It marks the earlier message whose id equals chat.data
        // and whose sender is the first entry of chat.of. If nothing matches, the list is left
        // unchanged.
        if (chat.chat == "clear") {
            activeChats.find { it.id == chat.data && it.from == chat.of?.first() }?.let {
                it.deleted = true
            }


            activeChats.find { it.id == chat.data && it.from == chat.of?.first() }?.let {
                it.deletedByMe = chat.deletedByMe
            }
        } else {

            activeChats.add(chat)
        }

        // The snapshot list is rebuilt from activeChats. This is needed because the deleted flags
        // change inside existing items, not in the list itself.
        activeChatMutable.clear()
        activeChatMutable.addAll(activeChats)
    }

    fun updateParticipantStatus() {
        // Keys are requestIDs. An entry turns unavailable when no active participant has that
        // requestID.
        for (key in privateChatMap.keys) {
            val participants =
                activeParticipantLiveData.find { participant -> participant.requestID == key }
            privateChatMap[key]?.available = participants != null
            // The stored callID is overwritten only with a non-null one, so an existing value is
            // not cleared.
            if (participants?.callID != null) {
                privateChatMap[key]?.participant?.callID = participants!!.callID
            }
        }
        updatePrivateChatMutableListLiveData()

    }


    fun updatePrivateChat(chat: Chat) {
        val from = chat.from
        val currentUserCallId = conferenceManager?.me()?.callID
        val participant: Participant?
        participant =
            if (from == currentUserCallId) getParticipant(chat.to) else getParticipant(chat.from)
        // If the participant is unknown, the map is untouched but the list is still republished.
        participant?.let {
            if (privateChatMap.containsKey(participant.requestID)) {
                if (chat.chat == "clear") {
                    privateChatMap[participant.requestID]!!.chats.find { it.id == chat.data && it.from == chat.of?.first() }
                        ?.let {
                            it.deleted = true
                        }
                } else {
                    privateChatMap[participant.requestID]!!.chats.add(chat)
                }
            } else {
                val list = ArrayList<Chat>()
                list.add(chat)
                val privateChatAndParticipant =
                    PrivateChatAndParticipant(
                        list, participant, true)
                privateChatMap.put(participant.requestID, privateChatAndParticipant)
            }


            // While this conversation is on screen, its unread count stays at zero and the
            // increment below is skipped.
            if (showPrivateChatScreen.value == true && participant.requestID == privateChatParticipant?.requestID) {

                privateChatMap[participant.requestID]?.chatCount = 0
                updatePrivateChatMutableListLiveData()
                return

            }

            // The unread count grows by one for each chat that arrives while the conversation is
            // not shown.
            privateChatMap[participant.requestID]?.chatCount =
                privateChatMap[participant.requestID]!!.chatCount + 1


        }
        updatePrivateChatMutableListLiveData()


    }


}
