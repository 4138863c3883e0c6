/*
 * Holds the meeting screen's state and receives the conference library's OnConferenceEvents
 * callbacks. Each callback updates plain fields, LiveData (mostly through postValue) or Compose
 * snapshot lists and maps, which the fragment and MeetingScreenContent read. Calls from the UI go
 * the other way: commands through conferenceManager, REST calls through MeetingRepo, and screen
 * changes through the fragment's NavController. initialize must run first because it fills the
 * lateinit context, fragment, helper, conference data and repository; initMeeting then joins the
 * conference once and installs the Compose content. Remote videos are kept in an ordered map keyed
 * by call ID whose insertion order is the on-screen order; pinning, paging and speaker promotion
 * reorder it, and arrangeLayout republishes it.
 */
package com.jalronex.vconsol.ui.meetingv2

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.uicomponents.getHTMLData
import com.jalronex.vconsol.ApplicationActivity
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.MeetingApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.databinding.FragmentSfuMeetingBinding
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.ui.meetingv2.chatv2.FileAttachmentResponse
import com.jalronex.vconsol.ui.meetingv2.cowatchsharev2.BorderOverlayService
import com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2.CowatchUtil
import com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2.CowatchVideoViewerFragmentV2
import com.jalronex.vconsol.ui.meetingv2.entity.AllChatData
import com.jalronex.vconsol.ui.meetingv2.entity.AudioDevice
import com.jalronex.vconsol.ui.meetingv2.entity.ChatTypeData
import com.jalronex.vconsol.ui.meetingv2.entity.ConferenceInfo
import com.jalronex.vconsol.ui.meetingv2.entity.LayoutEntity
import com.jalronex.vconsol.ui.meetingv2.entity.MeetingIndicator
import com.jalronex.vconsol.ui.meetingv2.entity.NeedsContentPermissionData
import com.jalronex.vconsol.ui.meetingv2.entity.PrivateChatAndParticipant
import com.jalronex.vconsol.ui.meetingv2.entity.RemoteVideos
import com.jalronex.vconsol.ui.meetingv2.helpers.SfuMeetingHelper
import com.jalronex.vconsol.ui.meetingv2.participantsv2.CoHostCallId
import com.jalronex.vconsol.ui.meetingv2.participantsv2.CoHostToken
import com.jalronex.vconsol.ui.meetingv2.sfu.VideoContainer
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.CommonUtils
import com.jalronex.vconsol.utils.ConfigUtils
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Duration
import java.time.Instant
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.webrtc.EglBase
import org.webrtc.PeerConnection
import org.webrtc.RTCStatsReport
import vc.lib.OnConferenceEvents
import vc.lib.builders.ConfernceParam
import vc.lib.core.audio.AppRTCAudioManager
import vc.lib.core.breakout.data.BreakoutRoomEnd
import vc.lib.core.breakout.data.BreakoutRoomInfo
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.lib.ChatType
import vc.lib.core.lib.ExitType
import vc.lib.core.lib.InternalReconnectionStatus
import vc.lib.core.lib.MediaContainer
import vc.lib.core.sfu.VideoQuality
import vc.lib.core.stat.NetworkStatMessage
import vc.lib.core.video.VideoType
import vc.lib.entity.Chat
import vc.lib.entity.ConnectionData
import vc.lib.entity.ContentPermissionData
import vc.lib.entity.ContentPermissionResponseData
import vc.lib.entity.CowatchData
import vc.lib.entity.Feature
import vc.lib.entity.LockedData
import vc.lib.entity.LowerHand
import vc.lib.entity.Mode
import vc.lib.entity.MultiBroadcastListItem
import vc.lib.entity.MultiBroadcastStatus
import vc.lib.entity.MuteData
import vc.lib.entity.MuteMeData
import vc.lib.entity.Participant
import vc.lib.entity.PendingData
import vc.lib.entity.RecordData
import vc.lib.entity.RevokeContentPermission
import vc.lib.entity.RtmpDataFromServer
import vc.lib.entity.SmartAppEventData
import vc.lib.entity.SnapshotData
import vc.lib.entity.Transcript
import vc.lib.entity.TranscriptionData
import vc.lib.entity.Webinar
import vc.lib.utils.VCLogger
import vc.v1.core.log.VConsolLogger

/**
 * View model of the meeting screen: the conference callbacks (OnConferenceEvents) land here, and
 * their results are exposed as LiveData for views and as snapshot lists and maps for Compose.
 */
@HiltViewModel
class SfuMeetingViewModel @Inject constructor() : ViewModel(), OnConferenceEvents {
    /**
     * Set in initialize and used for toasts, string lookups and file upload helpers. Being
     * lateinit, any use before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    @Inject
    lateinit var meetingApis: MeetingApis

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    @Inject
    lateinit var profileConfiguration: ProfileConfiguration

    @JvmField
    @Inject
    @Named("isTablet")
    var isTablet: Boolean = false

    /**
     * The parameters the screen was opened with. Its token and meetingId feed every MeetingRepo
     * call. Its mediaServer value decides how video events are handled: with "V2", video and pin
     * events re-sort and republish the layout; with any other value, a mode change drops every
     * video.
     */
    lateinit var conferenceData: ConferanceData
    var connectionData: ConnectionData? = null

    lateinit var sfuMeetingFragment: SfuMeetingFragment
    var confernceParam: ConfernceParam? = null
    var isConferenceInitilized: Boolean = false
    lateinit var meetingRepo: MeetingRepo
    /**
     * Null until initMeeting joins the conference. Methods using safe calls do nothing while it is
     * null, but the sendDataToServer callers use !! and throw instead.
     */
    var conferenceManager: IConferenceFunctions? = null
    var isVideoEnabled: Boolean = false
    var isMicEnabled: Boolean = false
    var isNeedToShowChatDeleteDialog: Boolean = false
    var playerCurrtTime = 0

    var audioOnlyCall: Boolean? = null
    var meetingEgl: EglBase? = null
    var currentPrivateChatParticipant: Participant? = null
    var privateChatParticipant: Participant? = null

    /**
     * Set once a poor-network report has shown the weak-network indicator, so further poor reports
     * do not post it again. A BEST or MODERATE report clears it, so the next drop shows the
     * indicator again.
     */
    var qualityDown = false
    /**
     * The page the user is viewing, as passed to setCurrentPage. showVadUserOnFirstPage acts only
     * while this equals 1.
     */
    var currentPageNo = 0

    /**
     * The last speaker handled by showVadUserOnFirstPage, so the same speaker is not moved twice
     * in a row. handlePinning resets it to null because it rebuilds the order that the move
     * depended on.
     */
    var previousSpeaker: Participant? = null
    // Total Audio and Video Track
    var totalVideoMap = LinkedHashMap<String, VideoContainer>()

    var conferenceInfoAdditionalMessage: String = ""

    @Inject
    lateinit var sharedPreferences: SharedPreferences
    val conferenceMutableLiveData = MutableLiveData<ConferanceData>()
    val userSpeakLiveData = MutableLiveData<Participant?>()
    val remoteVideosLiveData = MutableLiveData<RemoteVideos>()
    val userSpeakLiveDataForAudioOnly = MutableLiveData<Participant?>()
    val speakParticipantForAudioOnly = MutableLiveData<Participant>()
    val cameraxPreviewViewLiveData = MutableLiveData<PreviewView>()
    val camera2PreviewViewLiveData = MutableLiveData<Camera2PreviewData>()
    val videoMuteStatusLiveData = MutableLiveData<Boolean>(true)
    val audioMuteStatusLiveData = MutableLiveData<Boolean>(true)
    val selectedSingleVideoMutableLiveData = MutableLiveData<MediaContainer?>()
    val enableFullscreenMutableLiveData = MutableLiveData<Boolean>(false)
    val connectionDataMutableLiveData = MutableLiveData<ConnectionData>()
    /**
     * Call IDs pinned by the moderator, in pin order. handlePinning marks the matching videos
     * adminPinned and sorts them by their index in this list.
     */
    var remotePinndedList: ArrayList<String>? = null
    /**
     * True means the local hand is down. handleRaiseHandOptionClick passes the current value to
     * raiseHand and then stores its negation, and onLowerHand sets it back to true.
     */
    val raiseHandMutableLiveData = MutableLiveData<Boolean>(true)
    val recordMutableLiveData = MutableLiveData<Boolean>(false)
    val lockedMutableLiveData = MutableLiveData<Boolean>(false)
    val rtmpStatusMutableLiveData = MutableLiveData<Boolean>(false)
    val contentStatusDataMutableLiveData = MutableLiveData<Boolean>(false)
    val contentPermissionAcceptedOrNot = MutableLiveData<Boolean>(true)
    val conferenceDisconnectionStatusLiveData = MutableLiveData<Boolean>()
    val remoteVideoVisibility = MutableLiveData<Boolean>(true)
    val kickedOutMutableLiveData = MutableLiveData<Boolean>()

    val whiteBoardOpenedLiveData = MutableLiveData<Boolean>(false)
    val pictureInPictureModeEnabled =  MutableLiveData<Boolean>(false)
    // rtmp multi broadcast list
    val multiBroadcastListLiveData = MutableLiveData<List<MultiBroadcastListItem>>()

    val cowatchDataMutableLiveData = MutableLiveData<CowatchData>()
    val cowatchStatus = MutableLiveData<Boolean>(false)
    val cowatchYoutubeInit = MutableLiveData<CowatchData>()
    val cowatchYoutubePlay = MutableLiveData<CowatchData?>()
    val cowatchYoutubePause = MutableLiveData<CowatchData?>()
    val cowatchYoutubeStop = MutableLiveData<CowatchData>()
    val cowatchYoutubeSeek = MutableLiveData<CowatchData>()
    /**
     * The last cowatch seek time seen by handleCowatchVideoSeek, kept as text so that a repeated
     * event carrying the same time does not seek again.
     */
    var youtubeSeektime : String = ""
    var screenShareStatusMutableLiveData = MutableLiveData<Boolean>(false)
    var showScreenShareInAudioCallLivedata = MutableLiveData<Boolean>(false)
    var showCowatchShareInAudioCallLivedata = MutableLiveData<Boolean>(false)
    var contentRevokeConfirmationDialogClose = MutableLiveData<Boolean>(false)
    var screenShareMutableLiveData = MutableLiveData<VideoContainer>()
    var previewMutableLiveData = MutableLiveData<VideoContainer>()
    var meetingEglMutableLiveData = MutableLiveData<EglBase>()
    /**
     * Set when a moderator permits this user's content share. While it is true,
     * requestContentSharePermission opens the share screen without asking again.
     */
    var isContentShareRequestAccepted: Boolean = false
    /**
     * True from sending a content share request until it is answered or cancelled. A second tap
     * while it is true sends a cancel instead of a new request.
     */
    var isContentShareRequested: Boolean = false
    var userinAnotherCall: Boolean = false
    var startContentMutable = MutableLiveData<Boolean>()
    var contentShareStarted = MutableLiveData<Boolean>(false)
    var mcuVideoContainerLiveData = MutableLiveData<VideoContainer>()
    var activeParticipantLiveData: SnapshotStateList<Participant> = mutableStateListOf()
    var passiveParticipantLiveData: SnapshotStateList<Participant> = mutableStateListOf()
    var waitingParticipantLiveData: SnapshotStateList<Participant> = mutableStateListOf()
    lateinit var meetingHelper: SfuMeetingHelper
    var applicationActivityViewModel: ApplicationActivityViewModel? = null
    /**
     * Changed only by the two connection callbacks below.
     */
    private var serviceBound: Boolean = false
    private lateinit var borderOverlayService: BorderOverlayService
    var isCowatchShareStarted = false
    var multiBroadcastEndCallID: String = ""

    var whiteBoarActive = false
    var internalReconnectionLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    var meetingInitialized = false
    var isMeetingExitTypeManually = false
    var isMeetingExitTypeCohost = false
    var isMeetingExitTypeBreakOut = false
    var isMeetingExitTypeRejoinMeeting = false
    var meetingIsExitedBySessionOut = false
    var isCowatchViewerDialogManuallyClosed = false
    var isMeetingDeleted = false
    val breakoutRoomInvitation: MutableLiveData<Participant?> = MutableLiveData()
    val breakoutRoom: MutableLiveData<BreakoutRoomInfo> = MutableLiveData()
    val breakoutRoomRecall: MutableLiveData<BreakoutRoomEnd?> = MutableLiveData()
    val meetingMessageIndicator: MutableLiveData<MeetingIndicator?> = MutableLiveData()


    val brekoutroomInvitationAcceptStatus: MutableLiveData<Boolean> = MutableLiveData()
    val brekoutroomRecallAcceptStatus: MutableLiveData<Boolean> = MutableLiveData()


    var modeValue: String? = null
    val contentPermissionDataMutableLiveData: MutableLiveData<ContentPermissionData> = MutableLiveData()

    val contentRequestStatusMutableLiveData: MutableLiveData<ContentPermissionResponseData?> = MutableLiveData()

    var isVideoUnmuteDialogOpend = false
    var isAudioUnmuteDialogOpend = false
    var webView: WebView? = null
    var meetingSharedViewModel: MeetingSharedViewModel? = null

    val contentShareRequestMutableLiveData: SnapshotStateList<Participant> = mutableStateListOf()

    val contentShareRequestNotificationMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    var agendaFiles:AgendaFiles? = null
    var contentShareParticipant: Participant? = null
    val changeLayoutSuccessMutableLiveData: MutableLiveData<List<LayoutEntity>> = MutableLiveData()

    val changeAudioDeviceMutableLiveData: MutableLiveData<List<AudioDevice>> = MutableLiveData()
    val changeLayoutFailureMutableLiveData: MutableLiveData<String> = MutableLiveData()
    val layoutchangeMutableLiveData: MutableLiveData<String> = MutableLiveData("default")
    val layoutEmptylistMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    var isMediaServerV1 = false

    private lateinit var commonUtils: CommonUtils
    lateinit var currentDate: Date

    lateinit var lastDate: Date
    private var detectMeetingInactivityTimer: CountDownTimer? = null
    val authenticateMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val secureMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * A sliding window of the three most recent speakers in an audio-only call, filled by
     * addAndFindSpeakParticipantForAudioOnly.
     */
    val speakParticipantListForAudioOnlyVad: MutableList<Participant> = mutableListOf()

    var activeChats: MutableList<Chat> = mutableListOf()



    var passiveChats: MutableList<Chat> = mutableListOf()
    var waitingRoomChat: MutableList<Chat> = mutableListOf()
    var activeChatMutable: SnapshotStateList<Chat> = mutableStateListOf()

    /**
     * Private conversations keyed by the peer's requestID, so a conversation stays with the same
     * person. The callID stored in each entry is refreshed by updateParticipantStatus, and
     * getParticipant matches on that callID.
     */
    var privateChatMap: ConcurrentHashMap<String, PrivateChatAndParticipant> = ConcurrentHashMap()

    var privateChatMutableListLiveData: SnapshotStateList<PrivateChatAndParticipant> = mutableStateListOf()

    var passiveChatMutable: SnapshotStateList<Chat> = mutableStateListOf()
    var waitingRoomChatMutable: SnapshotStateList<Chat> = mutableStateListOf()

    /**
     * When true, setChatTabFirstTime builds the chat tabs as soon as the data it needs is present,
     * and then sets it back to false. setAllChatData and setChatTabs also set it to false.
     */
    var chatTabNotInitialized: Boolean = false
    val revokeContentPermissionMutableLiveData=MutableLiveData<Boolean>(false)
    val cohostTokenVerifySuccessLiveData = MutableLiveData<ConferanceData>()
    val muteOnJoinEnabledLiveData = MutableLiveData<Boolean>()
    val needContentPermissionEnabledLiveData = MutableLiveData<Boolean>()
    val activeWaitingRoomEnabledLiveData = MutableLiveData<Boolean>()

    val passiveWaitingRoomEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val autoHidePreviewEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val hideRemoteVideoOnScreenShareEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    var fileAttachmentLiveData: MutableLiveData<FileAttachmentResponse> = MutableLiveData()

    val showNotificationBadgeForChat = MutableLiveData<Boolean>(false)
    @JvmField
    var showNotificationBadgeLiveData = MutableLiveData(false)

    val conferenceInfoMutableLiveData = MutableLiveData<ConferenceInfo>()
    // Liveconfrence info
    val h323GatewayInfo = MutableLiveData<List<String>>()
    val sipGatewayInfo = MutableLiveData<List<String>>()

    val modeActiveLiveData = MutableLiveData<Boolean>(false)
    val modePassiveLiveData = MutableLiveData<Boolean>(false)
    val modeWaitingLiveData = MutableLiveData<Boolean>(false)
    val audioOutDeviceNameLiveData = MutableLiveData<String>("SPEAKER")
    val modeChangeLiveData = MutableLiveData<Mode>()
    val demotedLiveData = MutableLiveData<Boolean>(false)
    val handRaiseCountLiveData = MutableLiveData<Int>(0)
    val webinarStatusMutableLiveData = MutableLiveData<Boolean>(false)
    val featureMutableLiveData = MutableLiveData<Feature>()
    var isFeedbackFormEnabled: Boolean = false
    var meetingRating: Int = 0
    var isDeleteChatEnabled: Boolean = false
    val closeAllDialogsLiveData = MutableLiveData<Boolean>()
    val whiteBoardOnChangeLiveData = MutableLiveData<String?>()
    val vadVisibilityLiveData = MutableLiveData<Boolean>(false)
    val vadIconLiveData = MutableLiveData<Int>(R.drawable.ic_sound_1)
    private val TAG = "SfuMeetingViewModel"
    /**
     * Step of the speaking-indicator animation run by setSpeakerIcon. Values 1 to 4 pick one of
     * four drawables; any other value posts nothing for that step.
     */
    var imagePosition = 0
    private var speakerIconJob: Job? = null
    var cowatchVideoViewerFragmentV2: CowatchVideoViewerFragmentV2? = null
    var screenShareStatusForWhiteBoard = MutableLiveData<Boolean>(false)
    val lastParticipantExitLiveData = MutableLiveData<Boolean>(false)
    var showAudioOnlyAlertDialog = MutableLiveData<Boolean>()
    val whiteBoardInitLiveData= MutableLiveData<String?>()

    val whiteBoardVolatileChangeLiveData = MutableLiveData<String>()

    // smart app event liveData
    val smartAppEventMutableLiveData = MutableLiveData<SmartAppEventData>()

    // map for show transcript in ui
    var transcriptMap: SnapshotStateMap<String, Transcript> = mutableStateMapOf()

    val transcriptionStatus = MutableLiveData<TranscriptionData>()

    val showTranscriptionViewer = MutableLiveData<Boolean>(false)
    val openTranscriptionLanguageChooserDialog = MutableLiveData<Boolean>(false)
    val showTranscriptionNotification = MutableLiveData<Boolean>(false)
    var remoteVideoOnScreenshareLiveData: MutableLiveData<VideoContainer> = MutableLiveData()
    /**
     * The orientation seen at the last cowatch player reload. resizeCowatchWindow reloads the
     * player only when the current orientation differs from this value.
     */
    var lastOrientation = 0
    var showPrivateChatScreen: MutableLiveData<Boolean> = MutableLiveData(false)
    var showDeleteChatBottomSheet: MutableLiveData<Boolean> = MutableLiveData(false)
    var chatTypesList: SnapshotStateList<ChatTypeData> = mutableStateListOf()

    var showChatDeleteDialog: MutableLiveData<Boolean> = MutableLiveData(false)
    /*
    * Meeting control iCons
    * */

    /** Process connection object */
    // Binds the border overlay service and hands it this view model once connected
    private val connection = object : ServiceConnection {
        // Runs once the bind started by startOverlayService succeeds. The binder is the service's
        // LocalBinder, so the cast gives the service object itself, and initService hands that
        // service this view model.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            serviceBound = true
            val binder = service as BorderOverlayService.LocalBinder
            borderOverlayService = binder.getService()
            borderOverlayService.initService(this@SfuMeetingViewModel)

        }

        // Only the flag is cleared; borderOverlayService keeps its last reference.
        override fun onServiceDisconnected(name: ComponentName?) {
            serviceBound = false
            Log.e(TAG, "onServiceDisconnected: ")
        }
    }

    /**
     * Saves latest interaction on the meeting screen.
     * Whenever meeting screen is updates, it will automatically update interaction timeStamp
     */
    private val _lastInteractionTimestamp = MutableLiveData<Long>()


    /**
     * Flag to determine if meeting controls should be visible
     */
    val shouldShowControls = MutableLiveData(false)


    var callStateListenerRegistered: Boolean = false

    /**
     * Scans every active participant and keeps the name of the one whose callID equals the current
     * speaker's; if several match, the last one wins. The result is empty when nobody is speaking
     * or the speaker is no longer in the active list.
     */
    val speakerName: String
        get() {
            val userSpeakValue = userSpeakLiveData.value
            var name = ""
            for (participant in activeParticipantLiveData) {
                if (participant.callID == userSpeakValue?.callID) {
                    name = participant.name.toString()
                }
            }
            return name
        }


    fun assignConferenceManager(conferenceManager: IConferenceFunctions) {
        this.conferenceManager = conferenceManager
    }

    /**
     * Must run before any other method, since it sets the lateinit fields. Order matters:
     * meetingRepo and commonUtils are created before callLayoutsApi, callAgendaApi and later
     * initMeeting use them, and conferenceData is set before callAgendaApi and setAllChatData read
     * its token and meetingId. meetingSharedViewModel must already be assigned for setAllChatData
     * to restore cached chat.
     */
    fun initialize(
        context: Context,
        sfuMeetingFragment: SfuMeetingFragment,
        meetingHelper: SfuMeetingHelper,
        conferenceData: ConferanceData,
        applicationActivityViewModel: ApplicationActivityViewModel
    ) {
        this.context = context
        this.sfuMeetingFragment = sfuMeetingFragment
        this.meetingHelper = meetingHelper
        this.conferenceData = conferenceData
        this.applicationActivityViewModel=applicationActivityViewModel
        meetingRepo = MeetingRepo(this, meetingApis)
        commonUtils = CommonUtils(
            sfuMeetingFragment.activity, sfuMeetingFragment,
            this
        )
        // Starts the speaking-indicator loop. It re-schedules itself every 250 ms on
        // viewModelScope, so it stops only when the view model is cleared.
        setSpeakerIcon()
        callLayoutsApi()
        callAgendaApi()
        setAllChatData()
        getConfigs()
        // Called with the default argument, so it toggles the controls from their initial hidden
        // state to shown and schedules the first auto-hide.
        updateMeetingControlIConsVisibilityOnInteraction()

        // Only the exact value "V1" sets the flag. A missing feature block leaves it false, which
        // stops onQualityUpdate from offering the audio-only dialog.
        isMediaServerV1 = brandingConfiguration.feature?.mediaServer == "V1"
    }

    private fun getConfigs() {
        // The four branding flags are read once, here. Later changes to the branding configuration
        // reach these fields only if getConfigs runs again.
        isNeedToShowChatDeleteDialog =
            ConfigUtils.getChatDeleteConfirmationEnabled(brandingConfiguration)
        isDeleteChatEnabled =
            ConfigUtils.getChatDeleteEnabledForModerator(brandingConfiguration)
        conferenceInfoAdditionalMessage =
            ConfigUtils.getConferenceInfoAdditionalMessageOnCopy(brandingConfiguration)
        isFeedbackFormEnabled =
            ConfigUtils.getFeedbackformEnabled(brandingConfiguration)
    }

    /**
     * Restores chat cached in the shared view model under this meetingId. Each plain list is
     * refilled first and its snapshot list is then rebuilt from it: Compose reads the snapshot
     * lists, while the update methods append to the plain lists and copy them over. Nothing
     * changes when the shared map is empty or has no entry for this meeting.
     */
    private fun setAllChatData() {
        if (!meetingSharedViewModel?.allChatMap.isNullOrEmpty()) {
            Log.d(TAG, "setAllChatData: hashmap not null" + conferenceData.meetingId)
            Log.d(TAG, "setAllChatData: hashmap not null" + meetingSharedViewModel?.allChatMap)
            var allChatData: AllChatData? = null
            meetingSharedViewModel?.allChatMap?.let {
                allChatData = it[conferenceData.meetingId]
            }
            allChatData?.let { data ->
                Log.d(TAG, "setAllChatData: chat available")

                // Active
                activeChats.clear()
                data.activeChatMutable?.let { activeChats.addAll(it) }
                activeChatMutable.clear()
                activeChatMutable.addAll(activeChats)

                // Passive
                passiveChats.clear()
                data.passiveChatMutable?.let { passiveChats.addAll(it) }
                passiveChatMutable.clear()
                passiveChatMutable.addAll(passiveChats)

                // Waiting Room
                waitingRoomChat.clear()
                data.waitingRoomChatMutable?.let { waitingRoomChat.addAll(it) }
                waitingRoomChatMutable.clear()
                waitingRoomChatMutable.addAll(waitingRoomChat)

                // Private
                privateChatMap.clear()
                // The sorted snapshot list of private chats is not rebuilt here.
                // updatePrivateChatMutableListLiveData does that, for example through
                // updateParticipantStatus on the next onParticipants.
                data.privateChatMap?.let { privateChatMap.putAll(it) }

                // A cached tab list replaces the current one only when it is non-empty. It then
                // counts as initialized, so setChatTabFirstTime does not rebuild it.
                if(data.chatTypesList?.isNotEmpty()==true){
                    chatTabNotInitialized=false
                    chatTypesList.clear()
                    data.chatTypesList?.let { chatTypesList.addAll(it) }

                }


            } ?: run {
                Log.d(TAG, "setAllChatData: chat not available")
            }


        } else {
            Log.d(TAG, "setAllChatData: hashmap null")
        }
    }

    /**
     * The agenda is requested only when the brand config exists and MEETING_AGENDA_ENABLED is
     * true. In that case the conference token and meetingId must be non-null, or the !! throws.
     */
    private fun callAgendaApi() {
        var agendaEnabled = false
        brandingConfiguration.brand?.config?.let {
            if (it.MEETING_AGENDA_ENABLED) {
                agendaEnabled = true
            }
        }

        if (agendaEnabled) {
            meetingRepo.callAgendaApi(conferenceData.token!!, conferenceData.meetingId!!)
        }
    }

    /**
     * The join runs only on the first call per view model, guarded by meetingInitialized. Later
     * calls, for example after the fragment's view is recreated, only install the Compose content
     * on the new binding.
     */
    fun initMeeting(conferanceData: ConferanceData?, binding: FragmentSfuMeetingBinding?) {
        if (!meetingInitialized) {
            confernceParam = commonUtils.generateMeetingParameters(conferanceData)
            if (conferanceData != null) {
                // For a breakout room, the parent meeting ID is copied into the join parameters.
                // It must be non-null whenever breakout is true.
                if (conferanceData.breakout) {
                    confernceParam?.parentMeetingId = conferanceData.breakoutParentMeetingID!!
                }
            }
            // joinConference must return a non-null manager. The result is stored directly and
            // then passed through assignConferenceManager as well.
            conferenceManager = ApplicationActivity.vc.joinConference(confernceParam!!)!!
            assignConferenceManager(conferenceManager!!)

            // Order after joining: conference info is requested, the join flag is set so it is not
            // repeated, a tab build is tried (it waits until connection data and conference info
            // exist), and the 20 second no-event watchdog starts.
            loadConferenceInfo()
            meetingInitialized = true
            setChatTabFirstTime()
            reconnectMeetingIfNoMeetingEvetnsFired()
        }

        if (binding != null) {
            binding.myComposable.setContent {
                // The theme follows the system dark setting at composition time. If the chosen
                // theme is null, nothing is rendered.
                val currentTheme: AppColors? = if (isSystemInDarkTheme()) {
                    themingConfiguration?.darkTheme
                } else {
                    themingConfiguration?.lightTheme
                }

                currentTheme?.let {
                    AppTheme(
                        colors = it
                    ) {
                        MeetingScreenContent(this@SfuMeetingViewModel)
                    }
                }

            }
        }
    }

    // Reconnects when no connection data has arrived within 20 seconds and the meeting is not in waiting mode
    private fun reconnectMeetingIfNoMeetingEvetnsFired() {
        // 20000 ms in total with 1000 ms ticks that do nothing, so only onFinish matters.
        // connectionData is set by onConnectionSuccess. If it is still null after 20 s and the
        // user is not in waiting mode, reconnectMeeting leaves the conference. modeWaitingLiveData
        // starts as false, so the !! holds unless null is posted.
        detectMeetingInactivityTimer =
            object : CountDownTimer(20000, 1000) {
                override fun onTick(l: Long) {}
                override fun onFinish() {
                    val modeWaiting = modeWaitingLiveData.value!!
                    if (connectionData == null && !modeWaiting) {
                        reconnectMeeting()
                    }
                }
            }.start()
    }


    /**
     * Navigates only while the meeting screen itself is the current destination, so a tap while
     * another dialog is on top does not open the options over it. The fullscreen flag is passed as
     * a navigation argument.
     */
    fun openVideoOptions(fullScreen: Boolean) {
        if (sfuMeetingFragment?.findNavController()
                ?.currentDestination?.id == R.id.sfuMeetingFragment
        ) {
            val arg = Bundle()
            arg.putBoolean("fullscreen", fullScreen)
            Navigation.findNavController(sfuMeetingFragment!!.requireView())
                .navigate(R.id.videoOptionsBottomsheet, arg)
        }
    }

    fun openMeetingOptions() {
        if (sfuMeetingFragment?.findNavController()
                ?.currentDestination?.id == R.id.sfuMeetingFragment
        ) Navigation.findNavController(sfuMeetingFragment!!.requireView())
            .navigate(R.id.meetingMoreOptionsV2Fragment)
    }
    fun openChats() {
        if (sfuMeetingFragment?.findNavController()
                ?.currentDestination?.id == R.id.sfuMeetingFragment
        ) Navigation.findNavController(sfuMeetingFragment!!.requireView())
            .navigate(R.id.chatsV2Fragment)
    }
    fun openAudioDeviceSelectionDialog() {
        if (sfuMeetingFragment?.findNavController()
                ?.currentDestination?.id == R.id.sfuMeetingFragment
        ) Navigation.findNavController(sfuMeetingFragment!!.requireView())
            .navigate(R.id.changeAudioOutputDeviceFragmentV2)
    }

    /**
     * Compares the local role with the literal "moderator". Returns false before the join, while
     * conferenceManager or me() is null.
     */
    fun isModerator(): Boolean {
        return (conferenceManager?.me()?.role == "moderator")
    }

    fun handleRaiseHandOptionClick() {
        // The current value is sent to raiseHand and then inverted. Example: true (hand down)
        // calls raiseHand(true) and stores false.
        val handRaised = raiseHandMutableLiveData.value!!
        conferenceManager?.raiseHand(handRaised)
        raiseHandMutableLiveData.postValue(!handRaised)
    }


    // Keeps the last three speakers and posts the speaker once all of them are the same participant.
    fun addAndFindSpeakParticipantForAudioOnly(participant: Participant) {
        // Example: the window holds [A, A, B] and B speaks, giving [A, B, B]; two distinct IDs
        // remain, so nothing is posted. Another B gives [B, B, B], and B is posted. The very first
        // speaker is posted at once, because a one-item window has one distinct ID.
        speakParticipantListForAudioOnlyVad.add(participant)
        if (speakParticipantListForAudioOnlyVad.size > 3) {
            speakParticipantListForAudioOnlyVad.removeAt(0)
        }
        updateMostFrequentSpeakParticipant()
    }

    /**
     * Posts the first entry of the window only when every entry has the same callID. The capacity
     * of 10 only sizes the list's allocation; the window itself never holds more than three.
     */
    private fun updateMostFrequentSpeakParticipant() {
        val speakerCallIds = ArrayList<String?>(10)
        for (item in speakParticipantListForAudioOnlyVad) {
            speakerCallIds.add(item.callID)
        }
        val distinctCallIds: Collection<String?> = speakerCallIds.distinct()
        if (distinctCallIds.size == 1) {
            VCLogger.print(TAG, "onUserSpeaks : updateMostFrequentWord ${speakParticipantListForAudioOnlyVad.first().name}")
            speakParticipantForAudioOnly.postValue(speakParticipantListForAudioOnlyVad.first())
        }
    }

    fun openMeetingExitDialog() {
        if (sfuMeetingFragment?.findNavController()?.currentDestination?.id == R.id.sfuMeetingFragment) {
            Navigation.findNavController(sfuMeetingFragment!!.requireView())
                .navigate(R.id.exitDialogFragmentV2)
        }
    }

    fun handleDeleteConference() {
        // Uses the last conference data posted to conferenceMutableLiveData; throws if none has
        // been posted or it has no meetingId.
        val data = conferenceMutableLiveData.value!!
        meetingRepo.deleteConference(data.meetingId!!)
    }

    fun requestToMakeCoHost(participant: Participant?) {
        // Builds the bearer token from the latest conference data. A null participant sends
        // nothing; otherwise the repository receives the call ID wrapper together with the
        // participant.
        val accessToken = Utilities.prepareBearerToken(conferenceMutableLiveData.value!!.token)
        val conferenceID = conferenceMutableLiveData.value!!.meetingId

        participant?.let {
            val coHostCallId = CoHostCallId(it.callID)
            meetingRepo.makeCoHost(accessToken!!, conferenceID!!, coHostCallId, it)
        }
    }

    fun makeCoHosts(coHostToken: CoHostToken, participant: Participant) {
        // The cohost token is applied through the participant's own makeCoHost, and only once the
        // conference exists.
        if (conferenceManager != null) {
            participant.makeCoHost(coHostToken.token)
        }
    }

    /**
     * A "clear" message deletes an earlier one: the target is the message whose id equals the
     * clear's data and whose sender equals the first entry of its of list. Any other message is
     * appended. In both cases the snapshot list is rebuilt from activeChats.
     */
    fun updateActiveChat(chat: Chat) {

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

        activeChatMutable.clear()
        activeChatMutable.addAll(activeChats)
    }

    /**
     * For each private conversation, marks it available only if an active participant has the same
     * requestID, and copies that participant's current callID into the entry. This keeps
     * getParticipant, which matches by callID, finding the peer. The sorted list is then
     * republished.
     */
    fun updateParticipantStatus() {
        for (key in privateChatMap.keys) {
            val participants =
                activeParticipantLiveData.find { participant -> participant.requestID == key }
            privateChatMap[key]?.available = participants != null
            if (participants?.callID != null) {
                privateChatMap[key]?.participant?.callID = participants!!.callID
            }
        }
        updatePrivateChatMutableListLiveData()

    }


    /**
     * The peer is chat.to when the local user sent the message, otherwise chat.from. The peer is
     * looked up only among active participants.
     */
    fun updatePrivateChat(chat: Chat) {
        val from = chat.from
        val currentUserCallId = conferenceManager?.me()?.callID
        val participant: Participant?
        participant =
            if (from == currentUserCallId) getParticipant(chat.to) else getParticipant(chat.from)
        // If the peer is not in the active list, the message is not stored, but the list is still
        // republished below.
        participant?.let {
            if (privateChatMap.containsKey(participant.requestID)) {
                // For an existing conversation, a "clear" marks the matching message deleted,
                // using the same id and sender rule as updateActiveChat.
                if (chat.chat == "clear") {
                    privateChatMap[participant.requestID]!!.chats.find { it.id == chat.data && it.from == chat.of?.first() }
                        ?.let {
                            it.deleted = true
                        }
                } else {
                    privateChatMap[participant.requestID]!!.chats.add(chat)
                }
            } else {
                // A first message from a new peer opens a new entry marked available.
                val list = ArrayList<Chat>()
                list.add(chat)
                val privateChatAndParticipant =
                    PrivateChatAndParticipant(
                        list, participant, true)
                privateChatMap.put(participant.requestID, privateChatAndParticipant)
            }


            // While this conversation is on screen, its unread count is held at zero and the
            // method returns after republishing.
            if (showPrivateChatScreen.value == true && participant.requestID == privateChatParticipant?.requestID) {

                privateChatMap[participant.requestID]?.chatCount = 0
                updatePrivateChatMutableListLiveData()
                return

            }

            // The unread count grows by one for each new message that arrives while the
            // conversation is not shown.
            if (chat.chat != "clear") {
                privateChatMap[participant.requestID]?.chatCount =
                    privateChatMap[participant.requestID]!!.chatCount + 1
            }


        }
        updatePrivateChatMutableListLiveData()


    }



    /**
     * Sorted by unread count, highest first. The sort is stable, so entries with equal counts keep
     * the map's iteration order, which a ConcurrentHashMap does not fix.
     */
    fun updatePrivateChatMutableListLiveData() {
        privateChatMutableListLiveData.clear()
        val tempPrivateChatList = mutableListOf<PrivateChatAndParticipant>()
        for (value in privateChatMap.values) {
            tempPrivateChatList.add(value)
        }

        val sortedList = tempPrivateChatList.sortedByDescending { it.chatCount }
        privateChatMutableListLiveData.addAll(sortedList)
    }

    /**
     * Matches on callID among active participants only, so passive or waiting users are never
     * found.
     */
    private fun getParticipant(callId: String?): Participant? {
        for (value in activeParticipantLiveData) {
            if (value.callID == callId) {
                return value
            }
        }
        return null
    }

    /**
     * Opening a conversation resets its unread count, or creates an empty entry marked available
     * if none exists, and then republishes the sorted list.
     */
    fun startPrivateChat(participant: Participant) {
        currentPrivateChatParticipant = participant
        if (privateChatMap.containsKey(participant.requestID)) {
            privateChatMap[participant.requestID]?.chatCount = 0
        } else {
            privateChatMap[participant.requestID] =
                PrivateChatAndParticipant(arrayListOf(), participant, true)
        }
        updatePrivateChatMutableListLiveData()
    }

    /**
     * Applies the same clear-or-append rule as updateActiveChat, but deletedByMe is not copied
     * onto the deleted message.
     */
    fun updatePassiveChat(chat: Chat) {
        if (chat.chat == "clear") {
            val chat = passiveChats.find { it.id == chat.data && it.from == chat.of?.first() }
            chat?.deleted = true
        } else {
            passiveChats.add(chat)
        }
        passiveChatMutable.clear()
        passiveChatMutable.addAll(passiveChats)
    }

    /**
     * Same handling for waiting-room chat.
     */
    fun updateWaitingChat(chat: Chat) {
        if (chat.chat == "clear") {
            val chat = waitingRoomChat.find { it.id == chat.data && it.from == chat.of?.first() }
            chat?.deleted = true
        } else {
            waitingRoomChat.add(chat)
        }
        waitingRoomChatMutable.clear()
        waitingRoomChatMutable.addAll(waitingRoomChat)
    }

    /**
     * Copies the changed pins into conferenceInfo and sends it to the server.
     */
    fun meetingInfoEdit(
        conferenceInfo: ConferenceInfo?,
        activePin: String?,
        passivePin: String?,
        h323Pin: String?
    ) {
        val conferanceData = conferenceMutableLiveData.value
        val token = Utilities.prepareBearerToken(conferanceData?.token)
        val meetingId = conferenceInfo?.meetingID
        // Uses the nullable String equals extension, so two nulls count as equal and nothing
        // changes. If activePin is null while a password exists, the !! throws.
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
        // The token, meetingId and conferenceInfo must all be non-null here.
        meetingRepo?.updateMeetingPasswords(token!!, meetingId!!, conferenceInfo!!)
    }

    /**
     * Unlike the options methods, these three navigate without checking the current destination.
     */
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

    /**
     * Each call shows the speaking box and records the time in lastDate; the check 8 s later hides
     * the box only if more than 5 whole seconds have passed since the latest call. Example: calls
     * at 0 s and 4 s. The first check, at 8 s, sees 4 s and keeps the box. The second check, at 12
     * s, sees 8 s and hides it, also clearing the speaker.
     */
    fun hideVadAfterDelay() {
        // Show the VAD Box immediately
        vadVisibilityLiveData.postValue(true)
        // Handler() without arguments uses the calling thread's Looper, so this must be called
        // from a thread that has one.
        lastDate = Calendar.getInstance().time

        // Hide the VAD Box after a delay
        Handler().postDelayed({
            currentDate = Calendar.getInstance().time
            val diff = (currentDate.time - lastDate.time) / 1000
            if (diff > 5) {
                vadVisibilityLiveData.postValue(false)
                userSpeakLiveData.postValue(null)
            }
        }, 8000)
    }

    /**
     * Each step posts the drawable for imagePosition, advances it and schedules the next step
     * after 250 ms. At 4 the position is reset before the increment.
     */
    fun setSpeakerIcon() {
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
        speakerIconJob?.cancel()
        // Cancelling the previous job first leaves a single pending step, so repeated calls do not
        // start loops running side by side.
        speakerIconJob = viewModelScope.launch {
            delay(250)
            setSpeakerIcon()
        }
    }

    /**
     * The repository receives the bearer token and meeting number. onConferenceInfo and
     * onConferenceInfoUpdate both call this to refetch.
     */
    fun loadConferenceInfo() {
        val token = Utilities.prepareBearerToken(conferenceData!!.token)
        val meetingNumber = conferenceData!!.meetingId
        meetingRepo!!.fetchConferenceInfo(token!!, meetingNumber!!)
    }

    /**
     * Sends the cohost token received from the conference to the server, authorized with this
     * meeting's token.
     */
    fun verifyCohostToken(cohostToken: String) {
        val tokenParam = Utilities.prepareBearerToken(conferenceData!!.token)
        val token = CoHostToken(cohostToken)
        val meetingId = conferenceData!!.meetingId
        meetingRepo!!.verifyCohostToken(tokenParam!!, meetingId!!, token)
    }

    /**
     * Builds new meeting data from the server response. It keeps the current audio-only setting
     * (false if unknown) and configuration, posts the result, and then leaves the conference.
     */
    fun setCohostMeetingDataFromServer(meetingDataFromServer: MeetingDataFromServer) {
        meetingSharedViewModel?.cohostStatusForRecordingNotify = true
        val value = conferenceMutableLiveData.value
        val meetingData =
            KotlinUtlis.createMeetingData(meetingDataFromServer, value?.audioOnlyCall ?: false)
        meetingData.configuration = value?.configuration
        cohostTokenVerifySuccessLiveData.postValue(meetingData)
        // The exit reason is set before leaveMeeting, so it is already in place when the exit is
        // reported.
        isMeetingExitTypeCohost = true
        conferenceManager?.leaveMeeting(ExitType.EXIT)
    }

    fun handleContentShare() {
        // Moderators, and any user when content permission is not required, open the share screen
        // directly. Everyone else goes through the request flow. Connection data must have
        // arrived, or the !! throws.
        val connectionData = connectionDataMutableLiveData.value
        if (connectionData!!.role == "moderator" || !connectionData.needsContentPermission) {
            // Moderators can always open the co-watch share
            openCowatchShare()
        } else {
            requestContentSharePermission()
        }
    }

    /**
     * Three states: already permitted opens the share screen; not yet requested sends a request;
     * already requested sends a cancel.
     */
    private fun requestContentSharePermission() {
        if (isContentShareRequestAccepted) {
            openCowatchShare()
        } else {
            if (!isContentShareRequested) {
                contentPermissionAcceptedOrNot.postValue(false)
                contentSharePermissionSend(true)
            } else {
                contentSharePermissionSend(false)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun setTranscriptionData(connectionData: ConnectionData) {

        val meetingID = connectionData.meetingID ?: ""
        // transcript map
        if (meetingSharedViewModel?.allTranscriptMaps?.get(meetingID) != null) {
            // Reusing the shared map object means later transcripts land in the same cached map.
            // The cast is unchecked.
            val mutableMap =
                meetingSharedViewModel?.allTranscriptMaps?.get(meetingID)
            transcriptMap = mutableMap as SnapshotStateMap<String, Transcript>

        }
        // update the transcript notification data
        val showNotificationTranscription =
            meetingSharedViewModel?.transcriptionNotificationMap?.get(meetingID)
                ?: connectionData.transcriptionStarted
        // The stored notification state, when present, wins over the server's transcriptionStarted
        // flag.
        showTranscriptionNotification.postValue(showNotificationTranscription)

        // Only a running transcription is reported, with status "started" and the connection's
        // language code.
        if (connectionData.transcriptionStarted) {
            transcriptionStatus.postValue(
                TranscriptionData(
                    connectionData.transcriptionLangCode,
                    "started", ""
                )
            )
        }


    }

    private fun handleRecordFromConnectionSuccess(connectionData: ConnectionData) {
        // Records whether recording is running when the connection is made; onRecord keeps it
        // current afterwards.
        recordMutableLiveData.postValue(connectionData.record)
    }

    // send or cancel the content share request
    private fun contentSharePermissionSend(isOnCheckedChanged: Boolean) {

        // The server event carries a JSON body of the form {"permission": true} for a request or
        // {"permission": false} for a cancel.
        val jsonObject = JSONObject()
        jsonObject.put("permission", isOnCheckedChanged)

        conferenceManager!!.sendDataToServer("request-content-permission", jsonObject.toString())
        // A request disables the permission control until an answer arrives (false is posted to
        // contentPermissionAcceptedOrNot). A cancel enables it again.
        if (isOnCheckedChanged) {
            Utilities.meetingToasts(context, context!!.getString(R.string.waiting_for_approval))

            isContentShareRequested = true
        } else {
            Utilities.meetingToasts(context, context!!.getString(R.string.cancelled))
            contentPermissionAcceptedOrNot.postValue(true)
            isContentShareRequested = false
        }
    }

    /**
     * Only answers addressed to this user's callID are handled. Connection data must exist,
     * because it is read before the null check on the response.
     */
    private fun handleContentRequestStatus(contentPermissionResponseData: ContentPermissionResponseData?) {
        val currentCallID = connectionDataMutableLiveData.value!!.callID
        if (contentPermissionResponseData == null) return
        if (currentCallID == contentPermissionResponseData.to) {
            // A grant opens the share screen, starts a 300000 ms (five minute) timer and clears
            // the posted status. A refusal shows a toast and resets both request flags so a new
            // request can be sent.
            if (contentPermissionResponseData.permitted) {
                isContentShareRequestAccepted = true
                contentPermissionAcceptedOrNot.postValue(true)
                startContetnSahreRequestCountTimer(300000).start()
                openCowatchShare()
                contentRequestStatusMutableLiveData.postValue(null)
            } else {
                Utilities.meetingToasts(context, context!!.getString(R.string.declined_your_request))
                contentPermissionAcceptedOrNot.postValue(true)
                isContentShareRequestAccepted = false
                isContentShareRequested = false
                contentRequestStatusMutableLiveData.postValue(null)
            }
        }

    }

    /**
     * Returns a timer that has not been started; the caller must call start.
     */
    fun startContetnSahreRequestCountTimer(totalTime: Long): CountDownTimer {
        return object : CountDownTimer(totalTime, 1000) {
            override fun onTick(l: Long) {
                if (!isContentShareRequestAccepted) {
                    startContetnSahreRequestCountTimer(3000).cancel()
                }
            }

            /**
             * When it runs out, a not-permitted response is posted only if acceptance has been
             * cleared by then.
             */
            override fun onFinish() {
                if (!isContentShareRequestAccepted) {
                    val entity = ContentPermissionResponseData()
                    entity.permitted = false
                    contentRequestStatusMutableLiveData.postValue(entity)
                }
            }
        }
    }


    /**
     * Navigates without checking the current destination.
     */
    private fun openCowatchShare() {
        val moderatorHomeFragment = sfuMeetingFragment
        val navController =
            Navigation.findNavController(moderatorHomeFragment.requireView())
        navController.navigate(R.id.cowatchShareBaseFragmentV2)
    }

    fun handleKickOut() {
        // Resets the kicked-out flag before navigating, so an observer of the flag does not open
        // the dialog a second time.
        kickedOutMutableLiveData.postValue(false)
        val conferenceFragment =
            sfuMeetingFragment
        val navController =
            Navigation.findNavController(conferenceFragment.requireView())
        navController.navigate(R.id.kickoutDialogFragmentV2)
    }

    /**
     * The home destination depends on whether chat is one of the bottom navigation items.
     */
    fun moveToHomePage() {
      //   checking the chat option in bottom navigation based on that redirected to chatbase fragment and conference fragment
        if (KotlinUtlis.isChatOptionInBottomNav(applicationActivityViewModel)){
          //  if chat option in bottom naviation redirect to chat sceeen
            gotoToHome(true)
        }else{
            gotoToHome(false)
        }

    }

    fun gotoToHome(instantMessageEnabled : Boolean) {
        // Popping up to and including the meeting screen removes it from the back stack, so Back
        // does not return to the ended meeting. The same applies to login, reconnection and
        // rejoin.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.sfuMeetingFragment, true)
            .build()
        if (instantMessageEnabled){
            Navigation.findNavController(sfuMeetingFragment.requireView())
                .navigate(R.id.chatBaseFragment,null, navOptions)
        }else{
            Navigation.findNavController(sfuMeetingFragment.requireView())
                .navigate(R.id.conferenceFragment, null, navOptions)
        }
    }

    fun moveToLoginPage() {

        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.sfuMeetingFragment, true)
            .build()
        Navigation.findNavController(sfuMeetingFragment.requireView())
            .navigate(R.id.loginFragment, null, navOptions)
    }

    fun moveToReconnectionFragment() {
        val bundle = Bundle()
        // The reconnection screen receives the current conference data under "params".
        bundle.putParcelable("params", conferenceData)
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.sfuMeetingFragment, true)
            .build()
        Navigation.findNavController(sfuMeetingFragment.requireView())
            .navigate(R.id.reconnectionFragmentV2, bundle, navOptions)

    }

    override fun onChat(type: ChatType, chat: Chat) {
        // Every message from the conference is marked incoming and not deleted by the local user
        // before it is routed.
        chat.isInComing=true
        chat.deletedByMe=false

        when (type) {
            ChatType.ACTIVE -> {
                // An ACTIVE message with no recipient goes to the group chat; one with a recipient
                // goes to the private chat with that peer.
                if (chat.to.isNullOrEmpty()) {
                    updateActiveChat(chat)
                    if (chat.chat != "clear") {
                        setNewChatNotification("active-chat", true)
                        setNotificationBadgeForChat(true)
                    }
                } else {
                    updatePrivateChat(chat)
                    if (chat.chat != "clear") {
                        val participant: Participant? =
                            if (chat.from == conferenceManager?.me()?.callID) {
                                getParticipant(chat.to)
                            } else {
                                getParticipant(chat.from)
                            }
                        // While the private chat screen is open, the tab dot is set only for
                        // messages from a peer other than the one on screen. The chat badge is set
                        // either way.
                        if (showPrivateChatScreen.value==true) {
                            if (participant?.requestID!=privateChatParticipant?.requestID) {
                                setNewChatNotification(
                                    "private-chat",
                                    true
                                )
                            }
                        } else {
                            setNewChatNotification("private-chat", true)

                        }


                        setNotificationBadgeForChat(true)
                    }
                }
            }

            ChatType.PASSIVE -> {
                // Passive and waiting-room messages follow the same rule: "clear" messages update
                // the list but raise no dot or badge.
                updatePassiveChat(chat)
                if (chat.chat != "clear") {
                    setNewChatNotification("passive-chat", true)
                    setNotificationBadgeForChat(true)
                }
            }

            ChatType.WAITING -> {
                updateWaitingChat(chat)
                if (chat.chat != "clear") {
                    setNewChatNotification("waiting-room-chat", true)
                    setNotificationBadgeForChat(true)
                }
            }

            else -> {}
        }
    }

    /**
     * The flag is set on an item inside a copy of the list, and then the whole snapshot list is
     * replaced; changing a field of an item alone does not notify the snapshot list's observers.
     * If no tab has this type, only the replacement happens.
     */
    fun setNewChatNotification(chatType: String, available: Boolean) {
        val updatedChatTypes = ArrayList<ChatTypeData>()
        updatedChatTypes.addAll(chatTypesList)
        val chatTypeData = updatedChatTypes.firstOrNull { it.chatType == chatType }
        chatTypeData?.newChatAvailable = available
        chatTypesList.clear()
        chatTypesList.addAll(updatedChatTypes)
    }

    private fun setNotificationBadgeForChat(chatReceived: Boolean) {
        // Both badges always receive the same value.
        if (chatReceived) {
            showNotificationBadgeLiveData.postValue(chatReceived)
            showNotificationBadgeForChat.postValue(chatReceived)
        } else {
            showNotificationBadgeLiveData.postValue(false)
            showNotificationBadgeForChat.postValue(false)
        }
    }

    override fun onCoHostToken(token: String) {
        // cohost token verify
        verifyCohostToken(token)


    }

    override fun onConferenceInfo(message: String?) {
        // Only the fact that the info changed is used; it is refetched over REST and the message
        // text is ignored.
        loadConferenceInfo()

    }

    override fun onConferenceInfoUpdate(conferenceInfo: String?) {
        loadConferenceInfo()
    }

    override fun onConferenceLocked(locked: LockedData) {
        lockedMutableLiveData.postValue(locked.locked)
    }

    override fun onConnectionSuccess(connectionData: ConnectionData) {
        // Stored first, so the no-event watchdog and setChatTabFirstTime see that the connection
        // exists.
        this.connectionData = connectionData
        // Applies the saved camera and mic choices; meetingSharedViewModel must be set, or the !!
        // throws.
        setInitialiVideoAudioStatus()
        connectionDataMutableLiveData.postValue(connectionData)
        handleRecordFromConnectionSuccess(connectionData)
        rtmpStatusMutableLiveData.postValue(connectionData.rtmp)
        featureMutableLiveData.postValue(connectionData.feature)
        webinarStatusMutableLiveData.postValue(connectionData.streaming)
        layoutchangeMutableLiveData.postValue(connectionData.layout)
        authenticateMutableLiveData.postValue(connectionData.authenticated)
        secureMutableLiveData.postValue(connectionData.secure)
        setTranscriptionData(connectionData)

        // The lock state from the connection is applied only for non-moderators.
        if (connectionData.role != "moderator") {
            lockedMutableLiveData.postValue(connectionData.locked)
        }
        // Multi-broadcast state is used only when single RTMP is off. The list sets the RTMP flag
        // to whether it is non-empty, and a status present below then overrides that. With
        // postValue, observers receive only the last value posted.
        if (connectionData.multiBroadcastList != null) {
            if (!connectionData.rtmp) {
                multiBroadcastListLiveData.postValue(connectionData.multiBroadcastList?.multiBroadcastList)
                rtmpStatusMutableLiveData.postValue(!connectionData.multiBroadcastList!!.multiBroadcastList
                        .isEmpty())
            }
        }
        // multi broadcast status for rtmp
        val multiBroadcast = connectionData.multiBroadcastStatus
        if (multiBroadcast != null) {
            if (!connectionData.rtmp) {
                rtmpStatusMutableLiveData.postValue(multiBroadcast.multiBroadcastStatus.status)

            }

        }
        // smart app event for whiteboard
        val smartAppEvent = connectionData.smartAppEvent
        if (smartAppEvent != null) {
            smartAppEventMutableLiveData.postValue(smartAppEvent.smartAppEventData)
            // Marking the whiteboard active here stops onSmartAppEvent from opening it again.
            if (smartAppEvent.smartAppEventData?.type == Constants.TYPE_WHITEBOARD) {
                whiteBoarActive=true

            }
        }
        // Connection data is now present, so the first tab build can run if conference info has
        // also arrived.
        setChatTabFirstTime()

    }

    override fun onContent(started: Boolean, participant: Participant?) {
        // Records who is sharing and raises the share flags. When sharing ends, the "content"
        // entry is removed from the video map and any revoke confirmation is closed.
        if (started) {
            contentShareParticipant = participant
            screenShareStatusMutableLiveData.postValue(true)
            screenShareStatusForWhiteBoard.postValue(true)

        } else {
            contentShareParticipant = null
            screenShareStatusMutableLiveData.postValue(false)
            contentRevokeConfirmationDialogClose.postValue(true)
        }
        val action =
            if (started) "Content sharing started by " + participant?.name else run {
                totalVideoMap.remove("content")
                "Content sharing stoped by " + participant?.name
            }
        VCLogger.printi(
            TAG,
            "$action  id : " + participant?.callID
        )
    }

    override fun onContentPermissionResult(
        permissionData: ContentPermissionResponseData?
    ) {
        handleContentRequestStatus(permissionData)
    }

    override fun onContentSettingsChanged(data: ContentPermissionData) {
        contentPermissionDataMutableLiveData.postValue(
            data
        )
    }

    override fun onContentShareRequest(participants: List<Participant>?) {
        // The request list is replaced, not merged. The list must be non-null. The notification
        // shows while any request is pending.
        contentShareRequestMutableLiveData.clear()
        contentShareRequestMutableLiveData.addAll(participants!!)
        // update the notification for a new content share request
        contentShareRequestNotificationMutableLiveData.postValue(participants.isNotEmpty())
    }

    override fun onCowatchEvents(cowatchData: CowatchData?) {
        VCLogger.print(TAG, "Cowatch Events")
        // Events without a sender are skipped, except "close". "init" records the sharer and
        // "close" clears it before the event is forwarded to the UI and the helper.
        if (cowatchData?.fromParticipant != null || cowatchData?.event == "close") {
            when (cowatchData?.event) {
                "init" -> {
                    contentShareParticipant = cowatchData.fromParticipant
                }

                "close" -> {
                    contentShareParticipant = null
                }
            }
            cowatchDataMutableLiveData.postValue(cowatchData!!)
            meetingHelper.handleCowatchStatus(cowatchData.event)
        }
    }

    override fun onExited() {
        conferenceDisconnectionStatusLiveData.postValue(true)
    }

    override fun onKickedOut() {
        // A running screen share also has its border overlay stopped.
        kickedOutMutableLiveData.postValue(true)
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
        // A null EGL context is ignored, so the existing one is kept.
        eglBase?.let {
            meetingEgl = it
            meetingEglMutableLiveData.postValue(it)
        }
    }

    override fun onLowerHand(lowerHand: LowerHand) {
        // Acts only if the local hand is raised: it lowers the hand and sets the flag back to true
        // (hand down).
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
        // On servers other than "V2", every video is dropped and an empty layout is published,
        // since the set of videos changes with the mode. Any own screen share is stopped.
        if (!conferenceData.mediaServer.equals("V2")) {
            totalVideoMap.clear()
            arrangeLayout()
        }
        if (contentShareStarted.value == true) {
            stopScreenShareAndOverlay()
        }
        meetingHelper.onModeChange(mode)
        setChatTabFirstTime()
    }

    override fun onMultiBroadcastList(multiBroadcastList: List<MultiBroadcastListItem>) {
        // The RTMP flag follows whether any broadcast target is listed.
        multiBroadcastListLiveData.postValue(multiBroadcastList)
        rtmpStatusMutableLiveData.postValue(multiBroadcastList.isNotEmpty())
    }

    override fun onMultiBroadcastStatus(multiBroadcastStatus: MultiBroadcastStatus) {
        rtmpStatusMutableLiveData.postValue(multiBroadcastStatus.status)

    }

    override fun onMuteAll(muteData: MuteData) {
        // mute true disables the device and posts false (off). Video is changed only outside
        // audio-only calls.
        when (muteData.type) {
            "audio" -> {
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
     * A null audioOnlyCall counts as not audio-only.
     */
    fun isAudioOnlyMode() = conferenceData?.audioOnlyCall == true
    fun isNotAudioOnlyMode() = !isAudioOnlyMode()

    override fun onMuteFromRemote(muteData: MuteMeData?) {
        // A remote mute turns the device off at once. A remote unmute goes through the permission
        // path instead of turning it on directly.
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

    /**
     * true means enabled; the UI flag and the conference track are changed together.
     */
    fun handleAudioMuteAndUnMute(status: Boolean) {
        audioMuteStatusLiveData.postValue(status)
        conferenceManager?.enableAudio(status)
    }

    fun handleVideoMuteAndUnMute(status: Boolean) {
        videoMuteStatusLiveData.postValue(status)
        conferenceManager?.enableVideo(status)
    }


    /**
     * Does nothing while the dialog is already open. The dialog call is launched on
     * viewModelScope, which runs on the main thread, whatever thread the callback arrived on.
     */
    private fun handleVideoUnMutePermission(muteMeData: MuteMeData) {
        if (isVideoUnmuteDialogOpend) {
            return
        }

        val message = Bundle()
        message.putString("type", muteMeData.type)
        message.putString("mutedBy", muteMeData.mutedBy)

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
        // Starts from the choices saved in the shared view model. A promoted passive user starts
        // with camera and mic off, and the mic also starts off when the conference data says
        // audioMuted.
        isVideoEnabled = meetingSharedViewModel?.videoEnabled!!

        if (isPassiveActive())
            isVideoEnabled = false

        handleVideoMuteAndUnMute(isVideoEnabled)

        isMicEnabled = if (conferenceData.audioMuted) {
            false
        } else {
            meetingSharedViewModel?.micEnabled!!
        }

        if (isPassiveActive())
            isMicEnabled = false

        handleAudioMuteAndUnMute(isMicEnabled)
    }

    override fun onParticipantStatus(participant: Participant?) {
        // A join is only logged. A leave removes the user from single-video view, the video map,
        // the layout and the active list.
        VCLogger.print(TAG, "onParticipantStatus " + participant?.name)
        meetingHelper.handleParticipantInAndOutToasts(participant)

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
            // With one or no active participants left, the last-exit event is posted.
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
        // Clears single-video view only if it was showing the user who left.
        if (callID == selectedSingleVideoMutableLiveData.value?.id) {
            selectedSingleVideoMutableLiveData.postValue(null)
        }
    }

    /**
     * The layout order is the map's insertion order. meetingEgl must already be set by
     * onLibraryInitlized or onVideo, or the !! throws.
     */
    private fun arrangeLayout() {
        VCLogger.print(TAG, "arrangeLayout  :totalVideoMap size : " + totalVideoMap.size)
        val mediaContainerList: ArrayList<MediaContainer> = ArrayList()
        totalVideoMap.forEach { (_, videoContainer: VideoContainer) ->
            mediaContainerList.add(videoContainer.mediaContainer)
        }
        VCLogger.print(TAG, "arrangeLayout arranging ...")
        remoteVideosLiveData.postValue(RemoteVideos(meetingEgl!!, mediaContainerList))
    }

    override fun onParticipants(
        active: List<Participant>,
        passive: List<Participant>,
        waiting: List<Participant>
    ) {
        // All three lists are replaced in full on each update. Then the hand-raise count, private
        // chat availability and video map are brought in line with them.
        activeParticipantLiveData.clear()
        waitingParticipantLiveData.clear()
        passiveParticipantLiveData.clear()

        activeParticipantLiveData.addAll(active)
        passiveParticipantLiveData.addAll(passive)
        waitingParticipantLiveData.addAll(waiting)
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

        removeVideoTrackIfActiveUserIsDemotedToPassiveOrWaiting(active)
    }


    fun setChatTabFirstTime() {
        // Runs only once per flag, and only after the conference manager, conference info,
        // connection data and both mode flags exist. Several callers retry it, since these arrive
        // in no fixed order.
        if (chatTabNotInitialized &&
            conferenceManager != null &&
            conferenceInfoMutableLiveData.value != null &&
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

    fun setChatTabs() {
        // Unlike setChatTabFirstTime, this does not need the flag or conference info. Both start
        // from a copy of the current tabs, so existing tabs keep their state in the active-user
        // branch.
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
        // On "V2" only, every video whose key is not an active callID is removed. The keys are
        // filtered into a separate list first, so the map is not changed while it is being
        // iterated.
        if (conferenceData.mediaServer.equals("V2")) {
            val activeIdList = active.map { it.callID }
            // Every video whose callID is missing from the active list is removed, and the
            // layout is republished after each removal.
            totalVideoMap.keys.filter { key ->
                !activeIdList.contains(key)
            }.forEach { key ->
                removeUserFromSingleUserVideo(key)
                totalVideoMap.remove(key)
                arrangeLayout()
            }
        }
    }


    private fun getHandRaisedUsers(activeParticipants: List<Participant>, passiveParticipants: List<Participant>): Int {
        // Raised hands are counted across active and passive participants; waiting users are not
        // counted.
        return activeParticipants.count { it.raised } + passiveParticipants.count { it.raised }
    }


    override fun onQualityUpdate(message: String, code: NetworkStatMessage) {

        // updating meetingIndicator for network
        if (conferenceData.audioOnlyCall == false) {
            when (code) {
                NetworkStatMessage.BEST -> {
                    qualityDown = false
                    meetingMessageIndicator.postValue(null)
                    showAudioOnlyAlertDialog.postValue(false)
                }

                NetworkStatMessage.MODERATE -> {
                    qualityDown = false
                    meetingMessageIndicator.postValue(null)
                    showAudioOnlyAlertDialog.postValue(false)
                }

                NetworkStatMessage.POOR_SWITCH_TO_AUDIO -> {
                    // The weak-network indicator appears once per drop. The audio-only dialog is
                    // offered only when the audio-only feature is on and the server is V1.
                    if (!qualityDown) {
                        meetingMessageIndicator.postValue(MeetingIndicator(context.getString(R.string.network_weak_message)))
                        qualityDown = true
                        if (KotlinUtlis.AUDIO_ONLY_ENABLED && isMediaServerV1)
                            showAudioOnlyAlertDialog.postValue(true)

                    }
                }

                NetworkStatMessage.VERY_POOR_TRY_ANOTHER_NETWORK -> {
                    // With no audio-only fallback available, a very poor network triggers a
                    // reconnect on every such report.
                    if (!KotlinUtlis.AUDIO_ONLY_ENABLED || !isMediaServerV1) {
                        reconnectMeeting()
                    }
                    if (!qualityDown) {
                        meetingMessageIndicator.postValue(MeetingIndicator(context.getString(R.string.network_weak_message)))
                        qualityDown = true
                        if (showAudioOnlyAlertDialog.value == false && KotlinUtlis.AUDIO_ONLY_ENABLED && isMediaServerV1)
                            showAudioOnlyAlertDialog.postValue(true)

                    }
                }

                else -> {}
            }
        }
    }
    override fun onRecord(started: Boolean, record: RecordData) {
        meetingHelper.handleRecordNotification(started)
        recordMutableLiveData.postValue(started)
    }

    override fun onRevokeContentPermission(data: RevokeContentPermission) {
        // The revoke flag is raised at once and is cleared again only if a share was running and
        // has been stopped.
        revokeContentPermissionMutableLiveData.postValue(true)
        if (contentShareStarted.value==true) {
            startContentMutable.postValue(contentShareStarted.value)
            conferenceManager?.stopScreenShare()
            contentShareStarted.postValue(false)
            stopBorderOverlayService()
            revokeContentPermissionMutableLiveData.postValue(false)
            VCLogger.print(TAG,"Stoping screen share.")
        }
        Utilities.meetingToasts(context,context.getString(R.string.revoke_toast_msg))
    }

    override fun onRtmp(started: Boolean, rtmp: RtmpDataFromServer) {
        rtmpStatusMutableLiveData.postValue(started)
    }


    override fun onUserPinned(pinids: ArrayList<String>) {
        // Pins are stored for every server, but re-sorting happens only on "V2".
        remotePinndedList = pinids
        if( conferenceData.mediaServer.equals("V2")){
            handlePinning()
        }
    }

    override fun onUserSpeaks(participant: Participant?) {
        VCLogger.print(TAG, "onUserSpeaks :" + participant?.name)
        // A null speaker does not hide the indicator; hideVadAfterDelay does that.
        if (participant != null) {
            vadVisibilityLiveData.postValue(true)
        }
        if (conferenceData.audioOnlyCall == true) {
            if (participant != null)
                addAndFindSpeakParticipantForAudioOnly(participant)
            userSpeakLiveDataForAudioOnly.postValue(null)
            userSpeakLiveDataForAudioOnly.postValue(participant)

        }
        userSpeakLiveData.postValue(participant)
    }

    override fun onVideo(
        id: String,
        type: VideoType,
        eglBase: EglBase?,
        previewView: PreviewView?,
        container: MediaContainer?
    ) {
        // A new EGL context replaces the stored one before any preview needs it.
        VCLogger.print(TAG, "new video received ! id:" + id + " type:" + type + " container :" + container?.name)
        if (eglBase != null) {
            meetingEgl = eglBase
            meetingEglMutableLiveData.postValue(eglBase)
        }
        when (type) {
            VideoType.CAMERA_2_PREVIEW -> {
                // Requires meetingEgl and the container's proxy sink to be non-null.
                var data = Camera2PreviewData(meetingEgl!!, container?.proxyVideoSink!!)
                camera2PreviewViewLiveData.postValue(data)
                VCLogger.printi(TAG, "onVideo ${VideoType.CAMERA_2_PREVIEW.name}")
            }
            VideoType.CAMERA_X_PREVIEW -> {
                cameraxPreviewViewLiveData.postValue(previewView!!)
                VCLogger.printi(TAG, "onVideo ${VideoType.CAMERA_X_PREVIEW.name}")
            }
            VideoType.CONTENT -> {
                var videoContainer = VideoContainer("content", container!!, true)

                screenShareMutableLiveData.postValue(videoContainer)
                VCLogger.printi(TAG, "onVideo ${VideoType.CONTENT.name}  " + id)
            }
            VideoType.SFU_VIDEO -> {
                var videoContainer = VideoContainer(id, container!!)
                // A repeated id replaces the container but keeps its place in the map.
                totalVideoMap.put(id, videoContainer)
                VCLogger.printi(TAG, "onVideo ${VideoType.SFU_VIDEO.name}")
            }

            VideoType.MCU_VIDEO -> {
                VCLogger.printi(TAG, "onVideo ${VideoType.MCU_VIDEO.name}")
                var videoContainer = VideoContainer(id,container!!)
                mcuVideoContainerLiveData.postValue(videoContainer)
            }

            else -> {

            }
        }
        // On "V2", every video event re-sorts by pins and republishes the layout.
        if (conferenceData.mediaServer.equals("V2", ignoreCase = false)) {
            handlePinning()
            arrangeLayout()
        }

    }


    override fun onVideoSnapshot(data: SnapshotData) {
        val getModeratorWaitingMode = modeWaitingLiveData.value
        val role = conferenceManager?.me()?.role
        // Only a moderator who is not in waiting mode gets the shutter sound and message.
        if (role.equals("moderator", ignoreCase = false)) {
            if (getModeratorWaitingMode == false) {
                KotlinUtlis.playAudio(sfuMeetingFragment.requireContext(), "sounds/snapshot-sound.mp3")
                val backgroundImage = R.drawable.ic_snapshot
                val snapshotMessage = "Snapshot captured"
                val meetingIndicator = MeetingIndicator(snapshotMessage, false, backgroundImage)
                // Post the message after one second
                GlobalScope.launch {
                    // Both coroutines start together, so the message appears at 1 s and is cleared
                    // at 3 s, showing for about 2 s.
                    delay(1000)
                    meetingMessageIndicator.postValue(meetingIndicator)



            }
                // Clear the message after three seconds
                GlobalScope.launch {
                    delay(3000)
                    meetingMessageIndicator.postValue(null)
                }
            }
        }
    }

    override fun onWebinarStarted(webinar: Webinar) {
        webinarStatusMutableLiveData.postValue(webinar.streaming)
    }

    override fun onWebinarStoped(webinar: Webinar) {
        webinarStatusMutableLiveData.postValue(webinar.streaming)
    }

    override fun onAudioList(
        currentDevice: AppRTCAudioManager.AudioDevice?,
        availableAudioDevices: Set<AppRTCAudioManager.AudioDevice>
    ) {
        // Each device is listed with its name. It is flagged as the speaker when its name is
        // "SPEAKER_PHONE", and as selected when its name matches the current device. currentDevice
        // must be non-null.
        var list = ArrayList<AudioDevice>()
        for (currentAudioDevice in availableAudioDevices) {
            list.add(
                AudioDevice(
                    currentAudioDevice.toString(),
                    "",
                    currentAudioDevice.toString() == "SPEAKER_PHONE",
                    currentAudioDevice.toString() == "${currentDevice}", currentAudioDevice
                )
            )
        }
        changeAudioDeviceMutableLiveData.postValue(list)
        audioOutDeviceNameLiveData.postValue(currentDevice!!.toString())
        Log.d("IMPS", "Current selected audio device : $currentDevice")
        Log.d("IMPS", "All available audio devices : $availableAudioDevices")

    }



    override fun onWhiteBoardOnChange(data: String) {

        whiteBoardOnChangeLiveData.postValue(data)



    }

    override fun onWhiteBoardInit(data: String) {
      whiteBoardInitLiveData.postValue(data)
    }


    override fun onWhiteBoardVolatileChange(data: String) {
        whiteBoardVolatileChangeLiveData.postValue(data)
    }

    override fun onSmartAppEvent(smartAppEventData: SmartAppEventData) {
        // The event is always forwarded. The whiteboard is opened only for an "opened" status when
        // it is not already marked active.
        smartAppEventMutableLiveData.postValue(smartAppEventData)
        if (smartAppEventData.type == Constants.TYPE_WHITEBOARD) {
            if (smartAppEventData.whiteboard.status == "opened") {
                if (!whiteBoarActive) {
                    meetingHelper.openWhiteBoard()
                }
            }
        }
    }

    override fun onBreakoutJoinInvitationBy(participant: Participant) {
        breakoutRoomInvitation.postValue(participant)
    }

    override fun onBreakoutRecall(breakoutRoomEnd: BreakoutRoomEnd) {
        breakoutRoomRecall.postValue(breakoutRoomEnd)
    }

    override fun reconnectAndJoinToBreakoutRoom(roomInfo: BreakoutRoomInfo) {
        // The room info is posted before leaving, so it is available when the exit is handled.
        breakoutRoom.postValue(roomInfo)
        conferenceManager?.leaveMeeting(ExitType.EXIT)
    }

    override fun reconnectMeeting() {
        // Sets the recording-notify flag for the rejoin, then leaves the conference.
        meetingSharedViewModel?.reconnectionStatusForRecordingNotify = true
        conferenceManager?.leaveMeeting(ExitType.EXIT)
    }

    override fun onTranscript(transcript: Transcript) {
        // An update with an existing transcription ID replaces that entry, so partial results are
        // updated in place. The rest only logs the whole map.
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
        // Null fields keep their previous values. Example: previous (en, started, x) and an update
        // (null, stopped, null) give (en, stopped, x).
        val previousData = transcriptionStatus.value
        val updatedData = TranscriptionData(
            langCode = transcriptionData.langCode ?: previousData?.langCode,
            status = transcriptionData.status ?: previousData?.status,
            type = transcriptionData.type ?: previousData?.type
        )
        transcriptionStatus.postValue(updatedData)
        meetingHelper.handleTranscription(transcriptionData)
    }

    /**
     * Non-final transcripts 40 s or more old are marked final. Example: one stamped 45 s ago
     * becomes final; one stamped 30 s ago stays partial.
     */
    fun handleInCompleteTranscription() {
        val instantNow = Instant.now()

        // Filter out transcripts that are already final
        val incompleteTranscripts = transcriptMap.filterValues {
            it.final == false
        }

        // Filter those older than 40 seconds
        val filteredTranscripts = incompleteTranscripts.filterValues {
            // Instant.parse needs an ISO-8601 timestamp and throws DateTimeParseException
            // otherwise.
            val transcriptTime = Instant.parse(it.timestamp)
            Duration.between(transcriptTime, instantNow).seconds >= 40
        }

        filteredTranscripts.forEach { (key, transcript) ->
            transcriptMap[key] = transcript.copy(final = true)
        }
    }


    fun pinUserLocally(participant: Participant?) {
        // Stamps the pin time, so pins keep their order, and sets the flag from the participant.
        // Then the videos are re-sorted.
        totalVideoMap[participant?.callID]?.mediaContainer?.localPinTime = System.currentTimeMillis()
        totalVideoMap[participant?.callID]?.mediaContainer?.localpinned = participant?.pinnedLocally ?: false
        handlePinning()
    }

    /**
     * Entries are re-inserted as admin-pinned, then locally pinned, then the rest. Re-putting a
     * key already present does not move it in a LinkedHashMap, so each video stays in the first
     * group that holds it. Example: pins [B], with C local and A plain, give B, C, A.
     */
    private fun handlePinning() {
        previousSpeaker = null

        for (call in totalVideoMap.keys) {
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

        totalVideoMap.clear()
        totalVideoMap.putAll(sortedAdminPinned)
        totalVideoMap.putAll(sortedLocalPinned)
        totalVideoMap.putAll(others)

        arrangeLayout()
    }



    /**
     * Sends the changed settings with this meeting's bearer token.
     */
    fun changeMeetingSettings(conferenceInfo: ConferenceInfo) {
        if (conferenceData != null) {
            val token = Utilities.prepareBearerToken(conferenceData!!.token)
            val meetingId = conferenceData!!.meetingId!!
            meetingRepo?.updateMeetingSettings(token!!, meetingId, conferenceInfo)
        }
    }

    fun changeContentPermissionSettings(conferenceInfo: ConferenceInfo) {
        val token = Utilities.prepareBearerToken(conferenceData!!.token)
        val meetingId = conferenceData!!.meetingId!!
        meetingRepo!!.updateContentPermissionSettings(token!!, meetingId, conferenceInfo)

    }

    fun openMeetingSharingInfo() {
        val shouldOpen = sfuMeetingFragment?.findNavController()?.currentDestination?.id ==
                R.id.sfuMeetingFragment
        if (shouldOpen) {
            Navigation.findNavController(sfuMeetingFragment!!.requireView())
                .navigate(R.id.meetingInfoV2DialogFragment)
        }
    }

    fun sendLockStatusUpdateSocketEvent(body: ConferenceInfo) {
        // Broadcasts the new lock state, then a conference-info-updated event with an empty body.
        val json = LockedData().apply {
            locked = body.locked
        }
        val gsonD = Constants.GSON.toJson(json)
        conferenceManager!!.sendDataToServer("locked", gsonD)
        conferenceManager!!.sendDataToServer("conference-info-updated", "")
    }

    fun handleMeetingUnlock() {
        // Only a moderator on the meeting screen gets the unlock confirmation; handleRecordStop
        // applies the same rule.
        val isModerator = conferenceManager?.me()?.role == "moderator"
        if (!isModerator) return
        val navController = sfuMeetingFragment!!.findNavController()
        val currentId = navController.currentDestination?.id ?: return

        if (currentId == R.id.sfuMeetingFragment) {
            val direction =
                SfuMeetingFragmentDirections.actionSfuMeetingFragmentToConfirmationDialogV2Fragment(
                    Constants.CONFIRMATION_UNLOCK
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
                    Constants.CONFIRMATION_STOP_RECORD
                )
            navController.navigate(direction)
        }
    }


    fun openContentShareRequestList() {
        // Any navigation exception, such as the action being unknown to the current destination,
        // is caught and ignored.
        try {
            val action =
                SfuMeetingFragmentDirections.actionSfuMeetingFragmentToContentPermissionDialogFragmentV2()
            NavHostFragment.findNavController(sfuMeetingFragment).navigate(action)
        } catch (e: Exception) {

        }
    }

    fun uploadFile(uri: Uri) {
        // Nothing is uploaded when no body can be built from the URI. Otherwise the file name must
        // be readable.
        val fileBody = Utilities.getChatFileUploadBody(uri, context)
        if (fileBody != null) {
            meetingRepo.uploadFile(
                Utilities.prepareBearerToken(conferenceData.token)!!,
                fileBody,
                conferenceData.meetingId!!,
                Utilities.getChatFileName(uri, context)!!,
                Utilities.getChatFileSize(uri, context)
            )
        }
    }




    fun sendConferenceInfoUpdatedSockEvent() {
        conferenceManager?.confInfoUpdated()
    }




    fun changeVideoStatusOfSharedViewModel(status: Boolean) {
        meetingSharedViewModel?.videoEnabled = status
    }

    fun changeAudioStatusOfSharedViewModel(status: Boolean) {
        meetingSharedViewModel?.micEnabled = status
    }



    //this function used to check whether the user is active or not
    fun isActive(): Boolean {
        // Each check returns false when there is no conference manager. When there is one, me()
        // must be non-null. Users in the waiting room never count.
        return conferenceManager?.run {
            me()!!.type == "active" && !me()!!.waiting
        } ?: false
    }

    //this function used to check whether the user is passive or not
    fun isPassive(): Boolean {
        return conferenceManager?.run {
            me()!!.type == "passive" && !me()!!.waiting
        } ?: false
    }

    //this function used to check whether the user is now active or not
    fun isPassiveActive(): Boolean {
        // A passive user who has been promoted.
        return conferenceManager?.run {
            me()!!.promoted == true && me()!!.type == "passive" && !me()!!.waiting
        } ?: false
    }

    fun isActivePassive(): Boolean {
        return conferenceManager?.run {
            me()!!.promoted == false && me()!!.type == "active" && !me()!!.waiting
        } ?: false

    }

    /**
     * The same check as isPassiveActive, applied to a given participant.
     */
    fun isPassiveActiveParticipant(participant: Participant?): Boolean {
        return (participant?.run {
            promoted == true && type == "passive" && !waiting
        }) ?: false
    }


    private fun callLayoutsApi() {
        meetingRepo.getDefaultLayout()
    }




    fun sendContentPermissionUpdatedSockEvent(body: ConferenceInfo) {
        // Broadcasts the new content-permission setting, then a conference-info-updated event with
        // an empty body.
        conferenceManager!!.sendDataToServer(
            "needs-content-permission",
            Constants.GSON.toJson(NeedsContentPermissionData(body.needsContentPermission))
        )
        conferenceManager!!.sendDataToServer(
            "conference-info-updated",
            ""
        )
    }

    fun moveToParticipantPage() {
        try {
            val action =
                SfuMeetingFragmentDirections.actionSfuMeetingFragment2ToParticipantsV2Fragment2()
            NavHostFragment.findNavController(sfuMeetingFragment).navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    fun handleBroadcastStop() {
        val connectionData = connectionDataMutableLiveData.value
        when (conferenceManager?.me()?.role) {
            "moderator" -> {
                val navController = sfuMeetingFragment.findNavController()
                // Only an explicit false for multiBroadcast leads to the stop confirmation. True
                // or a missing value opens the broadcast list instead.
                if (connectionData?.feature?.multiBroadcast == false) {
                    if (navController.currentDestination?.id == R.id.sfuMeetingFragment) {
                        navController.navigate(
                            SfuMeetingFragmentDirections.actionSfuMeetingFragmentToConfirmationDialogV2Fragment(
                                Constants.CONFIRMATION_STOP_LIVE_STREAM
                            )
                        )
                    }
                } else {
                    if (navController.currentDestination?.id == R.id.sfuMeetingFragment) {
                        navController.navigate(
                            SfuMeetingFragmentDirections.actionSfuMeetingFragmentToBroadcastDialogFragmentV2()
                        )
                    }

                }
            }

            else -> {}
        }
    }


    fun moveToWaitingParticipants() {
        try {
            val action =
                SfuMeetingFragmentDirections.actionSfuMeetingFragment2ToParticipantsV2Fragment2()
                    .setMoveToWaiting(true)
            NavHostFragment.findNavController(sfuMeetingFragment).navigate(action)
        } catch (ignored: Exception) {
        }
    }

    private fun isPassiveEnabled(): Boolean {
        val connectionData = connectionDataMutableLiveData.value
        return connectionData?.feature!!.passive || passiveParticipantLiveData.size != 0
    }


    fun setCurrentPage(currentPage: Int) {
        this.currentPageNo = currentPage
    }

    fun showVadUserOnFirstPage(vadUser: Participant) {
        // On page 1, when the speaker has changed, not every first-page video is pinned, and the
        // speaker is off the page, the speaker takes the last slot. Example with page size 4:
        // A,B,C,D,E,F and speaker F become A,B,C,F,D,E, with D unsubscribed and F subscribed at
        // low quality. An empty map skips everything, since all() on an empty list is true.
        if (currentPageNo == 1 && previousSpeaker != vadUser) {
            previousSpeaker = vadUser
            val currentPageSubscribeVideoList =
                totalVideoMap.keys.take(Constants.MAXIMUM_VIDEOS_PER_PAGE)
        val currentPageVideoMediaContainer =
            currentPageSubscribeVideoList.map { totalVideoMap[it]!!.mediaContainer
            }
            val condition = currentPageVideoMediaContainer.all { it.localpinned || it.adminPinned }
            if (condition.not()) {
                val isVadUserIsAlreadyInCurrentPage = currentPageVideoMediaContainer.any {
                    it.id == vadUser.callID                }
                if (isVadUserIsAlreadyInCurrentPage.not()) {
                    val dominantFromPassive = totalVideoMap.containsKey(vadUser.callID)
                    var insertIndex = currentPageSubscribeVideoList.lastIndex
                    val participant = totalVideoMap[vadUser.callID]
                    if (dominantFromPassive) {
                        insertIndex = currentPageSubscribeVideoList.lastIndex
                        totalVideoMap.remove(vadUser.callID)
                        // After the speaker's removal the first page is unchanged, so this index
                        // still points to its last video, which is moved onto the next page.
                        totalVideoMap.toList()[insertIndex].second.mediaContainer.unsuscribeVideo()
                        totalVideoMap.toList()[insertIndex].second.isSubscribed = false
                        insertToPosition(
                            totalVideoMap,
                            vadUser.callID,
                            participant!!,
                            insertIndex
                        )
                        participant.mediaContainer.subscribeVideo(VideoQuality.LOW)
                        participant.isSubscribed = true
                    }
                    arrangeLayout()

                }
            }
        }
    }

    /**
     * Rebuilds the map with the entry inserted at the index. The index may equal the size, which
     * appends. Example: {A, B, C} with D at 1 gives {A, D, B, C}. A key already present throws
     * IllegalArgumentException.
     */
    fun <K, V> insertToPosition(map: LinkedHashMap<K, V>, key: K, value: V, index: Int) {
        if (index !in 0..map.size) throw IndexOutOfBoundsException("Invalid index: $index")
        require(map.containsKey(key).not()) { "Key already exists in the map: $key" }
        val temp = map.toList().toMutableList()
        temp.add(index, key to value)
        map.clear()
        map.putAll(temp)
    }



    /**
     * Pages are 1-based. Runs on viewModelScope, so the video map is read on the main thread. With a
     * page size of 4 and 10 videos, page 2 gives indices 4..7. Page 3 falls to the last-page
     * branch: 10 - 8 = 2 users, so indices 8..9.
     */
    fun subscribeCurrentPageVideos(currentPage: Int) {
        viewModelScope.launch {
            var currentPageFirstUser = 0
            var currentPageEndUser = currentPage.times(Constants.MAXIMUM_VIDEOS_PER_PAGE) - 1
            val totalVideos = totalVideoMap.size
            val maxVideosPerPage = Constants.MAXIMUM_VIDEOS_PER_PAGE
            when {
                // Three cases: a full page, fewer videos than one page, or the last partial page.
                // With 8 videos, page size 4 and page 3, the last case gives the range 8..7, which
                // is empty, so every video is unsubscribed.
                totalVideos >= currentPage.times(maxVideosPerPage) -> {
                    currentPageFirstUser =
                        currentPage.times(maxVideosPerPage) - maxVideosPerPage
                    currentPageEndUser = currentPage.times(maxVideosPerPage) - 1

                }
                totalVideos < maxVideosPerPage -> {
                    currentPageFirstUser = 0
                    currentPageEndUser = totalVideos - 1
                }
                else -> {
                    val lastPageUsers = totalVideos -
                            (totalVideos / Constants.MAXIMUM_VIDEOS_PER_PAGE) * maxVideosPerPage
                    currentPageFirstUser = totalVideos - lastPageUsers
                    currentPageEndUser = currentPageFirstUser + lastPageUsers - 1

                }
            }
            subscribeAndUnSubscribe(currentPageFirstUser, currentPageEndUser)
        }

    }

    private fun subscribeAndUnSubscribe(
        currentPageFirstUser: Int,
        currentPageEndUser: Int
    ) {

        // Videos inside the range are subscribed at low quality and marked subscribed. Every other
        // video is unsubscribed through its media container.
        totalVideoMap.toList().forEachIndexed { index, participant ->
            if (index in currentPageFirstUser..currentPageEndUser) {
                participant.second.mediaContainer.subscribeVideo(VideoQuality.LOW)
                participant.second.isSubscribed = true
            } else {
                participant.second.mediaContainer.unsuscribeVideo()

            }

        }
    }








    fun arrangeRemoteVideosWhileScreensharing() {
        // Every video is unsubscribed, and then one is chosen to show beside the share: the first
        // admin-pinned, else the first locally pinned, else the current speaker, else the first
        // video. It is subscribed at low quality. An empty map posts nothing.
        totalVideoMap.entries.forEach {
            it.value.mediaContainer.unsuscribeVideo()
        }

        val participantSpeaking = userSpeakLiveData.value
        val adminPinnedParticipant = totalVideoMap.toList().find {
            it.second.mediaContainer.adminPinned
        }
        val localPinnedParticipant = totalVideoMap.toList().find {
            it.second.mediaContainer.localpinned
        }

        if (adminPinnedParticipant != null) {
            adminPinnedParticipant.second.mediaContainer.subscribeVideo(VideoQuality.LOW)
            remoteVideoOnScreenshareLiveData.postValue(adminPinnedParticipant.second)
        } else if (localPinnedParticipant != null) {
            localPinnedParticipant.second.mediaContainer.subscribeVideo(VideoQuality.LOW)
            remoteVideoOnScreenshareLiveData.postValue(localPinnedParticipant.second)
        } else {
            // The speaking participant is used only when totalVideoMap has an entry whose
            // container id equals their callID; otherwise the first entry is used.
            val videoParticipantSpeaking = participantSpeaking?.let { speaker ->
                totalVideoMap.toList().find { it.second.mediaContainer.id == speaker.callID }
            }
            if (videoParticipantSpeaking != null) {
                videoParticipantSpeaking.second.mediaContainer.subscribeVideo(VideoQuality.LOW)
                remoteVideoOnScreenshareLiveData.postValue(videoParticipantSpeaking.second)
            } else {
                if (totalVideoMap.isNotEmpty()) {
                    val firstParticipant = totalVideoMap.toList().first()
                    firstParticipant.second.mediaContainer.subscribeVideo(VideoQuality.LOW)
                    remoteVideoOnScreenshareLiveData.postValue(firstParticipant.second)
                }
            }
        }
    }

    fun openSwitchMeetingDialog() {
        try {
            val action =
                SfuMeetingFragmentDirections.actionSfuMeetingFragmentToExitOnNewMeetingBottomSheetV2()
            NavHostFragment.findNavController(sfuMeetingFragment).navigate(action)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun clearChatNotification() {
        showNotificationBadgeForChat.run {
            postValue(false)
        }
        showNotificationBadgeLiveData.run {
            postValue(false)
        }
    }

    fun handleWebinarStop() {
        val myRole = conferenceManager?.me()?.role
        // Only a moderator on the meeting screen gets the stop-webinar confirmation.
        if (myRole == "moderator") {
            //If moderator can show dialog else skip that
            val navController = sfuMeetingFragment.findNavController()
            val currentDestionationId = navController.currentDestination?.id
            if (currentDestionationId==R.id.sfuMeetingFragment){
                SfuMeetingFragmentDirections.actionSfuMeetingFragmentToConfirmationDialogV2Fragment(
                    Constants.CONFIRMATION_STOP_WEBINAR
                ).apply {
                    navController.navigate(this)
                }
            }

        }
    }

    fun moveToRejoinPage(isMeetingExit:Boolean=false) {
        // The rejoin screen receives the conference data, the exit flag, the deletion flag and the
        // rating.
        val bundle = Bundle()
        bundle.putParcelable("params", conferenceData)
        bundle.putBoolean("isMeetingExit", isMeetingExit)
        bundle.putBoolean("isMeetingDeleted", isMeetingDeleted)
        bundle.putInt("meetingRating", meetingRating)
        val navController = Navigation.findNavController(
            sfuMeetingFragment.requireView()
        )
        navController.navigate(R.id.rejoinV2Fragment, bundle, NavOptions.Builder().setPopUpTo(
            R.id.sfuMeetingFragment, true).build())
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initializeWebViewForYouTubeplayer() {
        // Runs only after a cowatch init has been received. Any previous player's cache is
        // cleared, a new WebView with JavaScript enabled is created, and the player page for the
        // video id is loaded. The video id must be non-null.
        cowatchYoutubeInit.value?.let {
            //WebView setup
            webView?.clearCache(true)
            webView= WebView(sfuMeetingFragment.requireContext()).apply {
                settings.javaScriptEnabled = true
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                webViewClient = WebViewClient()
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            //YouTube HTML
            val htmlData = it.video?.id!!.getHTMLData(0.dp, 0.dp)
            webView!!.loadDataWithBaseURL("https://www.youtube.com", htmlData, "text/html", "UTF-8", null)
        }
    }


    fun handleCowatchVideoSeek(cowatchData: CowatchData) {
        // Reads the player's current time through JavaScript. It seeks only when the event time
        // differs from the last one seen, playback is not paused, and the two times differ by more
        // than 8 by CowatchUtil's measure. The event time is always remembered.
        webView?.evaluateJavascript("javascript:getCurrentTime();") { value ->
            playerCurrtTime = KotlinUtlis.stringToInt(value).toInt()
            val videoTimeString = cowatchData.video!!.time!!.toString()
            val videoTimeInt: Int = KotlinUtlis.stringToInt(videoTimeString).toInt()
            if (youtubeSeektime!=cowatchData.video!!.time.toString() && cowatchYoutubePause.value==null) {
                if (CowatchUtil.getAbsoluteValue(videoTimeInt, playerCurrtTime) > 8) {
                    val time = cowatchData.video!!.time.toString()
                    webView?.loadUrl("javascript:seekTo($time);")
                }
            }
            youtubeSeektime = cowatchData.video!!.time.toString()
        }
    }

    fun handleCowatchPlay(cowatchData: CowatchData) {
        // Play clears the pause state, and pause clears the play state, so only one of them holds
        // a value.
        cowatchYoutubePause.postValue(null)
        webView?.loadUrl("javascript:playVideo();")
    }

    fun handleCowatchPause(cowatchData: CowatchData) {
        cowatchYoutubePlay.postValue(null)
        webView?.loadUrl("javascript:pauseVideo();")
    }

    fun handleCowatchStop() {
        // Stops playback and then closes the viewer, which stops it again and clears the cache.
        cowatchYoutubePause.postValue(null)
        webView?.loadUrl("javascript:stopVideo();")
        closeCowatchWindow()
    }

    fun closeCowatchWindow() {
        webView?.loadUrl("javascript:stopVideo();")
        webView?.clearCache(true)
        cowatchVideoViewerFragmentV2?.dismiss()
    }

    fun resizeCowatchWindow(videoId: String?) {
        // Reloads the player only when the viewer's orientation has changed. The viewer, its
        // orientation and the video id must all be non-null.
        val orientation = cowatchVideoViewerFragmentV2?.resources?.configuration?.orientation
        if (orientation!=lastOrientation) {
            lastOrientation = orientation!!

            //YouTube HTML
            val htmlData = videoId!!.getHTMLData(0.dp, 0.dp)
            webView!!.loadDataWithBaseURL("https://www.youtube.com", htmlData, "text/html", "UTF-8", null)
        }
    }

    fun handleMeetingBackPressed() {
        //Internally moving to background
        val homeIntent = Intent(Intent.ACTION_MAIN)
        homeIntent.addCategory(Intent.CATEGORY_HOME)
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        sfuMeetingFragment.startActivity(homeIntent)
    }

    fun visibilityOfVideoContextMenu(mediaContainer: MediaContainer): Boolean {
        val participant = activeParticipantLiveData.find { it.callID == mediaContainer.id }
        // && binds tighter than ||. The menu shows for an active participant whose video is
        // unmuted and has a sink, or for any video when the local user is none of passive,
        // promoted passive or active-not-promoted.
        return participant != null && !participant.videoMuted && mediaContainer.proxyVideoSink != null
                || (!isPassive() && !isPassiveActive() && !isActivePassive())
    }

    fun revokeContentPermission() {
        // Does nothing when nobody is recorded as sharing.
        val contentShareParticipantId = contentShareParticipant?.callID
        if (contentShareParticipantId != null)
            conferenceManager?.revokeContentPermission(contentShareParticipantId)
    }

    fun lowerHand(participantCallId: String?) {
        // A null call ID sends nothing.
        participantCallId?.let { conferenceManager?.lowerHand(listOf(participantCallId)) }
    }

    fun updateChatTypeList(
        allChatTabsList: ArrayList<ChatTypeData>,
        conferenceManager: IConferenceFunctions?,
        conferenceInfo: ConferenceInfo?,
        connectionData: ConnectionData?,
        isWaiting: Boolean?,
        isDemoted: Boolean?,
        isPassive: Boolean,
        passiveParticipantsSize: Int
    ) {
        // A waiting user gets only the waiting-room tab, and a passive or demoted user only the
        // passive tab. Other users get the active tab, with passive, private and waiting tabs
        // added or removed. The result replaces the snapshot list.
        if (isWaiting==true) {
            allChatTabsList.clear()
            addTab("waiting-room-chat", allChatTabsList)
        } else if (isPassive() || isDemoted==true) {
            allChatTabsList.clear()
            addTab("passive-chat", allChatTabsList)
        } else {
            addTab("active-chat", allChatTabsList)
            managePassiveTab(allChatTabsList, connectionData,passiveParticipantsSize)
            managePrivateTab(allChatTabsList)
            manageWaitingTab(allChatTabsList, conferenceManager, conferenceInfo)
        }
        chatTypesList.clear()
        chatTypesList.addAll(allChatTabsList)
    }

    fun manageWaitingTab(
        allChatTabsList: ArrayList<ChatTypeData>,
        conferenceManager: IConferenceFunctions?,
        conferenceInfo: ConferenceInfo?
    ) {
        val myRole = conferenceManager?.me()?.role
        // A moderator gets the waiting tab when either waiting room is enabled or anyone is
        // waiting. Otherwise the tab is removed and the private tab is selected in its place, if
        // it exists.
        if (myRole == "moderator" &&
            (conferenceInfo != null && conferenceInfo.waitingRoom
                    || (conferenceInfo != null && conferenceInfo.passiveWaitingRoom)
                    || waitingParticipantLiveData.size != 0)
        ) {
            addTab("waiting-room-chat", allChatTabsList)
        } else {
            removeTab("waiting-room-chat", allChatTabsList)
            setPrivateChatAsSelected(allChatTabsList)
        }
    }

    private fun setPrivateChatAsSelected(allChatTabsList: ArrayList<ChatTypeData>) {
        // Requires both private chat to be enabled and its tab to be in the list.
        if (isPrivateChatEnable() && isAlreadyAvailable("private-chat", allChatTabsList)) {
            allChatTabsList.find { it.chatType == "private-chat" }?.run {
                selected = true
            }
        }
    }


    fun managePrivateTab(allChatTabsList: ArrayList<ChatTypeData>) {
        if (isPrivateChatEnable()) {
            addTab("private-chat", allChatTabsList)
        } else {
            removeTab("private-chat", allChatTabsList)
        }
    }




    /**
     * Method used to manage addition and removal of passive tab
     * 1. Remove passive tab if conference passive is not supported and there are no passive participants
     * 2. Add tab in other cases if tab is not there yet
     */
    fun managePassiveTab(
        allChatTabsList: ArrayList<ChatTypeData>,
        connectionData: ConnectionData?,
        passiveParticipantsSize: Int) {
        // connectionData must be non-null, or the !! throws.
        if (!connectionData?.feature!!.passive && passiveParticipantsSize == 0) {
            removeTab("passive-chat", allChatTabsList)
        } else {
            addTab("passive-chat", allChatTabsList)
        }
    }

    /**
     * Removes tab from the list if tab is available
     */
    fun removeTab(chatType: String, allChatTabsList: ArrayList<ChatTypeData>) {
        // Removes only the first tab of that type.
        if (isAlreadyAvailable(chatType, allChatTabsList)) {
            val data = allChatTabsList.filter {
                it.chatType == chatType
            }
            allChatTabsList.remove(data.first())
        }
    }

    /**
     * Adds tab to the list if tab is not available
     */
    fun addTab(chatType: String, allChatTabsList: ArrayList<ChatTypeData>) {
        if (!isAlreadyAvailable(chatType, allChatTabsList)) {
            // A new tab is selected only while fewer than three tabs are selected. Example: with
            // active, passive and private selected, a waiting tab is added unselected.
            allChatTabsList.add(ChatTypeData(chatType, getTabTitle(chatType), isNeedToSelect(allChatTabsList)))
        }
    }

    /** Checks if tab is available in tab list */
    private fun isAlreadyAvailable(chatType: String, allChatTabsList: ArrayList<ChatTypeData>): Boolean {
        return if (allChatTabsList.size == 0) {
            false
        } else {
            allChatTabsList.map { it.chatType }.contains(chatType)
        }
    }

    /** Checks if a new tab should be selected, i.e. fewer than 3 tabs are selected */
    private fun isNeedToSelect(allChatTabsList: ArrayList<ChatTypeData>): Boolean {
        return if (allChatTabsList.size == 0) {
            true
        } else {
            allChatTabsList.filter { it.selected }
                .map { it.chatType }.size < 3
        }
    }

    /** Get chat type tab title */
    fun getTabTitle(chatType: String): String {
        return when (chatType) {
            "active-chat" -> sfuMeetingFragment.getString(R.string.active)
            "passive-chat" -> sfuMeetingFragment.getString(R.string.passive)
            "waiting-room-chat" -> sfuMeetingFragment.getString(R.string.waiting)
            "private-chat" -> sfuMeetingFragment.getString(R.string.private_chat)
            else -> ""
        }
    }

    /**
     * Selects the private chat tab in the chat list.
     * If it is not selected yet, the last selected tab is deselected in its place.
     */
    fun setPrivateChatToTabList() {
        // Works on a copy. If private is not selected, the last selected tab is deselected and the
        // private tab selected, then the copy replaces the list. Example: active, passive and
        // waiting selected become active, passive and private. An empty list is left as it is.
        val newChatTypeDraft: ArrayList<ChatTypeData?> = ArrayList()
        newChatTypeDraft.addAll(chatTypesList)

        // check if chat list is not empty
        if (newChatTypeDraft.size != 0) {
            VConsolLogger.print(TAG, "setPrivateChatToTabList: chat list not Empty")
            val data = newChatTypeDraft.firstOrNull {
                it!!.chatType == "private-chat" && it.selected
            }

            // check if private chat is selected or not
            if (data != null) {
                VConsolLogger.print(TAG, "setPrivateChatToTabList: private chat available")
            } else {
                // get last selected chat, and set it false that we can select private chat in place of that
                VConsolLogger.print(TAG, "setPrivateChatToTabList: private chat not available")
                newChatTypeDraft.last {
                    it!!.selected
                }?.selected = false

                // set selected true for private chat to add it in tab
                newChatTypeDraft.firstOrNull {
                    it?.chatType == "private-chat"
                }?.selected = true
            }

            chatTypesList.clear()
            chatTypesList.addAll(newChatTypeDraft.filterNotNull())
        } else {
            VConsolLogger.print(TAG, "setPrivateChatToTabList: chat list Empty")
        }
    }

    /**
     * Check if private chat is enabled
     *
     * @return true, false
     */
    fun isPrivateChatEnable(): Boolean {
        // With no branding value, private chat counts as enabled.
        return if (brandingConfiguration.brand?.config?.CONFERENCE_PRIVATE_CHAT_ENABLED != null) {
            VCLogger.print(TAG, "isPrivateChatEnable: branding available")
            brandingConfiguration.brand?.config?.CONFERENCE_PRIVATE_CHAT_ENABLED!!
        } else {
            VCLogger.print(TAG, "isPrivateChatEnable: branding null")
            true
        }
    }

    /** Starts overlay service and binds it to process */
    fun startOverlayService() {
        // Marks the screen share started. BIND_AUTO_CREATE creates the service if needed, and the
        // connection callback then initializes it with this view model.
        applicationActivityViewModel?.isMobileScreenshareStarted = true

        val intent = Intent(sfuMeetingFragment.activity, BorderOverlayService::class.java)
        sfuMeetingFragment.activity.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    /** unbinds and stops overlay service */
    @SuppressLint("SuspiciousIndentation")
    fun stopBorderOverlayService(onDestroy: Boolean = false) {
        // Unbinds and stops the service only when it is found running.
        applicationActivityViewModel?.isMobileScreenshareStarted = false

        // Unbind service
        if (isServiceRunning(
                BorderOverlayService::class.java,
                sfuMeetingFragment.context
            )
        ) {
            sfuMeetingFragment.activity.unbindService(connection)
            sfuMeetingFragment.activity.stopService(
                Intent(
                    sfuMeetingFragment.activity,
                    BorderOverlayService::class.java
                )
            )
        }
    }

    /** Check Overlay service is running or not */
    fun isServiceRunning(serviceClass: Class<BorderOverlayService>, context: Context?): Boolean {
        // Get the Activity Manager
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Iterate through the running services
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            // Check if the service is running
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        // No running service matched the class name.
        return false
    }

    /** To stop screen share and border at a time */
    fun stopScreenShareAndOverlay() {
        // Stops the share, clears the started flag and removes the border.
        conferenceManager?.stopScreenShare()
        contentShareStarted.postValue(false)
        stopBorderOverlayService()
        VCLogger.print(TAG, "Stoping screen share and Border.")
    }

    fun openAppAgain() {
        // Brings the app's launch activity forward in a new task. Nothing happens when the package
        // has no launch intent.
        val packageManager = sfuMeetingFragment.activity.packageManager
        val intent = packageManager.getLaunchIntentForPackage(sfuMeetingFragment.activity.packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            sfuMeetingFragment.activity.startActivity(intent)
        }
    }

    fun minimizeApp() {
        // Sends the app to the home screen while the meeting keeps running.
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        sfuMeetingFragment.activity.startActivity(startMain)
    }

    /** Sets tooltip text after a delay of 3 seconds */
    fun tooltipIndication(textView: TextView, value: String?) {
        // Handler() uses the caller's Looper, so this must run on a Looper thread.
        Handler().postDelayed({ textView.text = value }, 3000)
    }

    /**
     * Get participant image
     */
    fun getParticipantImage(from: String?): String? {
        val activeParticipants = activeParticipantLiveData.toList()
        val passiveParticipants = passiveParticipantLiveData.toList()
        val waitingParticipants = waitingParticipantLiveData.toList()
        // Searches active, then passive, then waiting participants and returns the small picture
        // of the first whose callID matches.
        val allParticipants = activeParticipants + passiveParticipants + waitingParticipants

        val profileImage = allParticipants.firstOrNull {
            it.callID == from
        }?.profilePicSmall
        return profileImage
    }

    /**
     * Method to update the visibility of meeting controls on interaction.
     * By default, the controls act as a toggle.
     * If `disableImmediateHide` is true, it force-shows the controls until the auto hide delay has passed.
     */
    fun updateMeetingControlIConsVisibilityOnInteraction(disableImmediateHide: Boolean = false) {
        // Each call records its time and schedules a hide check. The check hides the controls only
        // if no newer interaction came within the delay. Example: with a 5000 ms delay, taps at 0
        // ms and 3000 ms leave the controls visible until about 8000 ms.
        val interactionTime = System.currentTimeMillis()
        if (disableImmediateHide) {
            shouldShowControls.postValue(true)
        } else {
            // Toggles from the last dispatched value (hidden at first, so the first call shows them).
            shouldShowControls.postValue(!shouldShowControls.value!!)
        }
        this._lastInteractionTimestamp.postValue(interactionTime)
        viewModelScope.launch {
            delay(Constants.MEETING_CONTROL_AUTO_HIDE_DELAY)
            val lastInteraction = this@SfuMeetingViewModel._lastInteractionTimestamp?.value ?: 0L
            if (System.currentTimeMillis() - lastInteraction >= Constants.MEETING_CONTROL_AUTO_HIDE_DELAY) {
                shouldShowControls.postValue(false)
            }
        }
    }

    /*OnConferenceEvents interface methods implementation for conference events operation */
    override fun onContentRequest(participants: MutableList<Participant>) {

    }

    override fun onPendingAccept(pendingData: PendingData?) {
    }

    override fun onInternalReconnection(
        status: InternalReconnectionStatus,
        message: String,
    ) {
        // True only while the status is RECONNECTING; any other status posts false.
        internalReconnectionLiveData.postValue(status == InternalReconnectionStatus.RECONNECTING)
    }

    override fun onCustomConferenceEvent(type: String?, data: String?) {}

    override fun onPConnectionState(peerConnectionState: PeerConnection.PeerConnectionState?) {
    }

    override fun onCustomConferenceEvents(type: String?, data: String?) {
    }

    override fun onPeerStatReport(statsReport: RTCStatsReport) {
    }

    override fun onBreakoutRoomEnd(breakoutRoomEnd: BreakoutRoomEnd) {

    }

}
