/*
 * Dispatches named signalling events from the conference socket to handlers that mostly parse the
 * JSON payload with the shared Gson instance and post the result to params.conferenceEvents on the
 * activity's UI thread. Some handlers also change participant state through ParticipantManager, or
 * drive WebRTC content and local media through the peer manager taken from the Koin conference
 * scope. Handlers share some state: the PeerConnectionFactory created on "success", previousMode,
 * which decides whether local tracks are rebuilt, and the content status fields. The factory is
 * used with !!, so media and screen-share calls throw if they run before initConnectionData has
 * created it.
 */
package vc.lib.core.lib

import android.content.Intent
import com.google.gson.reflect.TypeToken
import com.jalronex.vcp2plibrary.data.json.CandidateData
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.webrtc.AudioTrack
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack
import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.di.VConsolThreadBox
import vc.lib.builders.ConfernceParam
import vc.lib.core.audio.AudioManager
import vc.lib.core.breakout.data.BreakoutRoomEnd
import vc.lib.core.interfaces.IPeerManager
import vc.lib.core.interfaces.ISignal
import vc.lib.core.interfaces.ISignalHandler
import vc.lib.core.lib.data.Sdp
import vc.lib.core.peer.PeerSupporter
import vc.lib.core.video.VideoManager
import vc.lib.entity.AlreadyStartedContent
import vc.lib.entity.BreakoutRoomData
import vc.lib.entity.Chat
import vc.lib.entity.CoHostTokenData
import vc.lib.entity.ConnectionData
import vc.lib.entity.ContentPermissionData
import vc.lib.entity.ContentPermissionModeratorData
import vc.lib.entity.ContentPermissionResponseData
import vc.lib.entity.ContentStatusData
import vc.lib.entity.CowatchData
import vc.lib.entity.Device
import vc.lib.entity.HandRaise
import vc.lib.entity.LayoutChange
import vc.lib.entity.LockedData
import vc.lib.entity.LowerHand
import vc.lib.entity.Mode
import vc.lib.entity.MultiBroadcastListItem
import vc.lib.entity.MultiBroadcastStatus
import vc.lib.entity.MuteData
import vc.lib.entity.MuteMeData
import vc.lib.entity.MutedStatusData
import vc.lib.entity.Participant
import vc.lib.entity.PendingData
import vc.lib.entity.RecordData
import vc.lib.entity.RevokeContentPermission
import vc.lib.entity.RtmpDataFromServer
import vc.lib.entity.SmartAppEventData
import vc.lib.entity.SnapshotData
import vc.lib.entity.SpeakingData
import vc.lib.entity.Transcript
import vc.lib.entity.TranscriptionData
import vc.lib.entity.User
import vc.lib.entity.UserPinningData
import vc.lib.entity.WaitingRoom
import vc.lib.entity.Webinar
import vc.lib.utils.CommonUtils
import vc.lib.utils.VCLogger

/**
 * Receives every socket event through onSignal; its collaborators are resolved from the conference
 * scope when the object is constructed.
 */
open class SignalHelper : ISignalHandler,
    KoinScopeComponent {
    /**
     * Latest parsed "breakout-room-move" payload, overwritten on each move event and null until
     * the first one arrives.
     */
    var breakoutRoomData: BreakoutRoomData? = null
    /**
     * Each access calls getOrCreateScope with the same id and qualifier, so every scope.get() in
     * this class resolves from one conference scope, which is created on first access if absent.
     */
    override val scope: Scope
        get() = getKoin().getOrCreateScope(ConferenceScope.CONF_SCOPE, TypeQualifier(ConferenceScope::class))

    /**
     * These eager lookups require the conference scope to provide ParticipantManager,
     * VideoManager, the boxes and PeerSupporter by the time this object is built.
     */
    private val participantManager = scope.get<ParticipantManager>()
    private val cameraManager: VideoManager = scope.get()

    val paramBox: ConferenceParamBox = scope.get()
    val threadBox: VConsolThreadBox = scope.get()
    private val peerSupporter: PeerSupporter = scope.get()

    /**
     * Reads paramBox.params once, at construction; this field keeps that reference.
     */
    private val params: ConfernceParam = paramBox.params

    /**
     * Null until initConnectionData runs on the executor, and created at most once thanks to the
     * null check there.
     */
    private var factory: PeerConnectionFactory? = null

    /**
     * Set by content start and stop; handleContentStop sets it back to null after using it.
     */
    private var contentStatusData: ContentStatusData? = null
    private var videoTrack: VideoTrack? = null
    private var audioTrack: AudioTrack? = null
    /**
     * Content that was already being shared when this client connected, taken from
     * ConnectionData.content; handleContentStart() with no argument falls back to its
     * contentStatusData.
     */
    private var alreadyStartedContent: AlreadyStartedContent? = null
    /**
     * Set to true only in initConnectionData, from the executor thread, and never reset in this
     * class.
     */
    var contentAlreadyStarted = AtomicBoolean(false)
    private var audioManager: AudioManager = scope.get()
    /**
     * Mode for which local tracks were last built; "" means none. initlizeSelfMediaStream skips a
     * repeated mode, and entering the waiting room resets this to "" so the next mode rebuilds.
     */
    private var previousMode: String = ""

    /**
     * Parsing runs on the calling thread, and most UI callbacks are posted with runOnUiThread.
     * Event names not listed fall through with no action. A malformed payload makes Gson throw out
     * of this method, except in handleContentOffer, which catches it.
     */
    override fun onSignal(event: String, data: String) {
        // the co-host token is a credential and is kept out of the log
        val loggedData = if (event == "co-host-token") "<hidden>" else data
        VCLogger.printi("SignalHelper","onSignal Event received : $event data : $loggedData")
        when (event) {
            "mute" -> handleMute(data)
            "user-pinning" -> {
                VCLogger.print("SignalHelper", "PIN_USERS")
                handlePinFromServer(data)
            }
            "content-close" -> handleContentStop(data)
            "conference-info-updated" -> handleConfInfoUpdated(data)
            "content-start" -> handleContentStart(data)
            "record-start" -> handleRecord(true, data)
            "record-close" -> handleRecord(false, data)
            "muteall" -> handleMuteAll(data)
            "active-chat" -> handleChat(ChatType.ACTIVE, data)
            "passive-chat" -> handleChat(ChatType.PASSIVE, data)
            "waiting-room-chat" -> handleChat(ChatType.WAITING, data)
            "participants" -> handleParticipant(data)
            "disconnect" -> handleDisconnectEvent(data)
            "mode" -> handleModeChange(data)
            "success" -> initConnectionData(data)
            "locked" -> handleMeetingLocked(data)
            "waiting-room" -> handleOnWaitingRoom(data)
            "participant-left" -> handleParticipantLeft(data)
            "participant-joined" -> handleParticipantJoin(data)
            "close" -> handleKickedOut(data)
            "content-answer" -> handleContentAnswer(data)
            "content-ice" -> handleContentIce(data)
            "transcript" -> handleTranscript(data)
            "content-view-offer" -> handleContentOffer(data)
            "force-hand-down" -> handleLowerHand(data)
            "request-content-permission" -> handleContentPermissionRequest(data)
            "hand-raised" -> handleHandRaised(data)
            "co-watch" -> handleCowatch(data)
            "breakout-room-move" -> handleBreakoutRoomMove(data)
            "breakout-room-leave" -> handleBreakoutRoomLeave(data)
            "breakout-room-end" -> handleBreakoutRoomEnd(data)
            "co-host-token" -> handleCoHostToken(data)
            "multi-broadcast-list" -> handleMultiBroadcastList(data)
            "multi-broadcast-status" -> handleMutiBroadcastStatus(data)
            "meeting-pending-start" -> handleMeetingPendingStart(data)
            "streaming-start" -> handleWebinarStart(data)
            "streaming-close" -> handleWebinarStop(data)
            "audio-muted" -> handleMuteStatus(true, data)
            "video-muted" -> handleMuteStatus(false, data)
            "content-permission-response" -> handleContentPermissionResponse(data)
            "content-permission-response-moderator" -> handleContentModeratorResponse(data)
            "layout" -> handleLayoutChange(data)
            "revoke-content-permission" -> handleRevokeContentPermission(data)
            "whiteboard-on-change" -> handleWhiteBoardOnChange(data)
            "whiteboard-init" -> handleWhiteBoardInit(data)
            "whiteboard-on-volatile-change" -> handleWhiteBoardOnVolatileChange(data)
            "video-snapshot" -> handleVideoSnapshot(data)
            "transcription-status" -> handleTranscriptionStatus(data)
            "smart-app-event" -> handleSmartAppEvent(data)
            "needs-content-permission" -> handleNeedContentPermission(data)
            "speaking" -> handleSpeaking(data)
            "rtmp-start" -> {
                handleRtmp(true, data)
            }
            "rtmp-close" -> {
                handleRtmp(false, data)
            }

            "custom-room-external-state" -> {
                handleCustomEvents(event, data)
            }

            "custom-event-all" -> {
                handleCustomEvents(event, data)

            }

            "custom-event-active" -> {
                handleCustomEvents(event, data)

            }

            "custom-event-moderator" -> {
                handleCustomEvents(event, data)
            }

        }
    }

    /**
     * This handler shows the common pattern: parse on the socket thread, then hand the object to
     * the listener on the UI thread.
     */
    private fun handleTranscript(data: String) {
        var transcript = CommonUtils.GSON.fromJson(data, Transcript::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onTranscript(transcript)
        }
    }

    private fun handleTranscriptionStatus(data: String) {
        var transcriptionData = CommonUtils.GSON.fromJson(data, TranscriptionData::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onTranscriptionStatus(transcriptionData)
        }
    }

    private fun handleVideoSnapshot(data: String) {
        var snapshot = CommonUtils.GSON.fromJson(data, SnapshotData::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onVideoSnapshot(snapshot)
        }
    }

    /**
     * The callback fires only when the payload's to list contains the local callID; with to null
     * the event is dropped. Example: to = ["a","b"] and me.callID = "b" forwards the event.
     */
    private fun handleLowerHand(data: String) {
        val lowerHand = CommonUtils.GSON.fromJson(data, LowerHand::class.java)
        val me = participantManager.getMe()
        if (lowerHand.to != null && lowerHand.to!!.contains(me.callID)) {
            params.activity.runOnUiThread {
                params.conferenceEvents.onLowerHand(lowerHand)
            }
        }
    }

    private fun handleSmartAppEvent(data: String) {
        var smartAppEventData = CommonUtils.GSON.fromJson(data, SmartAppEventData::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onSmartAppEvent(smartAppEventData)
        }
    }

    /**
     * The whiteboard handlers pass the raw JSON string through without parsing it.
     */
    private fun handleWhiteBoardOnVolatileChange(data: String) {
        params.activity.runOnUiThread {
            params.conferenceEvents.onWhiteBoardVolatileChange(data)
        }
    }

    private fun handleWhiteBoardInit(data: String) {
        params.activity.runOnUiThread {
            params.conferenceEvents.onWhiteBoardInit(data)
        }
    }

    private fun handleWhiteBoardOnChange(data: String) {
        params.activity.runOnUiThread {
            params.conferenceEvents.onWhiteBoardOnChange(data)
        }
    }

    private fun handleRevokeContentPermission(data: String) {
        val reovkePermission = CommonUtils.GSON.fromJson(data, RevokeContentPermission::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onRevokeContentPermission(reovkePermission)
        }
    }

    private fun handleWebinarStop(data: String) {
        val webinar = CommonUtils.GSON.fromJson(data, Webinar::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onWebinarStoped(webinar)
        }
    }

    private fun handleWebinarStart(data: String) {
        val webinar = CommonUtils.GSON.fromJson(data, Webinar::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onWebinarStarted(webinar)
        }
    }

    private fun handleMultiBroadcastList(data: String) {
        // The payload must be a JSON array; it is read as an array of items and wrapped as a List.
        var multiBroadcastList = CommonUtils.GSON.fromJson(data, Array<MultiBroadcastListItem>::class.java).asList()
        params.activity.runOnUiThread {
            params.conferenceEvents.onMultiBroadcastList(multiBroadcastList)
        }
    }

    private fun handleMutiBroadcastStatus(data: String) {
        var multiBroadcastStatus = CommonUtils.GSON.fromJson(data, MultiBroadcastStatus::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onMultiBroadcastStatus(multiBroadcastStatus)
        }
    }

    private fun handleMeetingPendingStart(data: String) {
        var meetingPendingStart = CommonUtils.GSON.fromJson(data, PendingData::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onPendingAccept(meetingPendingStart)
        }
    }

    private fun handleNeedContentPermission(data: String) {
        var need = CommonUtils.GSON.fromJson(data, ContentPermissionData::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onContentSettingsChanged(need)
        }
    }

    /**
     * Resolves the muter's display name (the admin string when from is absent; left as parsed when
     * the sender is unknown), notifies the UI, then copies the mute flag into the local
     * participant's audioMuted.
     */
    private fun handleOnMuteAll(data: String) {
        VCLogger.print("SignalHelper", "handleOnMuteAll")
        var muteData = CommonUtils.GSON.fromJson(data, MuteData::class.java)

        if (muteData.from != null) {
            participantManager.getParticipant(muteData.from!!)?.let {
                muteData.name = it.name!!
            }
        } else {
            muteData.name = params.activity.getString(vc.lib.R.string.admin_string)
        }
        VCLogger.print("SignalHelper", "Mute all by ${muteData.name}")

        params.activity.runOnUiThread {
            params.conferenceEvents.onMuteAll(muteData)
        }
        participantManager.getMe()?.run {
            this.audioMuted = muteData.mute
            participantManager.updateParticipantStatus(this)
        }
    }

    /**
     * The four custom event types share this path, and the event name is passed along so the
     * listener can tell them apart.
     */
    private fun handleCustomEvents(event: String, data: String) {
        params.activity.runOnUiThread {
            params.conferenceEvents.onCustomConferenceEvents(event, data)
        }
    }

    private fun handleLayoutChange(data: String) {
        // Gson returns null for an empty payload, and in that case nothing is sent.
        val layoutChange = CommonUtils.GSON.fromJson(data, LayoutChange::class.java)
        if (layoutChange != null) {
            val participant = participantManager.getParticipant(layoutChange.from)
            params.activity.runOnUiThread {
                // A sender unknown to participantManager falls back to Participant("").
                params.conferenceEvents.onLayoutChanged(layoutChange.layout, participant ?: Participant(""))
            }
            VCLogger.printi("SignalHelper","Layout ${layoutChange.layout} was changed by $participant")
        }
    }

    /**
     * Applies the server's ANSWER to the "-content" peer, the key initlizeScreenShare uses when it
     * creates that peer as the offering side.
     */
    private fun handleContentAnswer(data: String) {
        var contentAnswer = CommonUtils.GSON.fromJson(data, Sdp::class.java)

        val sessionDescription = SessionDescription(SessionDescription.Type.ANSWER, contentAnswer.sdp)

        val peerManager: IPeerManager? = scope.get()
        peerManager?.setRemoteDescription("-content", sessionDescription)
    }

    /**
     * Builds a screen-capture track from the MediaProjection result and creates the "-content" MCU
     * peer with no remote description, so this side makes the offer. The answer arrives via
     * "content-answer" and candidates via "content-ice". Needs factory to be non-null.
     */
    fun initlizeScreenShare(mProjectionData: Intent, mProjectionResultCode: Int) {
        val videoTrack = cameraManager.createScreenTrack(factory!!, mProjectionData, mProjectionResultCode)
        val user = User(PeerType.MCU, "-content", "-content", true, true, true, videoTrack)
        val peerManager: IPeerManager? = scope.get()

        peerManager?.createPeer(user, null)
    }

    private fun handleContentPermissionResponse(data: String) {
        VCLogger.print("SignalHelper", "CONTENT_RESPONSE_PERMISSION $data")
        var contentResponse = CommonUtils.GSON.fromJson(data, ContentPermissionResponseData::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onContentPermissionResult(contentResponse)
        }
    }

    /**
     * from!! throws when the sender is missing; an unknown sender is ignored. A raise stamps
     * handRaisedTime from Participant.createHandRaisedTime(), and a lowered hand stamps the
     * current wall-clock millis.
     */
    private fun handleHandRaised(data: String) {
        VCLogger.print("SignalHelper", "handleHandRaised(data: String)")
        val handRaise = CommonUtils.GSON.fromJson(data, HandRaise::class.java)
        participantManager.getParticipant(handRaise.from!!)?.run {
            this.raised = handRaise.raised
            if (handRaise.raised) {
                this.handRaisedTime = Participant.createHandRaisedTime()
            } else {
                this.handRaisedTime = System.currentTimeMillis()
            }
            participantManager.updateParticipantStatus(this)
        }
    }

    private fun handleCowatch(data: String) {
        val cowatchData = CommonUtils.GSON.fromJson(data, CowatchData::class.java)
        scope.get<ParticipantManager>().updateCowatch(cowatchData)
    }

    private fun handleBreakoutRoomLeave(data: String) {
        VCLogger.print("SignalHelper", "SOCK_EVENT_BREAKOUT_ROOM_LEAVE $data")
        val breakoutRoomEnd = CommonUtils.GSON.fromJson(data, BreakoutRoomEnd::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onBreakoutRecall(breakoutRoomEnd)
        }
    }

    private fun handleBreakoutRoomEnd(data: String) {
        val breakoutRoomEnd = CommonUtils.GSON.fromJson(data, BreakoutRoomEnd::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onBreakoutRoomEnd(breakoutRoomEnd)
        }
    }

    /**
     * The payload is stored in breakoutRoomData before the UI is told. A missing from is looked up
     * as "", and an unknown inviter becomes Participant("").
     */
    private fun handleBreakoutRoomMove(data: String) {
        val breakoutRoomData = CommonUtils.GSON.fromJson(data, BreakoutRoomData::class.java)
        this.breakoutRoomData = breakoutRoomData
        val participant = participantManager.getParticipant(breakoutRoomData?.from ?: "")
        params.activity.runOnUiThread {
            params.conferenceEvents.onBreakoutJoinInvitationBy(participant ?: Participant(""))
        }
    }

    /**
     * isAudio chooses which flag changes. For example, "video-muted" with muted = true sets
     * videoMuted to true and leaves audioMuted as it was. from!! throws when the sender is
     * missing.
     */
    private fun handleMuteStatus(isAudio: Boolean, data: String) {
        val mutedStatus = CommonUtils.GSON.fromJson(data, MutedStatusData::class.java)
        participantManager.getParticipant(mutedStatus.from!!)?.run {
            if (isAudio) {
                this.audioMuted = mutedStatus.muted
            } else {
                this.videoMuted = mutedStatus.muted
            }
            participantManager.updateParticipantStatus(this)
        }
    }

    /**
     * The moderator path passes the target (to), the decision and true; the request path below
     * passes the sender, the permission and false. A payload without response is only logged.
     */
    private fun handleContentModeratorResponse(data: String) {
        val contentModerator = CommonUtils.GSON.fromJson(data, ContentPermissionModeratorData::class.java)
        if(contentModerator.response != null){
            participantManager.contentPermissionRequest(
                contentModerator.response!!.to,
                contentModerator.response!!.permitted, true
            )
        }else{
            VCLogger.print("SignalHelper","handleContentModeratorResponse  content response : ${contentModerator}.response ")
        }
    }

    private fun handleContentPermissionRequest(data: String) {
        var contentPermissionRequest = CommonUtils.GSON.fromJson(data, ContentPermissionData::class.java)
        participantManager.contentPermissionRequest(
            contentPermissionRequest.from,
            contentPermissionRequest.permission, false
        )
    }

    private fun handleRtmp(rtmpStarted: Boolean, data: String) {
        var rtmpDataFromServer = CommonUtils.GSON.fromJson(data, RtmpDataFromServer::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onRtmp(rtmpStarted, rtmpDataFromServer)
        }
    }

    /**
     * ParticipantManager is updated before the UI is told, so listeners that read participant
     * state see the new pins.
     */
    private fun handlePinFromServer(data: String) {
        VCLogger.print("SignalHelper", "handlePinFromServer")
        val pinning = CommonUtils.GSON.fromJson(data, UserPinningData::class.java)
        participantManager.onUserPinned(pinning.pinning)
        params.activity.runOnUiThread {
            params.conferenceEvents.onUserPinned(pinning.pinning)
        }
    }

    /**
     * token!! runs inside the posted runnable, so a missing token throws on the UI thread, not in
     * onSignal.
     */
    private fun handleCoHostToken(data: String) {
        val coToken = CommonUtils.GSON.fromJson(data, CoHostTokenData::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onCoHostToken(coToken.token!!)
        }
    }

    private fun handleRecord(recordingStarted: Boolean, data: String) {
        var recordData = CommonUtils.GSON.fromJson(data, RecordData::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onRecord(recordingStarted, recordData)
        }
    }

    private fun handleConfInfoUpdated(data: String) {
        params.activity.runOnUiThread {
            params.conferenceEvents.onConferenceInfoUpdate(data)
        }
    }

    /**
     * Only these two disconnect reasons ask the listener to reconnect; any other reason is ignored
     * here.
     */
    private fun handleDisconnectEvent(data: String) {
        if (data == "transport error" || data == "ping timeout") {
            params.activity.runOnUiThread {
                params.conferenceEvents.reconnectMeeting()
            }
        }
    }

    private fun handleChat(type: ChatType, data: String) {
        val chat = CommonUtils.GSON.fromJson(data, Chat::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onChat(type, chat)
        }
    }

    /**
     * The payload is ignored; any "close" event counts as being removed from the meeting.
     */
    private fun handleKickedOut(data: String) {
        params.activity.runOnUiThread {
            params.conferenceEvents.onKickedOut()
        }
    }

    private fun handleMeetingLocked(data: String) {
        val locked = CommonUtils.GSON.fromJson(data, LockedData::class.java)
        params.activity.runOnUiThread {
            params.conferenceEvents.onConferenceLocked(locked)
        }
    }

    /**
     * "muteall" carries the same MuteMeData shape, so it reuses the single-mute path.
     */
    private fun handleMuteAll(data: String) {
        handleMute(data)
    }

    /**
     * mutedBy becomes the sender's name, or the admin string when from is absent; an unknown
     * sender leaves it as parsed. Then the local flag is updated: type "video" sets videoMuted,
     * "audio" sets audioMuted, and any other type changes neither but still triggers
     * updateParticipantStatus.
     */
    private fun handleMute(data: String) {
        val muteData = CommonUtils.GSON.fromJson(data, MuteMeData::class.java)
        if (muteData.from != null) {
            participantManager.getParticipant(muteData.from!!)?.let {
                muteData.mutedBy = it.name!!
            }
        } else {
            muteData.mutedBy = params.activity.getString(vc.lib.R.string.admin_string)
        }
        params.activity.runOnUiThread {
            params.conferenceEvents.onMuteFromRemote(muteData)
        }

        participantManager.getMe()?.run {
            if (muteData.type == "video") {
                videoMuted = muteData.mute
            } else if (muteData.type == "audio") {
                audioMuted = muteData.mute
            }
            participantManager.updateParticipantStatus(this)
        }
    }

    /**
     * Only "active" sets promoted to true; "passive" and any unknown mode leave it false. The
     * participant update runs on the io coroutine and the UI callback is posted separately, so
     * their relative order is not fixed. Local tracks are not rebuilt here.
     */
    private fun handleModeChange(data: String) {
        val mode = CommonUtils.GSON.fromJson(data, Mode::class.java)

        var createPeer = false
        when (mode.mode) {
            "active" -> createPeer = true
            "passive" -> createPeer = false
        }
        threadBox.io.launch {
            participantManager.getMe().apply {
                promoted = createPeer
                participantManager.updateParticipantStatus(this)
            }
        }

        params.activity.runOnUiThread {
            params.conferenceEvents.onModeChange(mode)
        }
    }

    private fun handleOnWaitingRoom(data: String) {
        val waitingRoom = CommonUtils.GSON.fromJson(data, WaitingRoom::class.java)
        if (waitingRoom.waiting) {
            // Captured before previousMode is cleared below, because the posted runnable runs
            // later and would otherwise always see "".
            val wasActive = previousMode == "active"
            params.activity.runOnUiThread {
                if (wasActive) {
                    scope.get<VideoManager>().cleanaupVideoSource()
                }
            }
            // Clearing the mode makes a later initlizeSelfMediaStream("active") rebuild tracks
            // instead of returning on "No change in mode."
            previousMode = ""
        }
        // Sent whether waiting is true or false, so the listener also learns when the client
        // leaves the waiting room.
        val waitingMode = Mode("waiting", waitingRoom.waiting)
        params.activity.runOnUiThread {
            params.conferenceEvents.onModeChange(waitingMode)
        }
    }

    /**
     * Adds the server's candidate to the "-content" peer.
     */
    private fun handleContentIce(data: String) {
        VCLogger.printi("SignalHelper","Rowan  data $data")
        var candidate = CommonUtils.GSON.fromJson(data, CandidateData::class.java)
        val peerManager: PeerManager? = scope.get()
        peerManager?.onIce("-content", candidate)
    }

    // when socket signal is connected successfully:
    // creates the peer connection factory and the local media stream,
    // sends the local device information and notifies the listener
    private fun initConnectionData(data: String) {

        // Audio setup and parsing run on the UI thread, and the heavier work moves to
        // threadBox.executor. A parse failure therefore throws on the UI thread.
        params.activity.runOnUiThread {
            // init the audio manager
            audioManager.initlizeAudioManager()

            val connectionData = CommonUtils.GSON.fromJson(data, ConnectionData::class.java)

            val executor = threadBox.executor

            executor.execute {
                // Only the first "success" creates the factory; later ones reuse it.
                if (factory == null) {
                    VCLogger.printi("SignalHelper","Creating factory")
                    factory = peerSupporter.createFactory()!!
                }

                // Must come after factory creation, since track creation uses factory!!. type!!
                // throws when the connection type is missing.
                initlizeSelfMediaStream(connectionData.type!!)
                //set localParticipant ,conferenceID , participant detail
                params.myId = connectionData.callID
                // meetingID!! throws when the server omits the meeting id.
                params.meetingID = connectionData.meetingID!!


                //init the participant manager with default values
                participantManager.init(connectionData)

                alreadyStartedContent = connectionData.content
                // Marks content already running; a later handleContentStart() with no argument
                // replays it.
                if (alreadyStartedContent != null) {
                    contentAlreadyStarted.set(true)
                }

                //send local device information ....
                val deviceInfo = if (params.enableAudioOnlyCall) Device(true, false, params.activity) else Device(
                    params.activity)
                val deviceStr = CommonUtils.GSON.toJson(deviceInfo)
                VCLogger.print("SignalHelper", "DeviceInfo & Library version : $deviceStr")
                val signal: ISignal? = scope.get()
                // Sent on the io coroutine; when the scope gives a null signal, no device-ready is
                // sent.
                threadBox.io.launch {
                    signal?.sendEvents("device-ready", CommonUtils.GSON.toJson(deviceInfo))
                }

                //notify user that we are conected to conference ...
                params.activity.runOnUiThread {
                    params.conferenceEvents.onConnectionSuccess(connectionData)
                }
            }


        }
    }

    /**
     * Builds or tears down local tracks for the given mode and passes them to the peer manager.
     * Example: "" to "active" creates tracks, then "passive" drops video, cleans the source and
     * closes "-producer", and a second "passive" returns at once. In the non-active branch
     * audioTrack keeps its previous value when passed to initMediaTrack.
     */
    fun initlizeSelfMediaStream(modeType: String) {

        if (modeType == previousMode) {
            VCLogger.printe("SignalHelper","No change in mode.")
            return
        }
        VCLogger.printi("SignalHelper","initlizeSelfMediaStream starting ... modeType :$modeType previousMode : $previousMode")
        // Updated before any track work, so the next call with this mode returns early.
        previousMode = modeType
        val peerManager: IPeerManager? = scope.get()

        if (modeType == "active") {
            VCLogger.printi("SignalHelper","mode Active creating video track ...")
            // Audio-only calls leave videoTrack null, so initMediaTrack gets audio only.
            videoTrack = if(!params.enableAudioOnlyCall){
                val track = cameraManager.createVideoTrack(params.cameraAPI, factory!!)
                VCLogger.print("SignalHelper","Video enabled call...")
                track
            }else{
                VCLogger.print("SignalHelper","Enabled audio only call, making video track null")
                null
            }
            VCLogger.printi("SignalHelper","mode Active creating audio track ... $videoTrack")
            audioTrack = audioManager.createAudioTrack(factory!!)
            VCLogger.printi("SignalHelper","Created audio track  ... $audioTrack")
        } else {
            VCLogger.print("SignalHelper","mode passive cleaning video source videotrack : $videoTrack")
            videoTrack = null
            cameraManager.cleanaupVideoSource()
            VCLogger.print("SignalHelper","mode passive closing peer")
            peerManager?.closePeer("-producer")
        }
        peerManager?.initMediaTrack(factory!!, audioTrack, videoTrack)
    }

    /**
     * Closes the "-content" peer, clears presenter on the sender, clears both content fields,
     * sends the stop request on io and notifies the UI. from!! throws when the sender is missing;
     * an unknown sender gives a null participant, which is still passed on.
     */
    private fun handleContentStop(data: String) {
        contentStatusData = CommonUtils.GSON.fromJson(data, ContentStatusData::class.java)
        val peerManager: PeerManager? = scope.get()
        peerManager?.closePeer("-content")
        val participant = participantManager.getParticipant(contentStatusData?.from!!)
        participant?.presenter = false
        participantManager.updateParticipantStatus(participant)
        contentStatusData = null
        alreadyStartedContent = null
        val signal: ISignal? = scope.get()
        threadBox.io.launch {
            sendContentStop(signal)
        }
        params.activity.runOnUiThread {
            params.conferenceEvents.onContent(false, participant)
        }
    }

    private fun handleContentOffer(data: String) {
        VCLogger.printi("SignalHelper","handleOffer $data")
        // A missing "sdp" key or invalid JSON throws inside the try; the exception is printed and
        // no peer is created.
        try {
            val offerJson = JSONObject(data)
            val description = offerJson.get("sdp").toString()

            val sessionDescription = SessionDescription(SessionDescription.Type.OFFER, description)
            // Here the "-content" peer is created with the remote OFFER, so this client receives
            // content that another participant shares.
            val user = User(PeerType.MCU, "-content", "-content", false, true)
            val peerManager: IPeerManager? = scope.get()

            peerManager?.createPeer(user, sessionDescription)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Public, with an optional payload: with data it parses the live event, and without data it
     * falls back to the content recorded at connect time. presenter is set and the UI notified
     * only when the sender is known; the start request is sent only when enableVideoContent is on.
     */
    fun handleContentStart(data: String? = null) {
        VCLogger.printi("SignalHelper","handleContent start ... 1 ")

        contentStatusData = if (data != null)
            CommonUtils.GSON.fromJson(data, ContentStatusData::class.java)
        else alreadyStartedContent?.contentStatusData

        VCLogger.printi("SignalHelper","handleContent start ...contentStatusData.let  $contentStatusData 3 ")

        val participant = contentStatusData?.from?.let {
            participantManager.getParticipant(it)
        }
        VCLogger.printi("SignalHelper","handle content participant : $participant")

        if (participant != null) {
            params.activity.runOnUiThread {
                params.conferenceEvents.onContent(true, participant)
            }
            participant.presenter = true
            participantManager.updateParticipantStatus(participant)
        }
        VCLogger.printi("SignalHelper","handleContent start ... 5")

        //if video content is enable build the content options ...

        if (params.enableVideoContent) {
            val signal: ISignal? = scope.get()
            VCLogger.printi("SignalHelper","handleContent start ...signalling  $signal 6")

            threadBox.io.launch {
                sendContentStart(signal)
            }
        }
    }


    /**
     * Departures go through the same onParticipant path as joins; joined = false tells them apart.
     */
    private fun handleParticipantLeft(data: String) {
        val participant = CommonUtils.GSON.fromJson(data, Participant::class.java)
        participant.joined = false
        participantManager.onParticipant(participant)
    }

    private fun handleSpeaking(data: String) {
        var speaking = CommonUtils.GSON.fromJson(data, SpeakingData::class.java)
        participantManager.updateSpeakingStatus(speaking)
    }


    private fun handleParticipant(data: String) {
        // The TypeToken keeps the generic element type, so Gson builds Participant objects rather
        // than maps.
        val participants = CommonUtils.GSON.fromJson<List<Participant>>(
            data, object : TypeToken<List<Participant?>?>() {}.type
        )
        participantManager.onParticipants(participants)
    }

    private fun handleParticipantJoin(data: String) {
        val participant = CommonUtils.GSON.fromJson(data, Participant::class.java)
        // Stamps joinTime from Participant.createMyPosition() before joined is set and the
        // participant is handed to the manager.
        participant.joinTime = Participant.createMyPosition()
        participant.joined = true
        participantManager.onParticipant(participant)
        VCLogger.print("SignalHelper", "onParticipantined: ${participant.name}   joinTime : ${participant.joinTime}")
    }
}
