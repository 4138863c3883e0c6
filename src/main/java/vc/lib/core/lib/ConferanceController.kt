/*
 * ConferanceController turns app-side conference actions into local media changes and outgoing
 * signalling events. Its dependencies come from the Koin conference scope. Most methods build a
 * payload, often JSON made with GSON, and launch the matching Signalling call on the IO coroutine
 * scope, so the caller never waits for the server. Methods that change the local participant also
 * update ParticipantManager right away. initConferousController must run before any method that
 * reads params, because params stays null until then and those reads use `!!`. The exiting flag
 * short-circuits the media toggles, and screenSharing pairs startScreenShare with stopScreenShare.
 */
package vc.lib.core.lib

import android.content.Intent
import android.content.res.Configuration
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.di.VConsolThreadBox
import vc.lib.builders.ConfernceParam
import vc.lib.core.ConferenceService
import vc.lib.core.audio.AppRTCAudioManager
import vc.lib.core.audio.AudioManager
import vc.lib.core.breakout.BreakOutJoinResponse
import vc.lib.core.breakout.BreakoutImplementations
import vc.lib.core.breakout.interfaces.IOnBreakoutListner
import vc.lib.core.interfaces.IMediaTrackManager
import vc.lib.core.interfaces.IPeerManager
import vc.lib.core.video.VideoManager
import vc.lib.entity.Chat
import vc.lib.entity.ContentPermissionRequestData
import vc.lib.entity.ContentPermissionResponseData
import vc.lib.entity.ContentStart
import vc.lib.entity.CowatchData
import vc.lib.entity.HandRaise
import vc.lib.entity.LayoutChange
import vc.lib.entity.LayoutType
import vc.lib.entity.LockedData
import vc.lib.entity.LowerHand
import vc.lib.entity.MuteData
import vc.lib.entity.RecordData
import vc.lib.entity.RevokeContentPermission
import vc.lib.entity.RtmpDataToServer
import vc.lib.entity.SmartAppEventData
import vc.lib.entity.SnapshotData
import vc.lib.entity.TranscriptionData
import vc.lib.entity.TranscriptionDataSerializer
import vc.lib.utils.CommonUtils.Companion.GSON
import vc.lib.utils.VCLogger

/**
 * This class is used to extenral interaction code
 * This is used to comunicat to the softwar servere.
 *
 */
internal class ConferanceController : KoinScopeComponent {

    /**
     * getOrCreateScope returns the scope already open under CONF_SCOPE, or opens it, so this
     * controller shares dependency instances with everything else resolved from that scope.
     */
    override val scope: Scope = getKoin().getOrCreateScope<ConferenceScope>(ConferenceScope.CONF_SCOPE)

    /**
     * These four are resolved once, at construction, so the scope must already define them.
     * Signalling and SignalHelper are instead looked up inside each method that uses them.
     */
    private val peerManager: IPeerManager = scope.get()
    private val participantManager: ParticipantManager = scope.get()
    private val cameraManager: VideoManager = scope.get()
    private val coroutineScope: VConsolThreadBox = scope.get()
    /**
     * Set true by startScreenShare. stopScreenShare does nothing unless it is true, and clears it.
     */
    var screenSharing = false
    private var breakoutImplementations: BreakoutImplementations? = null

    /**
     * When true, enableAudio, enableVideo and enableRemoteAudio return without touching media or
     * signalling. AtomicBoolean lets other threads set it safely.
     */
    var exiting = AtomicBoolean(false)

    /**
     * Set by onAppPaused and cleared by onAppResumed. The pause state is recorded even when those
     * methods return early for a passive participant.
     */
    var applicationPaused = AtomicBoolean(false)

    /**
     * Stays null until initConferousController runs.
     */
    private var params : ConfernceParam? = null
    fun initConferousController() {
        VCLogger.print("ConferanceController","initlizing conference controller")
        params = scope.get<ConferenceParamBox>().params
        // Fails with an exception unless conferenceEvents implements IOnBreakoutListner and
        // baseUrl is non-null, so params must be complete before init.
        breakoutImplementations = BreakoutImplementations(params?.conferenceEvents as IOnBreakoutListner, params?.baseUrl !!)
        VCLogger.print("ConferanceController","initlizing conference controller  ${breakoutImplementations}")
    }

    fun enableAudio(enable: Boolean) {
        if (exiting.get()) {
            VCLogger.printe("ConferanceController", "enableAudio returning because exit is in progress.")
            return
        }
        // The local track changes immediately, while the server is told asynchronously. The
        // participant record below is therefore updated before the signalling call has necessarily
        // finished.
        peerManager.enableMedia(VCMedia.AUDIO, enable)
        val thisParticipant = participantManager.me
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.enableAudio(enable) }

        // updating participant status for self when muting and unmuting from mobile itself
        thisParticipant.audio = enable
        participantManager.updateParticipantStatus(thisParticipant)
    }

    fun enableVideo(enable: Boolean, isByUser: Boolean) {
        VCLogger.print("ConferanceController","enableVideo")
        if (exiting.get()) {
            VCLogger.printe("ConferanceController", "enableVideo returning because exit is in progress.")
            return
        }
        // Same ordering as enableAudio: local media first, then async signalling, then the local
        // participant record.
        peerManager.enableMedia(VCMedia.VIDEO, enable)
        val me = participantManager.me
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.enableVideo(enable) }
        me.video = enable
        // videoMuted changes only for user actions. Pause and resume pass false, so the user's own
        // mute choice survives background cycles, and onAppResumed relies on that.
        if (isByUser) me.videoMuted = !enable
        participantManager.updateParticipantStatus(me)
    }

    fun toggleCamera() {
        cameraManager.toggleCamera()
    }

    fun raiseHand(raise: Boolean) {
        VCLogger.print("ConferanceController","raiseHand(raise: Boolean)")
        val me = participantManager.me
        // The hand-raise state is sent as JSON carrying this participant's callID, so the server
        // can attribute it.
        val handRaise = HandRaise(raise, me.callID)
        val json = GSON.toJson(handRaise)
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.handRaised(json) }
        me.raised = HandRaise(raise, me.callID).raised
        participantManager.updateParticipantStatus(me)
    }

    fun recordMeeting(record: Boolean) {
        val data = RecordData(record)
        // The boolean picks the event name, and the same RecordData flag is sent with it.
        val type = if (record) "record-start" else "record-close"
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.recordMeeting(type, data) }
    }

    /**
     * Broad cast meeting
     * @param start
     * @param rtmpUrl
     * @param rtmpKey
     */
    fun broadCastMeeting(start: Boolean, rtmpUrl: String, rtmpKey: String) {
        val signalling = scope.get<Signalling>()
        if (start) {
            val type = "rtmp-start"
            // make sure the url ends with a slash before appending the key
            val lastChar = rtmpUrl.takeLast(1)
            val rtmpUrlWithSlash = if (lastChar != "/") "$rtmpUrl/" else rtmpUrl
            val data = RtmpDataToServer("$rtmpUrlWithSlash$rtmpKey")
            coroutineScope.io.launch { signalling.broadCastMeeting(type, data) }
        } else {
            val type = "rtmp-close"
            // Closing sends an empty url, since only the event type matters here.
            val data = RtmpDataToServer("")
            coroutineScope.io.launch { signalling.broadCastMeetingClose(type, data) }
        }
    }

    /**
     * Multi - broadcast meeting
     * @param start
     * @param rtmpUrl
     * @param rtmpKey
     * @param notes
     * @param callID
     */
    fun multiBroadCastMeeting(start: Boolean, rtmpUrl: String = "", rtmpKey: String = "", notes: String = "", callID: String = "") {
        val signalling = scope.get<Signalling>()
        if (start) {
            val type = "multi-broadcast-start"
            // make sure the url ends with a slash before appending the key
            val lastChar = rtmpUrl.takeLast(1)
            // Same slash rule as broadCastMeeting. Here notes travel with the combined url.
            val rtmpUrlWithSlash = if ( lastChar != "/") "$rtmpUrl/" else rtmpUrl
            val data = RtmpDataToServer("$rtmpUrlWithSlash$rtmpKey", notes)
            coroutineScope.io.launch { signalling.multiBroadCastMeeting(type, data) }
        } else {
            val type = "multi-broadcast-close"
            // Closing identifies the broadcast by callID, with url and notes left null. That is
            // why the defaults allow a close call that passes only start and callID.
            val data = RtmpDataToServer(null, null, callID)
            coroutineScope.io.launch { signalling.multiBroadCastMeetingClose(type, data) }
        }
    }


    /**
     * Send chat.
     *
     * @param chatType
     * @param chat
     */
    fun sendChat(chatType: ChatType, chat: Chat) {
        VCLogger.print("ConferanceController", "Chat type : " + chatType + " chat:" + chat)

        // Any chat type other than WAITING or PASSIVE is sent as "active-chat".
        val event = if (chatType === ChatType.WAITING) "waiting-room-chat" else if (chatType === ChatType.PASSIVE) "passive-chat" else "active-chat"

        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.sendChat(event, chat) }
    }

    fun sendDataToServer(event: String, data: String?) {
        val signalling = scope.get<Signalling>()
        // Sends an arbitrary event name and payload without any check, so the caller must supply
        // what the server expects.
        coroutineScope.io.launch { signalling.sendDataToServer(event, data) }
    }

    fun breakoutRoomJoinResponse(response: BreakOutJoinResponse) {
        // A rejection is only logged. No event is sent and no state changes.
        if (response == BreakOutJoinResponse.REJECT) {
            VCLogger.printe("ConferanceController", "BreakOutJoinResponse.REJECT")
            return
        }

        VCLogger.printi("ConferanceController", "BreakOutJoinResponse.ACCEPT")
        // The breakout target comes from the data SignalHelper holds. If that is null, nothing is
        // joined.
        val breakoutRoomData = scope.get<SignalHelper>().breakoutRoomData
        if (breakoutRoomData != null) {
            // The meeting token is read with `!!`, so this throws if params or its signalling
            // token is missing. A null breakout room ID is passed as an empty string.
            breakoutImplementations?.joinToBreakoutRoom(params?.signallingParams?.token!!,
                breakoutRoomData.token, breakoutRoomData.breakoutRoomID ?: "")
            VCLogger.printe("ConferanceController", "Joining breakout room ...")
        } else {
            VCLogger.printe("ConferanceController", "Join breakout room beacause 'breakoutRoomData' is null")
        }
    }

    fun breakoutRejoinToParentRoom(meetingToken: String) {
        VCLogger.print("ConferanceController", "breakoutRejoinToParentRoom  token ${meetingToken} meeting imple: ${breakoutImplementations } ")
        // This is a no-op if init has not created breakoutImplementations. Otherwise
        // parentMeetingId must be non-null or the call throws.
        breakoutImplementations?.rejoinToParentRoom(params?.parentMeetingId !!, meetingToken)
    }

    fun muteAll(isVideo: Boolean) {
        // Audio is the default target. isVideo replaces the payload with the same MuteData naming
        // "video" instead.
        var data = GSON.toJson(MuteData(null, true, null, null, "audio"))
        if (isVideo) {
            data = GSON.toJson(MuteData(null, true, null, null, "video"))
        }
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.muteAll(data) }
    }

    fun confInfoUpdated() {
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.confInfoUpdated() }
    }

    fun changeLayout(layoutType: LayoutType) {
        // Each LayoutType maps to the server's layout name, for example SOLO becomes "lecture".
        // Any type not listed falls back to "default".
        val type = when(layoutType) {
            LayoutType.GRID ->  "checkered"
            LayoutType.HEPTA -> "primary3"
            LayoutType.PENTA -> "lecture2"
            LayoutType.SOLO -> "lecture"
            else -> "default"
        }

        // Requires params.myId, so this throws before init.
        val data = GSON.toJson(LayoutChange(type, params?.myId!!))
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.changeLayout(data) }
    }

    fun requestContentPermission(permissionNeeded: Boolean) {
        val data = GSON.toJson(ContentPermissionRequestData(permissionNeeded))
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.requestContentPermission(data) }
    }

    fun lockConference(lock: Boolean) {
        val data = GSON.toJson(LockedData(lock))
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.lock(data) }
    }


    fun handleCowatchShare(data: CowatchData) {
        val json = GSON.toJson(data)
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.handleCowatchShare(json) }
    }

    fun approveContent(callId: String, approved: Boolean) {
        val responseData =
                ContentPermissionResponseData(approved, callId)
        val data = GSON.toJson(responseData)
        val signalling = scope.get<Signalling>()

        coroutineScope.io.launch {
            signalling.approveContent(data)
        }

        // The local permission state is updated immediately with the decision, without waiting for
        // the server call launched above.
        participantManager.contentPermissionRequest(callId, approved, true)
    }

    fun startScreenShare(service: ConferenceService? = null, mProjectionData: Intent, mProjectionResultCode: Int) {
        if (service != null) {
            // The notification is updated only when a service is passed. It then needs
            // params.activity and params.icon to be non-null.
            service.updateNotification(params?.activity!!,params?.icon!!, true)
        }
        screenSharing = true

        val signalling = scope.get<Signalling>()
        val data = GSON.toJson(ContentStart())
        // startContent runs on the IO scope, so it may finish before or after the screen share
        // below is initialised. The two are not ordered.
        coroutineScope.io.launch {
            signalling.startContent(data)
        }
        // The projection intent and result code are handed to SignalHelper, which sets up the
        // capture.
        scope.get<SignalHelper>().initlizeScreenShare(mProjectionData, mProjectionResultCode)
    }

    fun stopScreenShare(service: ConferenceService?= null) {
        // This guard keeps a second stop from sending stopContent again or closing the content
        // peer twice.
        if (!screenSharing) {
            VCLogger.print("ConferanceController","screen share not happening.")
            return
        }
        screenSharing = false
        VCLogger.print("ConferanceController", "Stopping content share ...")
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch {
            signalling.stopContent()
        }
        //stops cameramanager screen capture
        cameraManager.stopScreenCapture()
        // Closes the peer registered under the "-content" key. The shared IPeerManager is looked
        // up again from the scope.
        scope.get<IPeerManager>().closePeer("-content")
        if (service != null) {
            service.updateNotification(params?.activity!! ,params?.icon!!, false)
        }
    }

    fun onAppPaused() {
        VCLogger.print("ConferanceController","onAppPaused()")
        applicationPaused.set(true)
        val me = participantManager.me
        // A participant who is not promoted sends no video, so there is nothing to pause.
        if (!me.promoted) {
            VCLogger.printi("ConferanceController", "onAppPaused returning ... user currently in passive mode , no video sending.")
            return
        }

        VCLogger.print("ConferanceController","onAppPaused video muted ${me.videoMuted} video: ${me.video}")
        // Only video the user has not muted is stopped. The media is disabled first, then the
        // camera is paused. Because enableVideo is called with isByUser false, videoMuted keeps
        // its value for onAppResumed.
        if (!me.videoMuted) {
            enableVideo(false, false)
            cameraManager.pause()
        }
    }

    fun onAppResumed(lifecycleOwner: LifecycleOwner) {
        VCLogger.print("ConferanceController","onAppResumed(lifecycleOwner: LifecycleOwner)")
        applicationPaused.set(false)
        val me = participantManager.me

        // Mirrors onAppPaused: a passive participant's video is left alone.
        if (!me.promoted) {
            VCLogger.printi("ConferanceController", "onAppResumed returning ... user currently in passive mode , no video sending.")
            return
        }
        VCLogger.print("ConferanceController","onAppResumed video muted ${me.videoMuted} video: ${me.video}")
        // This is the reverse order of pause: the camera resumes with the lifecycle owner first,
        // then video is re-enabled and signalled.
        if (!me.videoMuted) {
            cameraManager.resume(lifecycleOwner)
            enableVideo(true, false)
        }
    }

    fun startWebinar() {
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.startWebinar() }
    }

    fun stopWebinar() {
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.stopWebinar() }
    }

    fun enableRemoteAudio(enable: Boolean) {
        // Skipped during exit, like the other media toggles.
        if (exiting.get()) {
            VCLogger.printe("ConferanceController", "enableRemoteAudio returning because exit is in progress.")
            return
        }
        // Affects playback of remote audio through IMediaTrackManager. No signalling is sent.
        scope.get<IMediaTrackManager>().enableRemoteAudio(enable)
    }

    fun configurationChanged(newConfig: Configuration) {
        // Forwarded only to the camera manager, for example so capture can react to rotation.
        cameraManager.onConfigurationChanged(newConfig)
    }

    fun revokeContentPermission(callID: String) {
        val signalling = scope.get<Signalling>()
        val data = GSON.toJson(RevokeContentPermission(callID))
        coroutineScope.io.launch { signalling.revokeContentPermission(data) }
    }

    fun lowerHand(callIDList: List<String>) {
        val signalling = scope.get<Signalling>()
        // LowerHand is built with a null first field and the list of callIDs, and sent as
        // "force-hand-down".
        val lowerHandData = GSON.toJson(LowerHand(null, callIDList))
        coroutineScope.io.launch { signalling.sendEvents("force-hand-down", lowerHandData) }
    }


    fun whiteBoardRequestInit() {
        val signalling = scope.get<Signalling>()
        // Init requests carry an empty payload.
        coroutineScope.io.launch { signalling.sendEvents("whiteboard-request-init", "") }
    }

    fun whiteBoardOnChange(data: String) {
        val signalling = scope.get<Signalling>()
        // Whiteboard payloads are passed through as given, without any GSON step.
        coroutineScope.io.launch { signalling.sendEvents("whiteboard-on-change", data) }
    }

    fun whiteBoardOnVolatileChange(data: String) {
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.sendEvents("whiteboard-on-volatile-change", data) }
    }

    fun smartAppEvent(smartAppEventData: SmartAppEventData) {
        val data = GSON.toJson(smartAppEventData)
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.sendEvents("smart-app-event", data) }
    }

    fun audioManagerChangeDevice(audioDevice: AppRTCAudioManager.AudioDevice) {
        // Switches the output device locally. No signalling is involved.
        scope.get<AudioManager>().updateAudioDevice(audioDevice)
    }

    fun takeSnapshot() {
        // SnapshotData is sent with its default values.
        val data = GSON
            .toJson(SnapshotData())
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.sendEvents("video-snapshot", data) }
    }

    fun startTranscription(transcriptionData: TranscriptionData) {
        // newBuilder keeps GSON's settings and adds a TranscriptionData serializer. A fresh Gson
        // is built on every call, so the shared GSON is left unchanged.
        val gson = GSON.newBuilder()
                .registerTypeAdapter(TranscriptionData::class.java, TranscriptionDataSerializer())
                .create()

        val transcriptionDataStr = gson.toJson(transcriptionData)
        val signalling = scope.get<Signalling>()
        coroutineScope.io.launch { signalling.sendEvents("transcription-start", transcriptionDataStr) }
    }

    fun stopTranscription() {
        val signalling = scope.get<Signalling>()
        // Stopping sends an empty payload, since only the event name is needed.
        coroutineScope.io.launch { signalling.sendEvents("transcription-close", "") }
    }
}
