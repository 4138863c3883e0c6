package vc.lib.core.interfaces

import android.content.Intent
import vc.lib.core.audio.AppRTCAudioManager
import vc.lib.core.breakout.interfaces.IBreakOut
import vc.lib.core.lib.ChatType
import vc.lib.core.lib.ExitType
import vc.lib.entity.Chat
import vc.lib.entity.CowatchData
import vc.lib.entity.LayoutType
import vc.lib.entity.Participant
import vc.lib.entity.SmartAppEventData
import vc.lib.entity.TranscriptionData

/**
 * Implementations must also provide everything in IBreakOut. Default argument values declared
 * here, as on changeLayout, broadCastMeeting and multiBroadCastMeeting, bind every implementation,
 * because Kotlin does not let an override restate them. With these defaults, a bare
 * broadCastMeeting() passes start = false with an empty url and key, so it never requests a start.
 */
interface IConferenceFunctions : IBreakOut {

    /**
     * Gets the local participant.
     **/
    fun me(): Participant


    /**
     *  Mutes/unmutes the local audio stream
     *@param enable  {@code true} to unmute the local audio stream
     */
    fun enableAudio(enable: Boolean)

    /**
     *  Mutes/unmutes the local video stream
     *@param enable  {@code true} to unmute the local video stream
     */
    fun enableVideo(enable: Boolean)

    /**
     * Enables or disables remote audio playing locally on the device.
     * This method affects all the remote participants for which the Participant is connected.
     * That is, if there are several other participants in the room, it will mute all remote audio on local device.
     *
     * @param enable  {@code true} to enable audio playback.
     */
    fun enableRemoteAudio(enable: Boolean)

    /**
     * Toggles between front and rear camera.
     */
    fun toggleCamera()

    /**
     * Changes layout to the given type.
     */
    fun changeLayout(layoutType: LayoutType = LayoutType.DEFAULT)

    /**
     * Takes no flag, unlike enableAudio, and this interface offers no matching call to undo it.
     */
    fun muteAllAudio()

    /**
     * Video counterpart of muteAllAudio. It also takes no flag and has no undo call here.
     */
    fun muteAllVideo()

    /**
     *  Write chat message to server.
     * @param chatType chatType for Public,private and others
     * @param chat chat that is to be broadcasted
     */
    fun sendChat(chatType: ChatType, chat: Chat)

    /**
     *  Sends smart app event.
     * @param smartAppEventData smart app event data
     */
    fun smartAppEvent(smartAppEventData: SmartAppEventData)

    /**
     * Send data to server.
     * @param event event name that is to be broadcasted
     * @param data JSON string containing data that is to be broadcasted
     */
    fun sendDataToServer(event: String, data: String?)

    /**
     * Add screen share Intent.
     * @param mProjectionData Intent object containing all the data for screen sharing
     * @param mProjectionResultCode ResultCode for screen sharing
     */
    fun startScreenShare(mProjectionData: Intent, mProjectionResultCode: Int)

    /**
     * Takes the CowatchData to share. stopCowatchShare also requires a non-null CowatchData, so a
     * caller must still hold or build one when stopping.
     */
    fun startCowatchShare(data: CowatchData): Unit

    fun stopCowatchShare(cowatchData: CowatchData): Unit

    /**
     * Takes no arguments, unlike startScreenShare, which needs the projection Intent and result
     * code. Nothing from the start call has to be passed back here.
     */
    fun stopScreenShare()

    /**
     * Leave from conference
     *
     */
    fun leaveMeeting(exitType: ExitType)

    /**
     * Starts/Stops recording
     *
     * @param record  {@code true} to start recording
     */
    fun recordMeeting(record: Boolean)

    /**
     * Broadcast meeting to RTMP
     * @param start  {@code true} to start broadcast
     * @param url rtmp server url to broadcast to if start is true
     * @param key rtmp stream key to broadcast if start is true
     */
    fun broadCastMeeting(start: Boolean = false, url: String = "", key: String = "")

    /**
     * Broadcast meeting to RTMP
     * @param start  {@code true} to start broadcast
     * @param rtmpUrl rtmp server url to broadcast to if start is true
     * @param rtmpKey rtmp stream key to broadcast if start is true
     * @param notes rtmp stream notes could be passed if start is true
     * @param callID rtmp stream callid to be closed if start is false
     */
    fun multiBroadCastMeeting(
        start: Boolean = false,
        rtmpUrl: String = "",
        rtmpKey: String = "",
        notes: String = "",
        callID: String = ""
    )

    /**
     * Start transcription
     *
     */
    fun startTranscription(transcriptionData: TranscriptionData)

    /**
     * Stop transcription
     *
     */
    fun stopTranscription()

    /**
     * Asks the server for the transcription status; it arrives through onTranscriptionStatus.
     */
    fun getTranscriptionStatus()

    /**
     * Take snapshot, send snapshot information to client
     */
    fun takeSnapshot()

    /**
     * Raise Participant Hand
     *
     * @param raise true/false for raised or lowered Hand
     */
    fun raiseHand(raise: Boolean)

    /**
     * Lower Participant Hands
     *
     * @param callId list of CallID's who's hand is need to lowered
     */
    fun lowerHand(callId: List<String>)

    /**
     * Lock Conference
     *
     * @param lock true/false for lock/unlocked conference
     */
    fun lockConference(lock: Boolean)

    /**
     * Start Webinar
     *
     */
    fun startWebinar()

    /**
     * Stop Webinar
     *
     */
    fun stopWebinar()

    /**
     * Request for content permission
     *
     * @param isPermissionNeeded true/false for permission status
     */
    fun requestContentPermission(isPermissionNeeded: Boolean)

    /**
     * Revoke content permission
     *
     * @param callId calId of Participant who's permission needs to be revoked
     */
    fun revokeContentPermission(callId: String)

    /**
     * Approve content permission
     *
     * @param callId calId of Participant who's needs to be given permission
     * @param approved true/false for approved/denied permission
     */
    fun approveContentPermission(callId: String, approved: Boolean)

    /**
     * Change Primary Audio Device
     *
     * @param audioDevice enum type object containing information for audio
     */
    fun changeAudioDevice(audioDevice: AppRTCAudioManager.AudioDevice)

    /**
     * Broadcast conf_info updated msg to client
     *
     */
    fun confInfoUpdated()

    /**
     * white board request init data
     *
     */
    fun whiteBoardRequestInit()

    /**
     * white board on change
     *@param data json string of change
     */
    fun whiteBoardOnChange(data: String)

    /**
     * white board on volatile change
     *@param data json string of volatile change
     */
    fun whiteBoardOnVolatileChange(data: String)

}
