/*
 * Implements the public and hidden conference interfaces as a facade over objects taken from the
 * shared conference Koin scope, passing most calls straight to ConferanceController. joinMeeting
 * keeps the bound service and its ServiceConnection, initialises the controller and connects
 * signalling. Teardown runs in two stages. leaveMeeting disconnects signalling, releases video and
 * closes peers. onPeerCleaningSuccess then stops audio, unbinds the service and closes the scope,
 * and also stops Koin when leaveApplication started the exit. The leaveApplication and
 * serviceBounded flags carry state between these stages.
 */
package vc.lib.core.mcu

import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.webrtc.PeerConnectionFactory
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
import vc.lib.core.mcu.signalling.McuSignalling
import vc.lib.core.video.VideoManager
import vc.lib.entity.Chat
import vc.lib.entity.CowatchData
import vc.lib.entity.LayoutType
import vc.lib.entity.Participant
import vc.lib.entity.SmartAppEventData
import vc.lib.entity.TranscriptionData
import vc.lib.utils.VCLogger

class McuSystemManager() : IConferenceFunctions,
    IConferenceHiddenFunctions, KoinScopeComponent {

    /**
     * Uses the same scope id and qualifier as the other conference classes, so objects fetched
     * here are the same instances they fetch, until scope.close in onPeerCleaningSuccess.
     */
    override val scope: Scope = getKoin().getOrCreateScope(
        ConferenceScope.CONF_SCOPE, TypeQualifier(
            ConferenceScope::class
        )
    )

    private val mcuSignalling: McuSignalling = scope.get()

    private val peerManager: IPeerManager = scope.get()
    private val participantManager: ParticipantManager = scope.get()
    private val cameraManager: VideoManager = scope.get()

    private var connection: ServiceConnection? = null
    /**
     * Set only by leaveApplication and read in onPeerCleaningSuccess to choose whether the service
     * is stopped and whether Koin is shut down.
     */
    private var leaveApplication = AtomicBoolean(false)
    private var service: ConferenceService? = null
    /**
     * Mirrors the binding state reported through serviceBounded() and decides whether
     * unbindService is called at teardown.
     */
    private var serviceBounded = AtomicBoolean(false);

    var factory: PeerConnectionFactory? = null;

    private val conferenceController: ConferanceController = scope.get()

    override fun serviceBounded(bounded: Boolean) {
        this.serviceBounded.set(bounded)
    }

    /**
     * connection is stored because onPeerCleaningSuccess unbinds with it; the controller is
     * initialised before signalling connects.
     */
    override fun joinMeeting(connection: ServiceConnection, service: ConferenceService) {
        VCLogger.printi(NAME, "creating signalling ...")
        this.connection = connection
        this.service = service;
        conferenceController.initConferousController();
        scope.get<McuSignalling>().connect()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        conferenceController.configurationChanged(newConfig);
    }

    override fun onAppPaused() {
       conferenceController.onAppPaused();
    }

    override fun onAppResumed(lifecycleOwner: LifecycleOwner) {
        conferenceController.onAppResumed(lifecycleOwner)
    }

    override fun leaveApplication() {
        VCLogger.printe(NAME, "leaveApplication .. ")
        // The flag must be set before leaveMeeting so that the cleanup stage sees the whole
        // application is exiting.
        leaveApplication.set(true);
        leaveMeeting(ExitType.EXIT);
    }

    override fun onPeerCleaningSuccess() {
        VCLogger.printi(NAME, "onPeerCleaningSuccess .. ")
        // When only the meeting ends, the foreground service is stopped here; when the application
        // is leaving, this step is skipped and Koin is stopped at the end instead.
        if (!leaveApplication.get()) {
            service?.stopSelf();
            VCLogger.printi(NAME, "stopSelf called .. ")
            service?.stopForeground(true);
        }
        scope.get<AudioManager>().stop();
        val conferenceParamBox = scope.get<ConferenceParamBox>()
        conferenceParamBox.params.conferenceEvents.onExited();
        VCLogger.printi(NAME, "stopForeground called .. servicebounded:" + serviceBounded.get())

        // The flag is cleared before unbinding so a repeated call does not unbind twice;
        // connection must have been set by joinMeeting, or the !! throws.
        if (serviceBounded.get()) {
            serviceBounded.set(false);
            VCLogger.printi(NAME, "serviceBounded . unbinding service ... ")
            conferenceParamBox.params.activity.unbindService(connection!!);

        } else {
            VCLogger.printe(
                NAME,
                "serviceNOTBounded . service not registered properly,if there any issues with meeting contact admin."
            );
        }

        // Closing the scope comes after every scope.get in this method, since a closed scope can
        // no longer supply AudioManager or ConferenceParamBox.
        scope.close();


        if (leaveApplication.get()) {
            VCLogger.printi(NAME, "Stoping koin ")
            // Stopping Koin tears down the global container, so it comes last.
            stopKoin();
        }


    }

    override fun changeAudioDevice(audioDevice: AppRTCAudioManager.AudioDevice) {
        conferenceController.audioManagerChangeDevice(audioDevice);
    }

    override fun takeSnapshot() {
        conferenceController.takeSnapshot()
    }

    override fun enableAudio(enable: Boolean) {
        conferenceController.enableAudio(enable);
    }

    override fun enableRemoteAudio(enable: Boolean) {
        conferenceController.enableRemoteAudio(enable);
    }

    override fun enableVideo(enable: Boolean) {
        VCLogger.print(NAME, "enableVideo(enable: Boolean)")
        conferenceController.enableVideo(enable, true);
    }

    override fun toggleCamera() {
        conferenceController.toggleCamera();
    }

    override fun me(): Participant {
        return participantManager.getMe()
    }

    override fun raiseHand(raise: Boolean) {
        conferenceController.raiseHand(raise);
    }

    override fun recordMeeting(record: Boolean) {
        conferenceController.recordMeeting(record);
    }

    override fun broadCastMeeting(start: Boolean, rtmpUrl: String, rtmpKey: String) {
        this.conferenceController.broadCastMeeting(start, rtmpUrl, rtmpKey);
    }

    override fun multiBroadCastMeeting(
        start: Boolean,
        rtmpUrl: String,
        rtmpKey: String,
        notes: String,
        callID: String
    ) {
        this.conferenceController.multiBroadCastMeeting(start, rtmpUrl, rtmpKey,notes,callID);
    }

    override fun startScreenShare(mProjectionData: Intent, mProjectionResultCode: Int) {
        // The service stored by joinMeeting is passed on; it is null if joinMeeting has not run.
        conferenceController.startScreenShare(this.service, mProjectionData, mProjectionResultCode);
    }

    override fun stopScreenShare() {
        conferenceController.stopScreenShare(service);
    }

    override fun muteAllAudio() {
       // muteAll takes false for audio and true for video, as muteAllVideo below shows.
       conferenceController.muteAll(false);
    }

    override fun muteAllVideo() {
        conferenceController.muteAll(true);
    }

    override fun confInfoUpdated() {
        conferenceController.confInfoUpdated();
    }

    override fun changeLayout(layoutType: LayoutType) {
        conferenceController.changeLayout(layoutType);
    }

    override fun requestContentPermission(isPermissionNeeded: Boolean) {
        conferenceController.requestContentPermission(isPermissionNeeded);
    }

    override fun approveContentPermission(callId: String, approved: Boolean) {
        conferenceController.approveContent(callId, approved);
    }

    override fun lockConference(lock: Boolean) {
        conferenceController.lockConference(lock);
    }

    override fun startCowatchShare(data: CowatchData) {
        // Start and stop both go to handleCowatchShare, so the controller gets no other signal of
        // which one was called than the CowatchData itself.
        conferenceController.handleCowatchShare(data);
    }

    override fun stopCowatchShare(cowatchData: CowatchData) {
        conferenceController.handleCowatchShare(cowatchData);
    }

    override fun startWebinar() {
        conferenceController.startWebinar();
    }

    override fun stopWebinar() {
        conferenceController.stopWebinar();
    }

    override fun sendChat(chatType: ChatType, chat: Chat) {
        conferenceController.sendChat(chatType, chat);
    }

    override fun sendDataToServer(event: String, data: String?) {
        conferenceController.sendDataToServer(event, data);
    }

    override fun leaveMeeting(exitType: ExitType) {
        // The controller's exiting flag makes the exit run once: a second call, such as
        // leaveApplication during an exit already under way, returns here.
        if (this.conferenceController.exiting.get()) {
            VCLogger.printe(NAME, "Exiting is in progress...");
            return;
        }
        this.conferenceController.exiting.set(true);
        // Screen share stops first, then signalling is disconnected with the exit type, then the
        // local video source is released, and peer connections are closed last.
        this.conferenceController.stopScreenShare();
        VCLogger.printi(NAME, "Exiting ... disconnecting socket ... " + this);
        scope.get<McuSignalling>().disconnect(exitType);
        VCLogger.printi(NAME, "stoping audio manager ... ")
        VCLogger.printi(NAME, "Stoping preview ... $cameraManager")
        cameraManager.cleanaupVideoSource();
        VCLogger.printi(NAME, "Closing peer connections ...")
        peerManager.closePeer();
        VCLogger.printi(NAME, "exit completed ...")
    }


    override fun revokeContentPermission(callId: String) {
        conferenceController.revokeContentPermission(callId)
    }

    override fun lowerHand(callIdList: List<String>) {
        conferenceController.lowerHand(callIdList);
    }

    override fun whiteBoardRequestInit() {

        conferenceController.whiteBoardRequestInit();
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
        conferenceController.breakoutRoomJoinResponse(response);
    }

    override fun breakoutRejoinToParentRoom(meetingToken: String) {
        conferenceController.breakoutRejoinToParentRoom(meetingToken);
    }

    override fun startTranscription(transcriptionData: TranscriptionData) {
        conferenceController.startTranscription(transcriptionData)
    }

    override fun stopTranscription() {
        conferenceController.stopTranscription()
    }

    override fun getTranscriptionStatus() {
        // Status is requested as a plain server event with an empty payload rather than through a
        // dedicated controller call.
        conferenceController.sendDataToServer("transcription-status", "")
    }

    companion object {
        private const val NAME = "McuSystemManager"
    }

}
