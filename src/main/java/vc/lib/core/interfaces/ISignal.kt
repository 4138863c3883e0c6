/*
 * Implementations supply the four abstract calls: connectToServer returns the Socket, listenEvents
 * registers handlers, sendEvents emits and closeSocket ends. The default methods only fix the
 * event name or serialize the payload with the shared GSON instance.
 */
package vc.lib.core.interfaces

import io.socket.client.Socket
import vc.lib.core.lib.ExitType
import vc.lib.entity.Chat
import vc.lib.entity.MuteDataToServer
import vc.lib.entity.RecordData
import vc.lib.entity.RtmpDataToServer
import vc.lib.utils.CommonUtils

/**
 * The signalling connection of a meeting. Every request to the server is one socket event; the
 * named requests below send theirs through sendEvents.
 */
interface ISignal {
    suspend fun connectToServer(): Socket

    suspend fun listenEvents()

    suspend fun sendEvents(event: String, message: String)

    suspend fun closeSocket(exitType: ExitType)

    suspend fun sendMessage(event: String, message: String) = sendEvents(event, message)

    /**
     * A null payload goes out as an empty string, so the event is still sent.
     */
    suspend fun sendDataToServer(event: String, data: String?) = sendEvents(event, data ?: "")

    /**
     * The payload holds !enable, so enableAudio(true) sends MuteDataToServer(false) on
     * "audio-muted".
     */
    suspend fun enableAudio(enable: Boolean) =
        sendEvents("audio-muted", CommonUtils.GSON.toJson(MuteDataToServer(!enable)))

    suspend fun enableVideo(enable: Boolean) =
        sendEvents("video-muted", CommonUtils.GSON.toJson(MuteDataToServer(!enable)))

    /**
     * The caller names the event, and a null muteData sends nothing.
     */
    suspend fun enableMediaJob(muteData: MuteDataToServer?, type: String) {
        if (muteData != null) sendEvents(type, CommonUtils.GSON.toJson(muteData))
    }

    suspend fun handRaised(data: String) = sendEvents("hand-raised", data)

    /**
     * For recording and both broadcast pairs, the caller names the event and the object goes out
     * as GSON JSON. The start and close variants take the same payload type.
     */
    suspend fun recordMeeting(type: String, data: RecordData) = sendEvents(type, CommonUtils.GSON.toJson(data))

    suspend fun broadCastMeeting(type: String, data: RtmpDataToServer) = sendEvents(type, CommonUtils.GSON.toJson(data))

    suspend fun broadCastMeetingClose(type: String, data: RtmpDataToServer) = sendEvents(type, CommonUtils.GSON.toJson(data))

    suspend fun multiBroadCastMeeting(type: String, data: RtmpDataToServer) = sendEvents(type, CommonUtils.GSON.toJson(data))

    suspend fun multiBroadCastMeetingClose(type: String, data: RtmpDataToServer) =
        sendEvents(type, CommonUtils.GSON.toJson(data))

    suspend fun sendChat(event: String, chat: Chat) = sendEvents(event, CommonUtils.GSON.toJson(chat))

    /**
     * This call and the string-taking calls below send data unchanged, so any encoding is left to
     * the caller.
     */
    suspend fun muteAll(data: String) = sendEvents("muteall", data)

    /**
     * Events without a payload, here and below, send an empty string.
     */
    suspend fun confInfoUpdated() = sendEvents("conference-info-updated", "")

    suspend fun changeLayout(data: String) = sendEvents("layout", data)

    suspend fun requestContentPermission(data: String) = sendEvents("request-content-permission", data)

    suspend fun approveContent(data: String) = sendEvents("content-permission-response", data)

    suspend fun revokeContentPermission(data: String) = sendEvents("revoke-content-permission", data)

    suspend fun lock(data: String) = sendEvents("locked", data)

    suspend fun handleCowatchShare(data: String) = sendEvents("co-watch", data)

    suspend fun startContent(data: String) = sendEvents("content-start", data)

    suspend fun stopContent() = sendEvents("content-close", "")

    suspend fun startWebinar() = sendEvents("streaming-start", "")

    suspend fun stopWebinar() = sendEvents("streaming-close", "")
}
