package com.jalronex.vconsol.ui.meetingv2

import android.content.ComponentName
import android.content.ServiceConnection
import android.content.res.Configuration
import android.os.IBinder
import android.util.Log
import androidx.camera.view.PreviewView
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.MeetingApis
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.cowatchsharev2.BorderOverlayService
import com.jalronex.vconsol.ui.meetingv2.entity.RemoteVideos
import com.jalronex.vconsol.ui.meetingv2.helpers.SfuMeetingHelper
import com.jalronex.vconsol.ui.meetingv2.sfu.VideoContainer
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import org.webrtc.EglBase
import vc.lib.OnConferenceEvents
import vc.lib.builders.ConfernceParam
import vc.lib.core.breakout.data.BreakoutRoomEnd
import vc.lib.core.breakout.data.BreakoutRoomInfo
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.lib.MediaContainer
import vc.lib.entity.ConnectionData
import vc.lib.entity.ContentPermissionData
import vc.lib.entity.ContentPermissionResponseData
import vc.lib.entity.CowatchData
import vc.lib.entity.MultiBroadcastListItem
import vc.lib.entity.Participant

/**
 * Conference callbacks from OnConferenceEvents land here. The results are exposed as LiveData for
 * views and as snapshot lists or maps for Compose.
 */
@HiltViewModel
class SfuMeetingViewModel @Inject constructor() :
    ViewModel(), OnConferenceEvents {

    /**
     * The injected constructor takes no arguments, so these lateinit fields are set by whoever
     * creates or uses this view model. Reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var brandingConfiguration: BrandingConfiguration
    lateinit var themingConfiguration: ThemingConfiguration
    lateinit var meetingApis: MeetingApis
    var meetingSharedViewModel: MeetingSharedViewModel? = null
    var connectionData: ConnectionData? = null
    lateinit var sfuMeetingFragment: SfuMeetingFragment
    lateinit var meetingRepo: MeetingRepo
    lateinit var meetingHelper: SfuMeetingHelper
    lateinit var conferenceData: ConferanceData
    var confernceParam: ConfernceParam? = null
    var conferenceManager: IConferenceFunctions? = null
    var meetingEgl: EglBase? = null

    private val TAG = "SfuMeetingViewModel"
    /**
     * LiveData created without an initial value holds null and calls no observer until the first
     * setValue or postValue.
     */
    private val conferenceMutableLiveData = MutableLiveData<ConferanceData>()
    private val userSpeakLiveData = MutableLiveData<Participant>()
    private val userSpeakLiveDataForAudioOnly = MutableLiveData<Participant>()
    private val speakParticipantForAudioOnly = MutableLiveData<Participant>()
    private val remoteVideosLiveData = MutableLiveData<RemoteVideos>()
    private val cameraxPreviewViewLiveData = MutableLiveData<PreviewView>()
    private val camera2PreviewViewLiveData = MutableLiveData<Camera2PreviewData>()
    /**
     * Both video and audio start as true, so observers see that state before any conference event
     * arrives.
     */
    val videoMuteStatusLiveData = MutableLiveData(true)
    val audioMuteStatusLiveData = MutableLiveData(true)
    val selectedSingleVideoMutableLiveData = MutableLiveData<MediaContainer?>(null)
    val enableFullscreenMutableLiveData = MutableLiveData(false)
    val connectionDataMutableLiveData = MutableLiveData<ConnectionData>()
    val raiseHandMutableLiveData = MutableLiveData(true)
    val recordMutableLiveData = MutableLiveData(false)
    val lockedMutableLiveData = MutableLiveData(false)
    val rtmpStatusMutableLiveData = MutableLiveData(false)
    val contentStatusDataMutableLiveData = MutableLiveData(false)
    val contentPermissionAcceptedOrNot = MutableLiveData(true)
    val conferenceDisconnectionStatusLiveData =
        MutableLiveData<Boolean>()
    val remoteVideoVisibility = MutableLiveData(true)
    val kickedOutMutableLiveData = MutableLiveData<Boolean?>()
    val whiteBoardOpenedLiveData = MutableLiveData(false)
    val pictureInPictureModeEnabled = MutableLiveData(false)
    val multiBroadcastListLiveData = MutableLiveData<List<MultiBroadcastListItem>?>()
    val cowatchDataMutableLiveData = MutableLiveData<CowatchData>()
    val cowatchStatus = MutableLiveData(false)

    //cowatch data
    val cowatchYoutubeInit = MutableLiveData<CowatchData?>()
    val cowatchYoutubePlay = MutableLiveData<CowatchData?>()
    val cowatchYoutubePause = MutableLiveData<CowatchData?>()
    val cowatchYoutubeStop = MutableLiveData<CowatchData?>()
    val cowatchYoutubeSeek = MutableLiveData<CowatchData?>()
    var youtubeSeektime = ""

    var screenShareStatusMutableLiveData = MutableLiveData(false)
    var showScreenShareInAudioCallLivedata = MutableLiveData(false)
    var showCowatchShareInAudioCallLivedata = MutableLiveData(false)
    var contentRevokeConfirmationDialogClose = MutableLiveData(false)
    var screenShareMutableLiveData = MutableLiveData<VideoContainer?>()

    var previewMutableLiveData = MutableLiveData<VideoContainer?>()
    var meetingEglMutableLiveData = MutableLiveData<EglBase?>()
    var startContentMutable = MutableLiveData<Boolean?>()
    var contentShareStarted = MutableLiveData(false)
    var mcuVideoContainerLiveData = MutableLiveData<VideoContainer?>()


    /**
     * These are Compose snapshot lists, so a composition that reads them recomposes when items are
     * added, removed or replaced. Mutating an element in place does not trigger this.
     */
    var activeParticipantLiveData: SnapshotStateList<Participant> = mutableStateListOf()
    var passiveParticipantLiveData: SnapshotStateList<Participant> = mutableStateListOf()
    var waitingParticipantLiveData: SnapshotStateList<Participant> = mutableStateListOf()

    private val cohostTokenVerifySuccessLiveData = MutableLiveData<ConferanceData>()
    private val muteOnJoinEnabledLiveData = MutableLiveData<Boolean>()
    private val needContentPermissionEnabledLiveData =  MutableLiveData<Boolean>()
    private val activeWaitingRoomEnabledLiveData = MutableLiveData<Boolean>()
    private val passiveWaitingRoomEnabledLiveData = MutableLiveData<Boolean>()
    private val autoHidePreviewEnabledLiveData = MutableLiveData<Boolean>(false)
    private val hideRemoteVideoOnScreenShareEnabledLiveData = MutableLiveData<Boolean>(false)
    private val breakoutRoomInvitation = MutableLiveData<Participant?>()
    private val breakoutRoom = MutableLiveData<BreakoutRoomInfo?>()
    private val breakoutRoomRecall = MutableLiveData<BreakoutRoomEnd?>()
    val brekoutroomInvitationAcceptStatus = MutableLiveData<Boolean?>()
    val brekoutroomRecallAcceptStatus = MutableLiveData<Boolean?>()
    private val contentPermissionDataMutableLiveData = MutableLiveData<ContentPermissionData?>()
    val contentRequestStatusMutableLiveData =
        MutableLiveData<ContentPermissionResponseData?>()
    private val contentShareRequestMutableLiveData =
        mutableStateListOf<Participant>()
    val contentShareRequestNotificationMutableLiveData = MutableLiveData(false)
    val changeLayoutSuccessMutableLiveData = MutableLiveData<List<LayoutEntity>?>()

    private val changeAudioDeviceMutableLiveData = MutableLiveData<List<AudioDevice>?>()
    val changeLayoutFailureMutableLiveData = MutableLiveData<String?>()
    /**
     * The layout starts as "default" until a layout change sets another value.
     */
    var layoutchangeMutableLiveData = MutableLiveData("default")
    var layoutEmptylistMutableLiveData = MutableLiveData(false)
    val authenticateMutableLiveData = MutableLiveData(false)
    var secureMutableLiveData = MutableLiveData(false)
    var multiBroadcastEndCallID = ""

    var internalReconnectionLiveData = MutableLiveData(false)
    var meetingMessageIndicator = MutableLiveData<SignalingMessageFromSFU?>()

    /**
     * This is a plain list, so changes to it notify neither Compose nor any observer.
     */
    var speakParticipantListForAudioOnlyVad = mutableListOf<Participant>() // used for audio only call


    /**
     * These backing lists are plain and unobserved. Only the snapshot lists below trigger
     * recomposition.
     */
    private var activeChats: MutableList<Chat> = mutableListOf()
    private var passiveChats: MutableList<Chat> = mutableListOf()
    private var waitingRoomChat: MutableList<Chat> = mutableListOf()
    var activeChatMutable: SnapshotStateList<Chat> = mutableStateListOf()
    /**
     * ConcurrentHashMap allows access from several threads without an external lock. It rejects
     * null keys and values, so both must be non-null before a put.
     */
    private var privateChatMap = ConcurrentHashMap<String, List<Chat>>()
    var privateChatMutableListLiveData = mutableStateListOf<Chat>()

    var passiveChatMutable: SnapshotStateList<Chat> = mutableStateListOf()
    var waitingRoomChatMutable: SnapshotStateList<Chat> = mutableStateListOf()


    val fileAttachmentLiveData = MutableLiveData<AttachmentUploadResponseData?>()

    val showNotificationBadgeForChat = MutableLiveData(false)
    var showNotificationBadgeLiveData = MutableLiveData(false)


    private val conferenceInfoMutableLiveData = MutableLiveData<ConferenceInfo?>()
    val h323GatewayInfo = MutableLiveData<GatewayInfo>()
    val sipGatewayInfo = MutableLiveData<GatewayInfo>()
    val modeActiveLiveData = MutableLiveData(false)
    val modePassiveLiveData = MutableLiveData(false)
    val modeWaitingLiveData = MutableLiveData(false)
    /**
     * The output device name starts as "SPEAKER" before any device change is reported.
     */
    val audioOutDeviceNameLiveData = MutableLiveData("SPEAKER")
    val modeChangeLiveData = MutableLiveData<ModeChange?>()
    val demotedLiveData = MutableLiveData(false)

    /**
     * The hand-raise count starts at 0.
     */
    val handRaiseCountLiveData = MutableLiveData(0)
    val webinarStatusMutableLiveData = MutableLiveData(false)

    var audioOnlyCall: Boolean?  = false
    /**
     * Iteration follows insertion order. Putting an existing key again replaces the value but
     * keeps its original position; only remove followed by put moves it to the end.
     */
    var totalVideoMap = LinkedHashMap<String, VideoContainer>()
    var isMediaServerV1 = true

    var conferenceInfoAdditionalMessage = ""


    private val featureMutableLiveData = MutableLiveData<FeatureResponse?>()
    val closeAllDialogsLiveData: MutableLiveData<Boolean?> = MutableLiveData()

    val whiteBoardOnChangeLiveData = MutableLiveData<WhiteBoardMeetData?>()
    val vadVisibilityLiveData = MutableLiveData(false)
    val vadIconLiveData = MutableLiveData(R.drawable.ic_sound_1)
    var imagePosition = 1

    var screenShareStatusForWhiteBoard = MutableLiveData(false)
    val lastParticipantExitLiveData = MutableLiveData(false)

    private var chatTabNotInitialized = true
    var showAudioOnlyAlertDialog = MutableLiveData<Boolean?>()
    var revokeContentPermissionMutableLiveData = MutableLiveData(false)

    var whiteBoardInitLiveData = MutableLiveData<WhiteBoardInitialData?>()

    var whiteBoardVolatileChangeLiveData = MutableLiveData<WhiteBoardMeetData?>()


    val smartAppEventMutableLiveData = MutableLiveData<SignalingMessageFromSFU>()
    /**
     * A snapshot map, so Compose readers recompose when an entry is put or removed.
     */
    var transcriptMap = mutableStateMapOf<String, String>()

    val transcriptionStatus = MutableLiveData<TranscriptionMessageData?>(null)
    val showTranscriptionViewer = MutableLiveData(false)
    val openTranscriptionLanguageChooserDialog = MutableLiveData(false)
    val showTranscriptionNotification = MutableLiveData(false)

    val remoteVideoOnScreenshareLiveData = MutableLiveData<Boolean?>()

    /**
     * This assumes portrait until an orientation is recorded.
     */
    var lastOrientation: Int = Configuration.ORIENTATION_PORTRAIT


    var showPrivateChatScreen = MutableLiveData(false)


    var showDeleteChatBottomSheet = MutableLiveData(false)


    private var chatTypesList = mutableStateListOf<ChatTypeData>()


    var showChatDeleteDialog = MutableLiveData(false)

    /**
     * This is assigned only in onServiceConnected, so reading it before the first connection
     * throws UninitializedPropertyAccessException. After a disconnect it still holds the last
     * instance.
     */
    private lateinit var borderOverlayService: BorderOverlayService
    /**
     * This is true only between a connect callback and the next disconnect callback.
     */
    private var serviceBound = false

    // Binds the border overlay service and hands it this view model once connected
    private val connection = object : ServiceConnection {
        // The cast only succeeds for an in-process binder of BorderOverlayService.LocalBinder. A
        // null or foreign binder throws here instead of leaving the service unset.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            serviceBound = true
            val binder = service as BorderOverlayService.LocalBinder
            borderOverlayService = binder.getService()
            borderOverlayService.initService(this@SfuMeetingViewModel)

        }

        // Android calls this when the hosting process dies or crashes, not on unbind. The binding
        // stays registered, so onServiceConnected may run again later and re-run initService.
        override fun onServiceDisconnected(name: ComponentName?) {
            serviceBound = false
            Log.e(TAG, "onServiceDisconnected: ")
        }
    }


    private val _lastInteractionTimestamp = MutableLiveData<Long>()
    val shouldShowControls = MutableLiveData(false)




}
