package vc.lib.core.p2p

import android.content.Intent
import vc.lib.core.audio.AppRTCAudioManager
import vc.lib.core.breakout.BreakOutJoinResponse
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.lib.ChatType
import vc.lib.core.lib.ExitType
import vc.lib.entity.Chat
import vc.lib.entity.CowatchData
import vc.lib.entity.LayoutType
import vc.lib.entity.Participant
import vc.lib.entity.SmartAppEventData
import vc.lib.entity.TranscriptionData

/**
 * The class has no constructor parameters and no fields, so an instance can be created without a
 * Koin scope, unlike SfuSystemManager, which resolves its collaborators during construction.
 */
class P2pSystemManager : IConferenceFunctions {

    override fun enableAudio(enable: Boolean) {
        TODO("Not yet implemented")
    }

    override fun enableRemoteAudio(enable: Boolean) {
        TODO("Not yet implemented")
    }

    override fun enableVideo(enable: Boolean) {
        TODO("Not yet implemented")
    }

    override fun toggleCamera() {
        TODO("Not yet implemented")
    }

    override fun me(): Participant {
        TODO("Not yet implemented")
    }

    override fun raiseHand(raise: Boolean) {
        TODO("Not yet implemented")
    }

    override fun recordMeeting(record: Boolean) {
        TODO("Not yet implemented")
    }

    override fun broadCastMeeting(start: Boolean, url: String, key: String) {
        TODO("Not yet implemented")
    }

    override fun multiBroadCastMeeting(
        start: Boolean,
        rtmpUrl: String,
        rtmpKey: String,
        notes: String,
        callID: String,
    ) {
        TODO("Not yet implemented")
    }

    /**
     * The projection Intent and result code are accepted but never read, since the throw happens
     * before either is used.
     */
    override fun startScreenShare(mProjectionData: Intent, mProjectionResultCode: Int) {
        TODO("Not yet implemented")
    }

    override fun stopScreenShare() {
        TODO("Not yet implemented")
    }

    override fun muteAllAudio() {
        TODO("Not yet implemented")
    }

    override fun muteAllVideo() {
        TODO("Not yet implemented")
    }

    override fun confInfoUpdated() {
        TODO("Not yet implemented")
    }

    override fun changeLayout(layoutType: LayoutType) {
        TODO("Not yet implemented")
    }

    override fun requestContentPermission(isPermissionNeeded: Boolean) {
        TODO("Not yet implemented")
    }

    override fun approveContentPermission(callId: String, approved: Boolean) {
        TODO("Not yet implemented")
    }

    override fun lockConference(lock: Boolean) {
        TODO("Not yet implemented")
    }

    override fun startCowatchShare(data: CowatchData) {
        TODO("Not yet implemented")
    }

    override fun stopCowatchShare(cowatchData: CowatchData) {
        TODO("Not yet implemented")
    }

    override fun startWebinar() {
        TODO("Not yet implemented")
    }

    override fun stopWebinar() {
        TODO("Not yet implemented")
    }

    override fun sendChat(chatType: ChatType, chat: Chat) {
        TODO("Not yet implemented")
    }

    override fun sendDataToServer(event: String, data: String?) {
        TODO("Not yet implemented")
    }

    /**
     * Leaving a meeting through this class throws as well, so no exit flag is set and no
     * signalling disconnect or peer cleanup takes place.
     */
    override fun leaveMeeting(exitType: ExitType) {
        TODO("Not yet implemented")
    }

    override fun revokeContentPermission(callId: String) {
        TODO("Not yet implemented")
    }

    override fun lowerHand(callId: List<String>) {
        TODO("Not yet implemented")
    }

    override fun whiteBoardRequestInit() {
        TODO("Not yet implemented")
    }

    override fun whiteBoardOnChange(data: String) {
        TODO("Not yet implemented")
    }

    override fun whiteBoardOnVolatileChange(data: String) {
        TODO("Not yet implemented")
    }

    override fun smartAppEvent(smartAppEventData: SmartAppEventData) {
        TODO("Not yet implemented")
    }

    override fun changeAudioDevice(audioDevice: AppRTCAudioManager.AudioDevice) {
        TODO("Not yet implemented")
    }

    override fun takeSnapshot() {
        TODO("Not yet implemented")
    }

    override fun startTranscription(transcriptionData: TranscriptionData) {
        TODO("Not yet implemented")
    }

    override fun stopTranscription() {
        TODO("Not yet implemented")
    }

    /**
     * The method is declared with no return value, so this query returns nothing to its caller
     * even in the SFU version; here it throws before any request is made.
     */
    override fun getTranscriptionStatus() {
        TODO("Not yet implemented")
    }

    override fun breakoutRoomJoinResponse(response: BreakOutJoinResponse) {
        TODO("Not yet implemented")
    }

    override fun breakoutRejoinToParentRoom(meetingToken: String) {
        TODO("Not yet implemented")
    }

}
