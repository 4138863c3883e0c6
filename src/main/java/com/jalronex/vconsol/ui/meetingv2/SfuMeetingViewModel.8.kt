package com.jalronex.vconsol.ui.meetingv2

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.entity.ChatTypeData
import com.jalronex.vconsol.ui.meetingv2.entity.ConferenceInfo
import com.jalronex.vconsol.ui.meetingv2.entity.RemoteVideos
import com.jalronex.vconsol.ui.meetingv2.helpers.SfuMeetingHelper
import com.jalronex.vconsol.ui.meetingv2.sfu.VideoContainer
import com.jalronex.vconsol.utils.Utilities
import kotlinx.coroutines.launch
import org.webrtc.EglBase
import vc.lib.OnConferenceEvents
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.lib.MediaContainer
import vc.lib.entity.ConnectionData
import vc.lib.entity.CowatchData
import vc.lib.entity.LowerHand
import vc.lib.entity.Mode
import vc.lib.entity.MultiBroadcastListItem
import vc.lib.entity.MultiBroadcastStatus
import vc.lib.entity.MuteData
import vc.lib.entity.MuteMeData
import vc.lib.entity.Participant
import vc.lib.utils.VCLogger
import vc.v1.core.log.VConsolLogger

class SfuMeetingViewModel : ViewModel(), OnConferenceEvents {

    // Meeting Data
    private var connectionData: ConnectionData? = null
    private var conferenceManager: IConferenceFunctions? = null

    /**
     * Must be assigned before onMuteAll runs, or the toast call throws.
     */
    private lateinit var context: Context

    lateinit var sfuMeetingFragment: SfuMeetingFragment
    lateinit var meetingHelper: SfuMeetingHelper
    private var meetingSharedViewModel: MeetingSharedViewModel? = null

    // Total Audio and Video Track
    private var totalVideoMap = LinkedHashMap<String, VideoContainer>()

    private val TAG = "SfuMeetingViewModel"
    private var isVideoEnabled: Boolean = false
    private var isMicEnabled: Boolean = false
    private var isVideoUnmuteDialogOpend: Boolean = false
    private var isAudioUnmuteDialogOpend: Boolean = false

    private val remoteVideosLiveData = MutableLiveData<RemoteVideos>()
    private val videoMuteStatusLiveData = MutableLiveData<Boolean>()
    private val audioMuteStatusLiveData = MutableLiveData<Boolean>()
    private val selectedSingleVideoMutableLiveData = MutableLiveData<MediaContainer>()

    private val raiseHandMutableLiveData = MutableLiveData<Boolean>()
    private val rtmpStatusMutableLiveData = MutableLiveData<Boolean>()
    private val conferenceDisconnectionStatusLiveData = MutableLiveData<Boolean>()
    private val kickedOutMutableLiveData = MutableLiveData<Boolean>()
    private val multiBroadcastListLiveData = MutableLiveData<List<MultiBroadcastListItem>>()
    private val cowatchDataMutableLiveData = MutableLiveData<CowatchData>()
    private var meetingEglMutableLiveData = MutableLiveData<EglBase>()
    private var contentShareStarted = MutableLiveData<Boolean>()

    private val layoutchangeMutableLiveData = MutableLiveData<String>()

    /*  Participant Live Data*/

    lateinit var activeParticipantLiveData: SnapshotStateList<Participant>
    lateinit var passiveParticipantLiveData: SnapshotStateList<Participant>
    lateinit var waitingParticipantLiveData: SnapshotStateList<Participant>
    private val conferenceInfoMutableLiveData = MutableLiveData<ConferenceInfo>()

    private val modeWaitingLiveData = MutableLiveData<Boolean>()
    private val demotedLiveData = MutableLiveData<Boolean>()
    private val handRaiseCountLiveData = MutableLiveData<Int>()
    val lastParticipantExitLiveData = MutableLiveData<Boolean>()

    private var meetingEgl: EglBase? = null
    private var contentShareParticipant: Participant? = null

    var chatTabNotInitialized = false
    private var chatTypesList = SnapshotStateList<ChatTypeData>()


    override fun onCowatchEvents(cowatchData: CowatchData?) {
        VCLogger.print(TAG, "Cowatch Events")
        // An event is dropped unless it names a sender or is "close". Only "init" and "close"
        // change contentShareParticipant, but every accepted event is posted and passed to the
        // helper.
        if (cowatchData?.fromParticipant != null || cowatchData?.event == "close") {
            when (cowatchData?.event) {
                "init" -> {
                    contentShareParticipant = cowatchData.fromParticipant
                }

                "close" -> {
                    contentShareParticipant = null
                }
            }
            // The !! cannot throw here, because the guard above only passes when cowatchData is
            // non-null.
            cowatchDataMutableLiveData.postValue(cowatchData!!)
            meetingHelper.handleCowatchStatus(cowatchData.event)
        }
    }

    override fun onExited() {
        conferenceDisconnectionStatusLiveData.postValue(true)
    }

    override fun onKickedOut() {
        kickedOutMutableLiveData.postValue(true)
        // The overlay service is stopped only if content sharing had started.
        if (contentShareStarted.value == true) {
            stopBorderOverlayService()
        }
    }

    override fun onLayoutChanged(layoutName: String, changedBy: Participant) {
        VConsolLogger.print(
            TAG, "onLayoutChange  '" + layoutName
                    + "' changed by : " + changedBy.name
        )
        layoutchangeMutableLiveData.postValue(layoutName)
    }

    override fun onLibraryInitlized(eglBase: EglBase?) {
        // A null EglBase is ignored and any earlier one is kept.
        eglBase?.let {
            meetingEgl = it
            meetingEglMutableLiveData.postValue(it)
        }
    }

    override fun onLowerHand(lowerHand: LowerHand) {
        // Only acts when this participant's hand is currently raised; otherwise the event does
        // nothing.
        if (conferenceManager?.me()?.raised == true) {
            Utilities.meetingToasts(
                sfuMeetingFragment.context,
                sfuMeetingFragment?.getString(R.string.lower_hand_toast_message) ?: ""
            )
            conferenceManager?.raiseHand(false)
            raiseHandMutableLiveData.postValue(true)
        }
    }

    override fun onModeChange(mode: Mode) {
        // Servers other than "V2" drop every video tile on a mode change and publish an empty
        // layout. "V2" prunes tiles against the new active list in onParticipants instead.
        if (!getConferenceData().mediaServer.equals("V2")) {
            totalVideoMap.clear()
            arrangeLayout()
        }
        if (contentShareStarted.value == true) {
            // An active screen share and its overlay are stopped on every mode change.
            stopScreenShareAndOverlay()
        }
        meetingHelper.onModeChange(mode)
        setChatTabFirstTime()
    }

    override fun onMultiBroadcastList(multiBroadcastList: List<MultiBroadcastListItem>) {
        multiBroadcastListLiveData.postValue(multiBroadcastList)
        // The broadcast is considered live whenever at least one broadcast target is listed.
        rtmpStatusMutableLiveData.postValue(multiBroadcastList.isNotEmpty())
    }

    override fun onMultiBroadcastStatus(multiBroadcastStatus: MultiBroadcastStatus) {
        rtmpStatusMutableLiveData.postValue(multiBroadcastStatus.status)

    }

    override fun onMuteAll(muteData: MuteData) {
        when (muteData.type) {
            "audio" -> {
                // The enable flag is the inverse of the mute flag. Video below is skipped entirely
                // in audio-only mode.
                conferenceManager?.enableAudio(!muteData.mute)
                audioMuteStatusLiveData.postValue(!muteData.mute)
                Utilities.meetingToasts(context, context.getString(R.string.muted_audio_messag))
            }

            "video" -> {
                if (isNotAudioOnlyMode()) {
                    conferenceManager?.enableVideo(!muteData.mute)
                    videoMuteStatusLiveData.postValue(!muteData.mute)
                    Utilities.meetingToasts(context, context.getString(R.string.muted_video_message))
                }
            }
        }
    }

    /**
     * == true makes a null result count as not audio-only.
     */
    fun isAudioOnlyMode() = getConferenceData()?.audioOnlyCall == true
    fun isNotAudioOnlyMode() = !isAudioOnlyMode()

    /**
     * A null muteData matches neither branch and is ignored, so the !! below cannot throw.
     */
    override fun onMuteFromRemote(muteData: MuteMeData?) {
        when (muteData?.type) {
            "video" -> {
                if (isNotAudioOnlyMode()) {
                    meetingHelper.muteToasts(muteData!!)
                    if (muteData.mute) {
                        handleVideoMuteAndUnMute(false)
                    } else {
                        handleVideoUnMutePermission(muteData)
                    }
                }
            }

            "audio" -> {
                meetingHelper.muteToasts(muteData!!)
                if (muteData.mute) {
                    handleAudioMuteAndUnMute(false)
                } else {
                    handleAudioUnMutePermission(muteData)
                }
            }
        }
    }

    fun handleAudioMuteAndUnMute(status: Boolean) {
        audioMuteStatusLiveData.postValue(status)
        conferenceManager?.enableAudio(status)
    }

    fun handleVideoMuteAndUnMute(status: Boolean) {
        videoMuteStatusLiveData.postValue(status)
        conferenceManager?.enableVideo(status)
    }


    private fun handleVideoUnMutePermission(muteMeData: MuteMeData) {
        // While this flag is set, an unmute request is ignored and no further dialog is opened.
        if (isVideoUnmuteDialogOpend) {
            return
        }

        val message = Bundle()
        message.putString("type", muteMeData.type)
        message.putString("mutedBy", muteMeData.mutedBy)

        // viewModelScope runs on the main dispatcher, so the dialog is shown on the main thread
        // whichever thread delivered the event.
        viewModelScope.launch {
            sfuMeetingFragment.handleVideoUnMutePermissionDialog(message)
        }
    }

    private fun handleAudioUnMutePermission(muteMeData: MuteMeData) {
        if (isAudioUnmuteDialogOpend) {
            return
        }

        // Without the permission dialog the unmute request is applied directly
        if (!sfuMeetingFragment.resources.getBoolean(R.bool.unmute_permission_dialog)) {
            // Routes by the request's type, so a "video" request reaching here still unmutes
            // video.
            if (muteMeData.type == "video") {
                handleVideoMuteAndUnMute(true)
            } else {
                handleAudioMuteAndUnMute(true)
            }
            return
        }

        val message = Bundle()
        message.putString("type", muteMeData.type)
        message.putString("mutedBy", muteMeData.mutedBy)

        viewModelScope.launch {
            sfuMeetingFragment.handleAudioUnMutePermissionDialog(message)
        }
    }

    fun setInitialiVideoAudioStatus() {
        // meetingSharedViewModel must be set before this call; the !! throws otherwise.
        isVideoEnabled = meetingSharedViewModel?.getVideoEnabled()!!

        // Passive participants always start with the camera off, whatever the saved preference.
        if (isPassiveActive())
            isVideoEnabled = false

        handleVideoMuteAndUnMute(isVideoEnabled)

        // When the conference starts audio-muted, the mic stays off and the saved preference is
        // ignored.
        isMicEnabled = if (getConferenceData().audioMuted) {
            false
        } else {
            meetingSharedViewModel?.getMicEnabled()!!
        }

        if (isPassiveActive())
            isMicEnabled = false

        handleAudioMuteAndUnMute(isMicEnabled)
    }

    override fun onParticipantStatus(participant: Participant?) {
        VCLogger.print(TAG, "onParticipantStatus " + participant?.name)
        meetingHelper.handleParticipantInAndOutToasts(participant)

        // participant must be non-null; the !! throws otherwise.
        if (participant?.joined!!) {
            VCLogger.print(
                TAG,
                "onParticipantStatus joined id:" + participant.callID + " "
            )
        } else {
            removeUserFromSingleUserVideo(participant.callID)
            totalVideoMap.remove(participant.callID)
            arrangeLayout()
            activeParticipantLiveData.remove(participant)
            VCLogger.print(TAG, "onParticipantStatus left id:" + activeParticipantLiveData.size + " ")
            // At most one active participant left counts as the last exit. For example, with 3
            // active and two leaving, the size drops to 1 and true is posted.
            if (activeParticipantLiveData.size <= 1) {
                VCLogger.print(
                    TAG,
                    "onParticipantStatus participants size id:" + activeParticipantLiveData.size + " "
                )
                lastParticipantExitLiveData.postValue(true)
            }
        }
    }

    private fun removeUserFromSingleUserVideo(callID: String) {
        // The single-video selection is cleared only when it shows the participant who left.
        if (callID == selectedSingleVideoMutableLiveData.value?.id) {
            selectedSingleVideoMutableLiveData.postValue(null)
        }
    }

    private fun arrangeLayout() {
        VCLogger.print(TAG, "arrangeLayout  :totalVideoMap size : " + totalVideoMap.size)
        val mediaContainerList: ArrayList<MediaContainer> = ArrayList()
        // LinkedHashMap iteration keeps insertion order, so tiles are listed in the order their
        // videos were added.
        totalVideoMap.forEach { (_, videoContainer: VideoContainer) ->
            mediaContainerList.add(videoContainer.mediaContainer)
        }
        VCLogger.print(TAG, "arrangeLayout arranging ...")
        // Throws if onLibraryInitlized has not yet delivered a non-null EglBase.
        remoteVideosLiveData.postValue(RemoteVideos(meetingEgl!!, mediaContainerList))
    }

    override fun onParticipants(
        active: List<Participant>,
        passive: List<Participant>,
        waiting: List<Participant>
    ) {
        // The existing SnapshotStateList instances are cleared and refilled rather than replaced,
        // so Compose readers holding these lists see the new contents.
        activeParticipantLiveData.clear()
        waitingParticipantLiveData.clear()
        passiveParticipantLiveData.clear()

        activeParticipantLiveData.addAll(active)
        passiveParticipantLiveData.addAll(passive)
        waitingParticipantLiveData.addAll(waiting)
        // Raised hands are counted across both active and passive participants.
        handRaiseCountLiveData.postValue(getHandRaisedUsers(active, passive))

        updateParticipantStatus()

        VCLogger.print(
            TAG,
            "onParticipants active Count :  " + active.size
        )
        VCLogger.print(
            TAG,
            "onParticipants passive Count :  " + passive.size
        )
        VCLogger.print(
            TAG,
            "onParticipants waiting Count :  " + waiting.size
        )

        // This runs after the active list is refilled, so a participant moved to passive or
        // waiting loses their video tile.
        removeVideoTrackIfActiveUserIsDemotedToPassiveOrWaiting(active)
    }


    fun setChatTabFirstTime() {
        // Runs once per time chatTabNotInitialized is set, and only after conference info,
        // connection data, waiting mode and demoted state are all known.
        if (chatTabNotInitialized &&
            conferenceManager != null &&
            conferenceInfoMutableLiveData.value != null &&
            connectionData != null &&
            modeWaitingLiveData.value != null &&
            demotedLiveData.value != null
        ) {
            chatTabNotInitialized = false
            // updateChatTypeList receives a copy of the current chat types, not the state list
            // itself.
            val temp = ArrayList<ChatTypeData>()
            temp.addAll(chatTypesList)
            updateChatTypeList(
                temp,
                conferenceManager,
                conferenceInfoMutableLiveData.value,
                connectionData,
                modeWaitingLiveData.value,
                demotedLiveData.value,
                isPassive(),
                passiveParticipantLiveData.size,
            )
        }
    }

    fun setChatTabs() {
        // Unlike setChatTabFirstTime, this ignores chatTabNotInitialized and does not need
        // conference info. It still clears the flag.
        if (conferenceManager != null &&
            connectionData != null &&
            modeWaitingLiveData.value != null &&
            demotedLiveData.value != null
        ) {
            chatTabNotInitialized = false
            val temp = ArrayList<ChatTypeData>()
            temp.addAll(chatTypesList)
            updateChatTypeList(
                temp,
                conferenceManager,
                conferenceInfoMutableLiveData.value,
                connectionData,
                modeWaitingLiveData.value,
                demotedLiveData.value,
                isPassive(),
                passiveParticipantLiveData.size,
            )
        }
    }

    private fun removeVideoTrackIfActiveUserIsDemotedToPassiveOrWaiting(active: List<Participant>) {
        if (getConferenceData().mediaServer.equals("V2")) {
            val activeIdList = active.map { it.callID }
            // find stops at the first video whose callID is missing from the active list, so each
            // onParticipants call removes at most one video and republishes the layout once.
            totalVideoMap.entries.find { (key, _) ->
                !activeIdList.contains(key)
            }?.let { (key, _) ->
                removeUserFromSingleUserVideo(key)
                totalVideoMap.remove(key)
                arrangeLayout()
            }
        }
    }

}
