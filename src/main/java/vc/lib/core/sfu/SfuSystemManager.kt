/*
 * Drives a conference over SfuSignalling by passing most user actions to a ConferanceController
 * taken from a shared Koin scope, while owning the service lifecycle around it. joinMeeting stores
 * the bound ServiceConnection and ConferenceService, initialises the controller and connects
 * signalling. leaveMeeting is guarded by the controller's exiting flag and tears the call down in
 * a fixed order. onPeerCleaningSuccess finishes the exit: it stops the audio manager, reports
 * onExited, unbinds the service and closes the scope. The serviceBounded flag, set from outside,
 * decides whether to unbind, and leaveApplication chooses between stopping the service and
 * stopping Koin.
 */
package vc.lib.core.sfu

import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.stopKoin
import org.koin.core.scope.Scope
import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.lib.core.ConferenceService
import vc.lib.core.audio.AppRTCAudioManager
import vc.lib.core.audio.AudioManager
import vc.lib.core.breakout.BreakOutJoinResponse
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.interfaces.IConferenceHiddenFunctions
import vc.lib.core.interfaces.IPeerManager
import vc.lib.core.lib.ChatType
import vc.lib.core.lib.ConferanceController
import vc.lib.core.lib.ExitType
import vc.lib.core.lib.ParticipantManager
import vc.lib.core.sfu.core.SfuMediaTrackManager
import vc.lib.core.sfu.signalling.SfuSignalling
import vc.lib.core.video.VideoManager
import vc.lib.entity.Chat
import vc.lib.entity.CowatchData
import vc.lib.entity.LayoutType
import vc.lib.entity.Participant
import vc.lib.entity.SmartAppEventData
import vc.lib.entity.TranscriptionData
import vc.lib.utils.VCLogger

private const val TAG = "SfuSystemManager"

/**
 * Every collaborator below comes from the same ConferenceScope, so the scope must define these
 * types when an instance is constructed, or Koin throws from the field initialisers.
 */
class SfuSystemManager : IConferenceFunctions, IConferenceHiddenFunctions, KoinScopeComponent {

    /**
     * getOrCreateScope reuses an open scope with this id. A manager created after
     * onPeerCleaningSuccess has closed it therefore gets a fresh scope.
     */
    override val scope: Scope = getKoin().getOrCreateScope<ConferenceScope>(ConferenceScope.CONF_SCOPE)

    private val cameraManager: VideoManager? = scope.get<VideoManager>()
    private val peerManager: IPeerManager? = scope.get<IPeerManager>()
    private val conferenceController = scope.get<ConferanceController>()
    private val mediaTrackManager = scope.get<SfuMediaTrackManager>()
    private val participantManager = scope.get<ParticipantManager>()

    /**
     * Both stay null until joinMeeting runs. service is handed to the controller for screen
     * sharing and stopped on exit, and connection is what unbindService needs.
     */
    private var connection: ServiceConnection? = null
    private var service: ConferenceService? = null
    /**
     * leaveApplication is written only by leaveApplication(), and serviceBounded only through
     * serviceBounded(). Both are read in onPeerCleaningSuccess, and as atomics their writes are
     * visible to whichever thread reads them.
     */
    private val leaveApplication = AtomicBoolean(false)
    private val serviceBounded = AtomicBoolean(false)

    override fun serviceBounded(bounded: Boolean) {
        serviceBounded.set(bounded)
    }

    override fun joinMeeting(connection: ServiceConnection, service: ConferenceService) {

        VCLogger.printi(TAG, "creating signalling ...")
        this.connection = connection
        this.service = service

        conferenceController.initConferousController()
        // Signalling is resolved only at join time, after the controller is initialised, rather
        // than as a field.
        val sfuSignalling: SfuSignalling = scope.get()
        sfuSignalling.connect()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        conferenceController.configurationChanged(newConfig)
    }

    override fun onAppPaused() {
        conferenceController.onAppPaused()
    }

    override fun onAppResumed(lifecycleOwner: LifecycleOwner) {
        conferenceController.onAppResumed(lifecycleOwner)
    }

    override fun leaveApplication() {
        VCLogger.printe(TAG, "leaveApplication .. ")
        // The flag is set before leaveMeeting starts, so the later onPeerCleaningSuccess skips
        // stopping the service and stops Koin instead.
        leaveApplication.set(true)
        leaveMeeting(ExitType.EXIT)
    }

    override fun onPeerCleaningSuccess() {
        VCLogger.printi(TAG, "onPeerCleaningSuccess .. ")
        // When only the meeting ends, the service is stopped and taken out of the foreground here;
        // when the whole application is leaving, this step is skipped.
        if (!leaveApplication.get()) {
            service?.stopSelf()
            VCLogger.printi(TAG, "stopSelf called .. ")
            service?.stopForeground(true)
        }
        // AudioManager and ConferenceParamBox are fetched before scope.close below, since a closed
        // Koin scope can no longer serve lookups.
        val audioManager = scope.get<AudioManager>()
        audioManager.stop()
        val paramBox: ConferenceParamBox = scope.get()

        paramBox.params.conferenceEvents.onExited()
        VCLogger.printi(TAG, "stopForeground called .. ")
        // Unbinding uses the connection stored by joinMeeting, which the non-null assertion
        // requires. If the flag was never set to true, only an error is logged.
        if(serviceBounded.get()) {
            VCLogger.printi(TAG, "serviceBounded . unbinding service ... ")
            paramBox.params.activity.unbindService(connection!!)
        }else{
            VCLogger.printe(TAG,"serviceNOTBounded . service not registered properly,if there any issues with meeting contact admin.")
        }
        // Closing the scope releases its scoped instances. On an application exit, stopKoin then
        // tears down the whole Koin application, so nothing can be resolved afterwards.
        scope.close()
        if (leaveApplication.get()) {
            VCLogger.printi(TAG, "Stoping koin ")
            stopKoin()
        }
    }

    override fun changeAudioDevice(audioDevice: AppRTCAudioManager.AudioDevice) {
        conferenceController.audioManagerChangeDevice(audioDevice)
    }

    override fun takeSnapshot() {
        conferenceController.takeSnapshot()
    }

    override fun enableAudio(enable: Boolean) {
        conferenceController.enableAudio(enable)
    }

    override fun enableRemoteAudio(enable: Boolean) {
        conferenceController.enableRemoteAudio(enable)
    }

    override fun enableVideo(enable: Boolean) {
        VCLogger.print(TAG,"enableVideo(enable: Boolean)")
        conferenceController.enableVideo(enable, true)
    }

    override fun toggleCamera() {
        conferenceController.toggleCamera()
    }

    override fun me(): Participant {
        return participantManager.me
    }

    override fun raiseHand(raise: Boolean) {
        conferenceController.raiseHand(raise)
    }

    override fun recordMeeting(record: Boolean) {
        conferenceController.recordMeeting(record)
    }

    override fun broadCastMeeting(start: Boolean, rtmpUrl: String, rtmpKey: String) {
        conferenceController.broadCastMeeting(start, rtmpUrl, rtmpKey)
    }

    override fun multiBroadCastMeeting(
        start: Boolean,
        rtmpUrl: String,
        rtmpKey: String,
        notes: String,
        callID: String
    ) {
        conferenceController.multiBroadCastMeeting(start, rtmpUrl, rtmpKey, notes, callID)
    }

    override fun startScreenShare(mProjectionData: Intent, mProjectionResultCode: Int) {
        // Passes the ConferenceService stored by joinMeeting, which is still null if this is
        // called before joining.
        conferenceController.startScreenShare(service, mProjectionData, mProjectionResultCode)
    }

    override fun stopScreenShare() {
        conferenceController.stopScreenShare(service)
    }

    override fun muteAllAudio() {
        // Both mute-all calls share one controller method: false is passed for audio and true for
        // video.
        conferenceController.muteAll(false)
    }

    override fun muteAllVideo() {
        conferenceController.muteAll(true)
    }

    override fun confInfoUpdated() {
        conferenceController.confInfoUpdated()
    }

    override fun changeLayout(layoutType: LayoutType) {
        conferenceController.changeLayout(layoutType)
    }

    override fun requestContentPermission(isPermissionNeeded: Boolean) {
        conferenceController.requestContentPermission(isPermissionNeeded)
    }

    override fun approveContentPermission(callId: String, approved: Boolean) {
        conferenceController.approveContent(callId, approved)
    }

    override fun lockConference(lock: Boolean) {
        conferenceController.lockConference(lock)
    }

    /**
     * Start and stop both go to handleCowatchShare with only the supplied data, so the controller
     * can tell them apart only from the CowatchData itself.
     */
    override fun startCowatchShare(data: CowatchData) {
        conferenceController.handleCowatchShare(data)
    }

    override fun stopCowatchShare(cowatchData: CowatchData) {
        conferenceController.handleCowatchShare(cowatchData)
    }

    override fun startWebinar() {
        conferenceController.startWebinar()
    }

    override fun stopWebinar() {
        conferenceController.stopWebinar()
    }

    override fun sendChat(chatType: ChatType, chat: Chat) {
        conferenceController.sendChat(chatType, chat)
    }

    override fun sendDataToServer(event: String, data: String?) {
        conferenceController.sendDataToServer(event, data)
    }

    override fun leaveMeeting(exitType: ExitType) {

        // The exiting flag lives on the shared controller, so a second leaveMeeting or
        // leaveApplication during an exit only logs and returns. The flag is never reset in this
        // class.
        if (conferenceController.exiting.get()) {
            VCLogger.printe(TAG, "Exiting is in progress...")
            return
        }
        conferenceController.exiting.set(true)
        // Teardown order: screen share stops first, then signalling disconnects with the given
        // exit type, then the video source is cleaned up and the peer connections are closed.
        conferenceController.stopScreenShare()
        VCLogger.printi(TAG, "Exiting ... disconnecting socket ... $this")
        scope.get<SfuSignalling>().disconnect(exitType)

        VCLogger.printi(TAG, "stoping audio manager ... ")

        VCLogger.printi(TAG, "Stoping preview ... $cameraManager")
        cameraManager?.cleanaupVideoSource()

        VCLogger.printi(TAG, "Closing peer connections ...")
        // No service, audio or scope cleanup happens in this method; those steps are in
        // onPeerCleaningSuccess.
        peerManager?.closePeer()

        VCLogger.printi(TAG, "exit completed ...")
    }

    override fun revokeContentPermission(callId: String) {
        conferenceController.revokeContentPermission(callId)
    }

    override fun lowerHand(callIdList: List<String>) {
        conferenceController.lowerHand(callIdList)
    }

    override fun whiteBoardRequestInit() {
        conferenceController.whiteBoardRequestInit()
    }

    override fun whiteBoardOnChange(data: String) {
        conferenceController.whiteBoardOnChange(data)
    }

    override fun whiteBoardOnVolatileChange(data: String) {
        conferenceController.whiteBoardOnVolatileChange(data)
    }

    override fun smartAppEvent(smartAppEventData: SmartAppEventData) {
        conferenceController.smartAppEvent(smartAppEventData)
    }

    override fun breakoutRoomJoinResponse(response: BreakOutJoinResponse) {
        conferenceController.breakoutRoomJoinResponse(response)
    }

    override fun breakoutRejoinToParentRoom(meetingToken: String) {
        conferenceController.breakoutRejoinToParentRoom(meetingToken)
    }

    override fun startTranscription(transcriptionData: TranscriptionData) {
        conferenceController.startTranscription(transcriptionData)
    }

    override fun stopTranscription() {
        conferenceController.stopTranscription()
    }

    override fun getTranscriptionStatus() {
        // The status query goes out as the event "transcription-status" with an empty data string,
        // through the same controller path as sendDataToServer, and nothing is returned here.
        conferenceController.sendDataToServer("transcription-status", "")
    }
}
