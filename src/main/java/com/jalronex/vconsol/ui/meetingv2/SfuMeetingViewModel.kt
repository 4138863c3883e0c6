package com.jalronex.vconsol.ui.meetingv2

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.os.IBinder
import android.webkit.WebView
import androidx.camera.view.PreviewView
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.api.MeetingApis
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.chatv2.FileAttachmentResponse
import com.jalronex.vconsol.ui.meetingv2.cowatchsharev2.BorderOverlayService
import com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2.CowatchVideoViewerFragmentV2
import com.jalronex.vconsol.ui.meetingv2.entity.AudioDevice
import com.jalronex.vconsol.ui.meetingv2.entity.ChatTypeData
import com.jalronex.vconsol.ui.meetingv2.entity.ConferenceInfo
import com.jalronex.vconsol.ui.meetingv2.entity.LayoutEntity
import com.jalronex.vconsol.ui.meetingv2.entity.MeetingIndicator
import com.jalronex.vconsol.ui.meetingv2.entity.PrivateChatAndParticipant
import com.jalronex.vconsol.ui.meetingv2.entity.RemoteVideos
import com.jalronex.vconsol.ui.meetingv2.helpers.SfuMeetingHelper
import com.jalronex.vconsol.ui.meetingv2.sfu.VideoContainer
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.CommonUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import javax.inject.Inject
import org.webrtc.EglBase
import vc.lib.OnConferenceEvents
import vc.lib.builders.ConfernceParam
import vc.lib.core.breakout.data.BreakoutRoomEnd
import vc.lib.core.breakout.data.BreakoutRoomInfo
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.lib.MediaContainer
import vc.lib.entity.Chat
import vc.lib.entity.ConnectionData
import vc.lib.entity.ContentPermissionData
import vc.lib.entity.ContentPermissionResponseData
import vc.lib.entity.CowatchData
import vc.lib.entity.Feature
import vc.lib.entity.Mode
import vc.lib.entity.MultiBroadcastListItem
import vc.lib.entity.Participant
import vc.lib.entity.SmartAppEventData
import vc.lib.entity.Transcript
import vc.lib.entity.TranscriptionData

// View model that backs the SFU meeting screen.
// It holds the shared state: injected configuration, flags for call and content-share status,
// live data channels, and participant, chat and transcription collections.
class SfuMeetingViewModel() : ViewModel(), OnConferenceEvents {
    private lateinit var context: Context

    /**
     * Field injection only happens after the no-argument constructor returns. Reading any injected
     * lateinit field before then throws UninitializedPropertyAccessException.
     */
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
    var isTablet: Boolean = false

    public lateinit var conferenceData: ConferanceData
    private lateinit var connectionData: ConnectionData
    lateinit var sfuMeetingFragment: SfuMeetingFragment
    /**
     * Built with its default constructor at construction time, so it is never uninitialized,
     * unlike conferenceData and connectionData.
     */
    private var confernceParam = ConfernceParam()
    public var isConferenceInitilized = false

    lateinit var meetingRepo: MeetingRepo
    private lateinit var conferenceManager: IConferenceFunctions

    private var isVideoEnabled = true
    private var isMicEnabled = true
    var isNeedToShowChatDeleteDialog = true
    private var playerCurrtTime = 0

    /**
     * Nullable on purpose: null is a third state, separate from true and false, and every reader
     * has to handle it.
     */
    private var audioOnlyCall: Boolean? = null
    private lateinit var meetingEgl: EglBase

    private lateinit var currentPrivateChatParticipant: Participant
    private lateinit var privateChatParticipant: Participant

    private var qualityDown: Boolean = false
    /**
     * Paging starts at 0.
     */
    var currentPageNo: Int = 0

    private lateinit var previousSpeaker: Participant

    /**
     * LinkedHashMap keeps insertion order, and putting an existing key again keeps its first
     * position. For example, with A, B, C inserted and A put again, iteration still runs A, B, C.
     */
    private lateinit var totalVideoMap: LinkedHashMap<String, VideoContainer>
    private lateinit var conferenceInfoAdditionalMessage: String

    @Inject
    lateinit var sharedPreferences: SharedPreferences
    /**
     * A LiveData created without a value holds null, and observers are not called until the first
     * value is set. This applies to every eagerly built channel below.
     */
    private val conferenceMutableLiveData: MutableLiveData<ConferanceData> = MutableLiveData()
    private val userSpeakLiveData: MutableLiveData<Participant> = MutableLiveData()
    private val remoteVideosLiveData: MutableLiveData<RemoteVideos> = MutableLiveData()
    private val userSpeakLiveDataForAudioOnly: MutableLiveData<Participant> = MutableLiveData()
    private val speakParticipantForAudioOnly: MutableLiveData<Participant> = MutableLiveData()
    private val cameraxPreviewViewLiveData: MutableLiveData<PreviewView> = MutableLiveData()
    private val camera2PreviewViewLiveData: MutableLiveData<Camera2PreviewData> = MutableLiveData()
    private val videoMuteStatusLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val audioMuteStatusLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val selectedSingleVideoMutableLiveData: MutableLiveData<MediaContainer> = MutableLiveData()
    private val enableFullscreenMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val connectionDataMutableLiveData: MutableLiveData<ConnectionData> = MutableLiveData()

    /**
     * An ArrayList allows duplicates, so the same id can appear twice unless callers check before
     * adding.
     */
    private lateinit var remotePinndedList: ArrayList<String>

    private val raiseHandMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val recordMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private val lockedMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val rtmpStatusMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val contentStatusDataMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val contentPermissionAcceptedOrNot: MutableLiveData<Boolean> = MutableLiveData()
    private val conferenceDisconnectionStatusLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val remoteVideoVisibility: MutableLiveData<Boolean> = MutableLiveData()
    private val kickedOutMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val whiteBoardOpenedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val pictureInPictureModeEnabled: MutableLiveData<Boolean> = MutableLiveData()
    private val multiBroadcastListLiveData: MutableLiveData<List<MultiBroadcastListItem>> = MutableLiveData()
    private val cowatchDataMutableLiveData: MutableLiveData<CowatchData> = MutableLiveData()
    private val cowatchStatus: MutableLiveData<Boolean> = MutableLiveData()
    private val cowatchYoutubeInit: MutableLiveData<CowatchData> = MutableLiveData()
    private val cowatchYoutubePlay: MutableLiveData<CowatchData> = MutableLiveData()
    private val cowatchYoutubePause: MutableLiveData<CowatchData> = MutableLiveData()
    private val cowatchYoutubeStop: MutableLiveData<CowatchData> = MutableLiveData()
    private val cowatchYoutubeSeek: MutableLiveData<CowatchData> = MutableLiveData()
    private lateinit var youtubeSeektime: String
    /**
     * Unlike the eager channels above, these lateinit channels must be assigned before anything
     * observes or posts to them, or access throws.
     */
    private lateinit var screenShareStatusMutableLiveData: MutableLiveData<Boolean>
    private lateinit var showScreenShareInAudioCallLivedata: MutableLiveData<Boolean>
    private lateinit var showCowatchShareInAudioCallLivedata: MutableLiveData<Boolean>
    private lateinit var contentRevokeConfirmationDialogClose: MutableLiveData<Boolean>
    private lateinit var screenShareMutableLiveData: MutableLiveData<VideoContainer>
    private lateinit var previewMutableLiveData: MutableLiveData<VideoContainer>
    private lateinit var meetingEglMutableLiveData: MutableLiveData<EglBase>
    private var isContentShareRequestAccepted: Boolean = false
    private var isContentShareRequested: Boolean = false
    private var userinAnotherCall: Boolean = false
    private lateinit var startContentMutable: MutableLiveData<Boolean>
    private lateinit var contentShareStarted: MutableLiveData<Boolean>
    private lateinit var mcuVideoContainerLiveData: MutableLiveData<VideoContainer>
    /**
     * These are Compose snapshot lists, not LiveData, despite their names. Composables that read
     * them recompose when they change; there is no observe() call.
     */
    lateinit var activeParticipantLiveData: SnapshotStateList<Participant>
    lateinit var passiveParticipantLiveData: SnapshotStateList<Participant>
    lateinit var waitingParticipantLiveData: SnapshotStateList<Participant>

    lateinit var meetingHelper: SfuMeetingHelper

    private lateinit var applicationActivityViewModel: ApplicationActivityViewModel

    /**
     * Starts false because no bind callback has arrived yet.
     */
    private var serviceBound: Boolean = false
    private lateinit var borderOverlayService: BorderOverlayService
    private var isCowatchShareStarted = false
    private var multiBroadcastEndCallID: String = ""
    private var whiteBoarActive = false
    private lateinit var internalReconnectionLiveData: MutableLiveData<Boolean>
    private var meetingInitialized = false
    /**
     * Each exit type is its own boolean. Nothing in this class keeps them mutually exclusive.
     */
    private var isMeetingExitTypeManually = false
    private var isMeetingExitTypeCohost = false
    private var isMeetingExitTypeBreakOut = false
    private var isMeetingExitTypeRejoinMeeting = false
    private var meetingIsExitedBySessionOut = false
    private var isCowatchViewerDialogManuallyClosed: Boolean = false
    private var isMeetingDeleted: Boolean = false

    private val breakoutRoomInvitation: MutableLiveData<Participant> = MutableLiveData()
    private val breakoutRoom: MutableLiveData<BreakoutRoomInfo> = MutableLiveData()
    private val breakoutRoomRecall: MutableLiveData<BreakoutRoomEnd> = MutableLiveData()
    private val meetingMessageIndicator: MutableLiveData<MeetingIndicator> = MutableLiveData()
    private val brekoutroomInvitationAcceptStatus: MutableLiveData<Boolean> = MutableLiveData()
    private val brekoutroomRecallAcceptStatus: MutableLiveData<Boolean> = MutableLiveData()
    private var modeValue: String = ""
    private val contentPermissionDataMutableLiveData: MutableLiveData<ContentPermissionData> = MutableLiveData()
    private val contentRequestStatusMutableLiveData: MutableLiveData<ContentPermissionResponseData> = MutableLiveData()

    private var isVideoUnmuteDialogOpend: Boolean = false
    private var isAudioUnmuteDialogOpend: Boolean = false
    private lateinit var webView: WebView

    private lateinit var meetingSharedViewModel: MeetingSharedViewModel

    /**
     * Created eagerly, unlike the lateinit participant lists, so it can be read and added to
     * before any setup runs.
     */
    private val contentShareRequestMutableLiveData: SnapshotStateList<Participant> = mutableStateListOf()
    private val contentShareRequestNotificationMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private lateinit var agendaFiles: AgendaFiles

    private lateinit var contentShareParticipant: Participant
    private val changeLayoutSuccessMutableLiveData: MutableLiveData<List<LayoutEntity>> = MutableLiveData()
    private val changeAudioDeviceMutableLiveData: MutableLiveData<List<AudioDevice>> = MutableLiveData()
    private val changeLayoutFailureMutableLiveData: MutableLiveData<String> = MutableLiveData()
    private val layoutchangeMutableLiveData: MutableLiveData<String> = MutableLiveData()
    private val layoutEmptylistMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var isMediaServerV1: Boolean = false
    private lateinit var commonUtils: CommonUtils
    lateinit var currentDate: Date
    lateinit var lastDate: Date
    /**
     * Null means no timer has been created yet. A CountDownTimer keeps ticking until it finishes
     * or cancel() is called.
     */
    private var detectMeetingInactivityTimer: CountDownTimer? = null

    private val authenticateMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val secureMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * A plain list with no change notification, so edits here do not reach observers by
     * themselves.
     */
    private val speakParticipantListForAudioOnlyVad: MutableList<Participant> = mutableListOf()

    private lateinit var activeChats: List<Chat>
    private lateinit var passiveChats: List<Chat>
    private lateinit var waitingRoomChat: List<Chat>
    lateinit var activeChatMutable: SnapshotStateList<Chat>
    /**
     * ConcurrentHashMap allows reads and writes from several threads without external locking. It
     * rejects null keys and values with NullPointerException, so an entry cannot be stored under a
     * null id.
     */
    private lateinit var privateChatMap: ConcurrentHashMap<String, PrivateChatAndParticipant>

    private lateinit var privateChatMutableListLiveData:
        SnapshotStateList<PrivateChatAndParticipant>

    lateinit var passiveChatMutable: SnapshotStateList<Chat>
    private lateinit var waitingRoomChatMutable: SnapshotStateList<Chat>

    private var chatTabNotInitialized: Boolean = false

    private val revokeContentPermissionMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private val cohostTokenVerifySuccessLiveData: MutableLiveData<ConferanceData> = MutableLiveData()
    private val muteOnJoinEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val needContentPermissionEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val activeWaitingRoomEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val passiveWaitingRoomEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val autoHidePreviewEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val hideRemoteVideoOnScreenShareEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private lateinit var fileAttachmentLiveData: MutableLiveData<FileAttachmentResponse>
    private val showNotificationBadgeForChat: MutableLiveData<Boolean> = MutableLiveData()
    lateinit var showNotificationBadgeLiveData: MutableLiveData<Boolean>
    private val conferenceInfoMutableLiveData: MutableLiveData<ConferenceInfo> = MutableLiveData()
    private val h323GatewayInfo: MutableLiveData<List<String>> = MutableLiveData()
    private val sipGatewayInfo: MutableLiveData<List<String>> = MutableLiveData()

    private val modeActiveLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val modePassiveLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val modeWaitingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val audioOutDeviceNameLiveData: MutableLiveData<String> = MutableLiveData()

    private val modeChangeLiveData: MutableLiveData<Mode> = MutableLiveData()

    private val demotedLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private val handRaiseCountLiveData: MutableLiveData<Int> = MutableLiveData()

    private val webinarStatusMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * feature enabled/disabled lives data
     *
     */
    private val featureMutableLiveData: MutableLiveData<Feature> = MutableLiveData()
    private var isFeedbackFormEnabled = false
    private var meetingRating: Int = 0
    private var isDeleteChatEnabled = false
    private val closeAllDialogsLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private val whiteBoardOnChangeLiveData: MutableLiveData<String> = MutableLiveData()
    private val vadVisibilityLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val vadIconLiveData: MutableLiveData<Int> = MutableLiveData()
    /**
     * Taken from the class's simple name, so renaming the class changes the log tag.
     */
    private val TAG: String = SfuMeetingViewModel::class.java.simpleName

    private var imagePosition: Int = 0
    private lateinit var cowatchVideoViewerFragmentV2: CowatchVideoViewerFragmentV2

    private lateinit var screenShareStatusForWhiteBoard: MutableLiveData<Boolean>
    private val lastParticipantExitLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private lateinit var showAudioOnlyAlertDialog: MutableLiveData<Boolean>

    private val whiteBoardInitLiveData: MutableLiveData<String> = MutableLiveData()
    private val whiteBoardVolatileChangeLiveData: MutableLiveData<String> = MutableLiveData()
    private val smartAppEventMutableLiveData: MutableLiveData<SmartAppEventData> = MutableLiveData()

    /**
     * Keyed by String, so putting a Transcript under an existing key replaces the earlier one
     * rather than adding a second.
     */
    private lateinit var transcriptMap: SnapshotStateMap<String, Transcript>
    private val transcriptionStatus: MutableLiveData<TranscriptionData> = MutableLiveData()
    private val showTranscriptionViewer: MutableLiveData<Boolean> = MutableLiveData()
    private val openTranscriptionLanguageChooserDialog: MutableLiveData<Boolean> = MutableLiveData()
    private val showTranscriptionNotification: MutableLiveData<Boolean> = MutableLiveData()
    private lateinit var remoteVideoOnScreenshareLiveData: MutableLiveData<VideoContainer>

    private var lastOrientation: Int = 0

    private lateinit var showPrivateChatScreen: MutableLiveData<Boolean>

    private lateinit var showDeleteChatBottomSheet: MutableLiveData<Boolean>
    private lateinit var chatTypesList: SnapshotStateList<ChatTypeData>

    private lateinit var showChatDeleteDialog: MutableLiveData<Boolean>

    // Tracks the binding state of the border overlay service
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            serviceBound = true
        }

        // Android calls this when the connection to the service's process is lost, not when the
        // client unbinds, so an unbind by itself leaves serviceBound unchanged.
        override fun onServiceDisconnected(name: ComponentName?) {
            serviceBound = false
        }
    }

    /**
     * Holds a Long timestamp; like the other channels it reads null until the first interaction is
     * posted.
     */
    private val _lastInteractionTimestamp: MutableLiveData<Long> = MutableLiveData()
    private val shouldShowControls: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Starts false, so the first registration of the call state listener is not skipped.
     */
    private var callStateListenerRegistered = false
}
