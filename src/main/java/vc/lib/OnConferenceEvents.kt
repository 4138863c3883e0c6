package vc.lib

import androidx.camera.view.PreviewView

import java.util.ArrayList

import org.webrtc.EglBase
import org.webrtc.PeerConnection
import org.webrtc.RTCStatsReport

import vc.lib.core.audio.AppRTCAudioManager
import vc.lib.core.breakout.interfaces.IOnBreakoutListner
import vc.lib.core.lib.ChatType
import vc.lib.core.lib.InternalReconnectionStatus
import vc.lib.core.lib.MediaContainer
import vc.lib.core.stat.NetworkStatMessage
import vc.lib.core.video.VideoType
import vc.lib.entity.Chat
import vc.lib.entity.ConnectionData
import vc.lib.entity.ContentPermissionData
import vc.lib.entity.ContentPermissionResponseData
import vc.lib.entity.CowatchData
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

/**
 * Implementers must also handle every callback of IOnBreakoutListner. Overrides of onVideo cannot
 * declare their own default values, so when a call omits eglBase, previewView or container, those
 * arrive as null.
 */
interface OnConferenceEvents :IOnBreakoutListner {
    /**
     * Callback to inform successful connection to the server.
     *
     * @param connectionData  Instance of [ConnectionData]
     */
    fun onConnectionSuccess(connectionData: ConnectionData)

    /**
     * Callback to inform parcipants list.
     *
     * @param active  List of [Participant] contains all the active participants.
     * @param passive  List of [Participant] contains all the passive participants.
     * @param waiting  List of [Participant] contains all the waiting list.
     */
    fun onParticipants(active: List<Participant>, passive: List<Participant>, waiting: List<Participant>)

    /**
     * Callback to inform participant stutus change. For eg mute, muteByHost, askToUnmute etc
     *
     * @param participant  current status as [Participant]
     */
    fun onParticipantStatus(participant: Participant?)

    /**
     * Callback to inform mute of any seat occupied in conference for eg mute provided by user to
     * own seat or mute all or mute of other seat by host.
     * In mute all for other seat will be event "MUTE"
     *
     * @param muteData  [MuteMeData]
     */
    fun onMuteFromRemote(muteData: MuteMeData?)

    /**
     * Callback to inform about mute all. either per user or all.
     *
     * @param muteData  [MuteData]
     */
    fun onMuteAll(muteData: MuteData)

    /**
     * Callback to inform about pinned users.
     *
     * @param pinnedIds  ids of the pinned participants
     */
    fun onUserPinned(pinnedIds: ArrayList<String>)
    /**
     * Callback to inform about record start or stop.
     *
     * @param record  [RecordData]
     */
    fun onRecord(started: Boolean, record: RecordData)
    /**
     * Transcription started or stopped, with its language and status.
     */
    fun onTranscriptionStatus(transcriptionData: TranscriptionData)
    /**
     * Callback to inform about rtmp start or stop.
     *
     * @param rtmp  [RtmpDataFromServer]
     */
    fun onRtmp(started: Boolean, rtmp: RtmpDataFromServer)
    /**
     * Callback to inform about chat message sent.
     *
     * @param chat  [Chat]
     */
    fun onChat(type: ChatType, chat: Chat)

    /**
     * Callback to inform about video events. Both internal and external could be notified.
     *
     * @param id  can be peer id for the internal . for external video its P0
     */
    fun onVideo(
        id: String,
        type: VideoType,
        eglBase: EglBase? = null,
        previewView: PreviewView? = null,
        container: MediaContainer? = null
    )
    /**
     * Callback to inform ASR transcript is received. Results and partial Results are returned in single response
     *
     * @param transcript  [Transcript]
     */
    fun onTranscript(transcript :Transcript)
    /**
     * Callback to inform conferce locked.
     *
     * @param locked  [LockedData]
     */
    fun onConferenceLocked(locked: LockedData)
    /**
     * Custom conference event
     *
     * @param key event type
     * @param value event data
     */
    fun onCustomConferenceEvents(key: String?, value: String?)
    /**
     * Custom conference event
     *
     * @param key event type
     * @param value event data
     */
    fun onCustomConferenceEvent(key: String?, value: String?)

    /**
     * Video snapshot
     *
     * @param snapshotData  [SnapshotData]
     */
    fun onVideoSnapshot(snapshotData: SnapshotData)

    /**
     * Smart app events
     *
     * @param smartAppEventData  [SmartAppEventData]
     */
    fun onSmartAppEvent(smartAppEventData: SmartAppEventData)

    /**
     * Co host token update
     *
     * @param token  [String]
     */
    fun onCoHostToken(token: String)

    /**
     * The EglBase passed here may be null, so check it before using it for rendering.
     */
    fun onLibraryInitlized(eglBase: EglBase?)

    /**
     * The meeting waits for its host to start it; the data may be null.
     */
    fun onPendingAccept(pendingData: PendingData?)

    /**
     * This takes no arguments, so anything needed to rejoin must come from state the implementer
     * already holds.
     */
    fun reconnectMeeting()

    /**
     * Aduio device list as [Set]
     *
     * @param audioDevice  [AppRTCAudioManager.AudioDevice]
     */
    fun onAudioList(
        audioDevice: AppRTCAudioManager.AudioDevice?, audioDevices: Set<AppRTCAudioManager.AudioDevice>,
    )

    fun onContentSettingsChanged(data: ContentPermissionData)

    /**
     * The participants asking to share content.
     */
    fun onContentRequest(list: MutableList<Participant>)

    fun onContentPermissionResult(data: ContentPermissionResponseData?)

    fun onContent(status: Boolean, contentSender: Participant?)

    fun onWebinarStarted(webinar: Webinar)

    fun onWebinarStoped(webinar: Webinar)

    fun onLowerHand(lowerHand: LowerHand)

    /**
     * A change of the connection quality: a message and its band.
     */
    fun onQualityUpdate(message: String,code: NetworkStatMessage)

    fun onKickedOut()

    /**
     * The peer connection statistics (only when debugPeerConnection is set).
     */
    fun onPeerStatReport(report: RTCStatsReport)

    /**
     * Despite the parameter name, this carries the overall PeerConnectionState, not the ICE
     * connection state.
     */
    fun onPConnectionState(iceConnectionState: PeerConnection.PeerConnectionState?)

    /**
     * The state of the library's own reconnection, with a message.
     */
    fun onInternalReconnection(status: InternalReconnectionStatus,message :String)

    fun onLayoutChanged(layoutType: String, participant: Participant)

    /**
     * Conference info arrives as a raw, possibly null string, and the implementer parses it.
     */
    fun onConferenceInfo(conferenceInfo: String?)

    fun onConferenceInfoUpdate(updateData: String?)

    /**
     * The running live streams.
     */
    fun onMultiBroadcastList(multibroadcastList: List<MultiBroadcastListItem>)

    fun onMultiBroadcastStatus(multiBroadcastStatus: MultiBroadcastStatus)

    fun onCowatchEvents(cowatch: CowatchData?)

    /**
     * Whiteboard payloads in this and the next two callbacks are raw JSON strings.
     */
    fun onWhiteBoardInit(data: String)

    fun onWhiteBoardOnChange(data: String)

    fun onWhiteBoardVolatileChange(data: String)

    fun onModeChange(mode: Mode)
    fun onRevokeContentPermission(data: RevokeContentPermission)

    fun onUserSpeaks(participant: Participant?)

    fun onExited()

    fun onContentShareRequest(list: List<Participant>?)
}
