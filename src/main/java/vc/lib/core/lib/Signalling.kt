/*
 * Wraps a socket.io client for conference signalling: it reads its settings and collaborators from
 * the Koin conference scope, builds a socket that sends a token query, relays server events to an
 * ISignalHandler, and emits outgoing events. Calls are expected in this order: connectToServer
 * builds the socket, listenEvents attaches listeners, sendEvents runs while connected, and
 * closeSocket ends the session. The socket field is the shared state; the three later methods read
 * it and skip or log when it is null or disconnected. Incoming payloads are passed on as text,
 * keyed by the raw server event name.
 */
package vc.lib.core.lib

import io.socket.client.IO
import io.socket.client.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.di.VConsolThreadBox
import vc.lib.builders.ConfernceParam
import vc.lib.builders.params.SignallingParams
import vc.lib.core.interfaces.ISignal
import vc.lib.core.interfaces.ISignalHandler
import vc.lib.utils.VCLogger

/**
 * Log tag used by every message this class writes.
 */
private const val TAG = "Signalling"

/**
 * Declared open so subclasses can extend the ISignal behaviour; KoinScopeComponent supplies the
 * scope that init resolves its collaborators from.
 */
open class Signalling : ISignal, KoinScopeComponent {

    /**
     * Null until connectToServer assigns it. closeSocket does not reset it, so after a close it
     * still holds the old, disconnected instance.
     */
    private var socket: Socket? = null
    /**
     * Copied from the conference params in init; it supplies the socket URL, the path and the
     * token.
     */
    private val signallngParams: SignallingParams
    val coroutineScope: VConsolThreadBox
    /**
     * The io scope of the thread box. Only connectToServer runs work on it; listeners and emits
     * are not dispatched through it.
     */
    private var signallingScope: CoroutineScope
    private val param: ConfernceParam
    private val conferenceParam: ConferenceParamBox
    /**
     * Receives every relayed server event as a pair of event name and payload text.
     */
    val signalHelper: ISignalHandler

    // Conference scope is looked up on every access and created when missing.
    override val scope: Scope
        get() = getKoin().getOrCreateScope<ConferenceScope>(ConferenceScope.CONF_SCOPE)

    /**
     * Each scope.get() resolves a definition of the field's declared type from the conference
     * scope, and Koin fails if none is registered. param has to be read from conferenceParam
     * before signallngParams can be taken from it.
     */
    init {
        conferenceParam = scope.get()
        signalHelper = scope.get()
        coroutineScope = scope.get()
        signallingScope = coroutineScope.io
        param = conferenceParam.params
        // The !! makes construction throw when the conference was built without signalling params,
        // so an existing instance always has a URL, path and token to use.
        signallngParams = param.signallingParams!!
    }


    /**
     * Builds the client without opening a connection, because IO.socket only creates it. The same
     * instance is stored in socket and returned.
     */
    override suspend fun connectToServer(): Socket {
        VCLogger.printi(
            TAG,
            "Connecting to server ...url: ${signallngParams.socketUrl} path: ${signallngParams.socketPath}"
        )

        // Socket creation runs on the io scope, and the caller suspends until that block finishes.
        val connetData = signallingScope.async {
            val options = IO.Options()
            options.path = signallngParams.socketPath
            // The token is sent as a query parameter. For example, token "abc" gives the query
            // "token=abc". The value is inserted as it stands, with no encoding.
            options.query = "token=${signallngParams.token}"
            // The field is set inside the block, before await returns, so a listenEvents call that
            // follows connectToServer finds the socket. An exception thrown here, such as one for
            // a malformed URL, surfaces at await.
            socket = IO.socket(signallngParams.socketUrl, options)
            // The handshake starts in the subclass's connect(), after listenEvents has registered
            // the listeners, so that no server event (such as "success") arrives before its listener.
            socket
        }
        // await rethrows any failure from the block to the caller.
        return connetData.await()!!
    }

    /**
     * Attaches listeners to the socket built by connectToServer. Because of the ?. chain, a null
     * socket gets no listeners and only the log lines run. A second call adds a second listener
     * per event, so each event would then be relayed twice.
     */
    override suspend fun listenEvents() {
        VCLogger.printi(TAG, "listenEvents")

        socket
            ?.on(Socket.EVENT_CONNECT) { args ->
                VCLogger.printi(TAG, "Socket connected.")
            }
            ?.on(Socket.EVENT_CONNECT_ERROR) { args ->
                VCLogger.printe(TAG, "Socket error : ${args[0]}")
            }
            ?.on("status") { args ->
                VCLogger.printi(TAG, "Socket connecting status :  ${args[0]}")
            }
            ?.on(Socket.EVENT_DISCONNECT) { args ->
                signalHelper.onSignal("disconnect", args[0].toString())
                // The library's disconnect event is relayed under the name "disconnect", so the
                // handler treats it like any server signal. The payload is the reason the library
                // reports.
                VCLogger.printe(TAG, "Socket disconnected !")
            }
            ?.on("success") { args ->
                signalHelper.onSignal("success", args[0].toString())
                // This log is the only place in this class that records a successful join; what
                // follows it is up to signalHelper.
                VCLogger.printi(TAG, "Connected to server successfully")
            }
            ?.on("mode") { args ->
                signalHelper.onSignal("mode", args[0].toString())
                // Labels such as CommonSignalEvents.MODE appear only in log text. signalHelper
                // receives the raw event string, for example "mode".
                VCLogger.printi(TAG, "CommonSignalEvents.MODE ${args[0]}")

            }
            ?.on("speaking") { args ->
                signalHelper.onSignal("speaking", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.SPEAKING ${args[0]}")

            }
            ?.on("participant-joined") { args ->
                signalHelper.onSignal("participant-joined", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.PARTICIPANT_JOINED ${args[0]}")


            }
            ?.on("participant-left") { args ->
                signalHelper.onSignal("participant-left", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.PARTICIPANT_LEFT ${args[0]}")
            }
            ?.on("participants") { args ->
                signalHelper.onSignal("participants", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.PARTICIPANT ${args[0]}")
            }
            ?.on("content-start") { args ->
                signalHelper.onSignal("content-start", args[0].toString())
                VCLogger.printi(
                    TAG,
                    "CommonSignalEvents.CONTENT_START signal object : $this ${args[0]}"
                )
            }
            ?.on("content-answer") { args ->
                VCLogger.printi(
                    TAG,
                    "CommonSignalEvents.CONTENT_ANSWER sending for processing ${args[0]}"
                )
                // This is the one handler that checks its payload. A null first argument is logged
                // and not relayed, so signalHelper never gets a content-answer without data.
                if (args[0] == null) {
                    VCLogger.printe(
                        TAG,
                        "Handled 'null' pointer exception in 'CONTENT_ANSWER'."
                    )
                } else {
                    signalHelper.onSignal("content-answer", args[0].toString())
                }
            }
            ?.on("content-view-offer") { args ->
                VCLogger.printi(TAG, "C  ommonSignalEvents.CONTENT_OFFER ${args[0]}")

                // The offer is logged both before and after relaying. If only the first line
                // appears in the logs, onSignal did not return normally.
                signalHelper.onSignal("content-view-offer", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.CONTENT_OFFER ${args[0]}")


            }
            ?.on("content-close") { args ->
                signalHelper.onSignal("content-close", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.CONTENT_STOP ${args[0]}")
            }
            ?.on("content-picture-update") { args ->
                signalHelper.onSignal(
                    "content-picture-update",
                    args[0].toString()
                )
                VCLogger.printi(TAG, "CommonSignalEvents.CONTENT_PICTRE_UPDATE ${args[0]}")
            }
            ?.on("content-ice") { args ->
                signalHelper.onSignal("content-ice", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.CONTENT_ICE${args[0]}")
            }
            ?.on("waiting-room") { args ->
                signalHelper.onSignal("waiting-room", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.WAITING_ROOM${args[0]}")
            }
            ?.on("mute") { args ->
                signalHelper.onSignal("mute", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.MUTE${args[0]}")
            }
            ?.on("muteall") { args ->
                signalHelper.onSignal("muteall", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.MUTE_ALL${args[0]}")
            }
            ?.on("locked") { args ->
                signalHelper.onSignal("locked", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.MEETING_LOCKED${args[0]}")
            }
            ?.on("close") { args ->
                signalHelper.onSignal("close", args[0].toString())
                // A server "close" is only relayed. This class does not shut the socket on it;
                // that happens only in closeSocket.
                VCLogger.printi(TAG, "CommonSignalEvents.KICKOUT${args[0]}")
            }
            ?.on("active-chat") { args ->
                signalHelper.onSignal("active-chat", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.ACTIVE_CHAT${args[0]}")
            }
            ?.on("passive-chat") { args ->
                signalHelper.onSignal("passive-chat", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.PASSIVE_CHAT${args[0]}")
            }
            ?.on("waiting-room-chat") { args ->
                signalHelper.onSignal("waiting-room-chat", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.WAITING_CHAT${args[0]}")
            }
            ?.on("conference-info-updated") { args ->
                signalHelper.onSignal("conference-info-updated", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.CONF_INFO_UPDATED${args[0]}")
            }
            ?.on("record-start") { args ->
                signalHelper.onSignal("record-start", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.RECORD_START${args[0]}")
            }
            ?.on("record-close") { args ->
                signalHelper.onSignal("record-close", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.RECORD_STOP${args[0]}")
            }
            ?.on("co-host-token") { args ->
                signalHelper.onSignal("co-host-token", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.CO_HOST_TOKEN${args[0]}")
            }
            ?.on("user-pinning") { args ->
                signalHelper.onSignal("user-pinning", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.PIN_USERS${args[0]}")
            }
            ?.on("rtmp-start") { args ->
                signalHelper.onSignal("rtmp-start", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.RTMP_START${args[0]}")
            }
            ?.on("rtmp-close") { args ->
                signalHelper.onSignal("rtmp-close", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.RTMP_STOP${args[0]}")
            }
            ?.on("request-content-permission") { args ->
                signalHelper.onSignal(
                    "request-content-permission",
                    args[0].toString()
                )
                VCLogger.printi(TAG, "CommonSignalEvents.CONTENT_REQUEST_PERMISSION${args[0]}")
            }
            ?.on("content-permission-response-moderator") { args ->
                signalHelper.onSignal(
                    "content-permission-response-moderator",
                    args[0].toString()
                )
                // The moderator's response and the participant's response are relayed under
                // separate names, so the handler can tell them apart.
                VCLogger.printi(TAG, "CommonSignalEvents.CONTENT_MODERATOR_PERMISSION_RESPONSE${args[0]}")
            }
            ?.on("content-permission-response") { args ->
                signalHelper.onSignal(
                    "content-permission-response",
                    args[0].toString()
                )
                VCLogger.printi(TAG, "CommonSignalEvents.CONTENT_RESPONSE_PERMISSION${args[0]}")
            }
            ?.on("audio-muted") { args ->
                signalHelper.onSignal("audio-muted", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.AUDIO_MUTED${args[0]}")
            }
            ?.on("video-muted") { args ->
                signalHelper.onSignal("video-muted", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.VIDEO_MUTED${args[0]}")
            }
            ?.on("breakout-room-move") { args ->
                signalHelper.onSignal("breakout-room-move", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.BREAKOUT_ROOM${args[0]}")
            }
            ?.on("breakout-room-end") { args ->
                signalHelper.onSignal("breakout-room-end", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.BREAKOUT_ROOM_END${args[0]}")
            }
            ?.on("breakout-room-leave") { args ->
                signalHelper.onSignal("breakout-room-leave", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.BREAKOUT_ROOM_LEAVE${args[0]}")
            }
            ?.on("co-watch") { args ->
                signalHelper.onSignal("co-watch", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.COWATCH${args[0]}")
            }
            ?.on("hand-raised") { args ->
                signalHelper.onSignal("hand-raised", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.HAND_RAISE${args[0]}")
            }
            ?.on("layout") { args ->
                signalHelper.onSignal("layout", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.LAYOUT${args[0]}")
            }
            ?.on("custom-event-active") { args ->
                signalHelper.onSignal("custom-event-active", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.CUSTOM_ACTIVE${args[0]}")
            }
            ?.on("custom-event-all") { args ->
                signalHelper.onSignal("custom-event-all", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.CUSTOM_ALL${args[0]}")
            }
            ?.on("custom-room-external-state") { args ->
                signalHelper.onSignal(
                    "custom-room-external-state",
                    args[0].toString()
                )
                VCLogger.printi(TAG, "CommonSignalEvents.CUSTOM_ROOM_EXTERNAL_STATE${args[0]}")
            }
            ?.on("custom-event-moderator") { args ->
                signalHelper.onSignal("custom-event-moderator", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.CUSTOM_MODERATOR${args[0]}")
            }
            ?.on("needs-content-permission") { args ->
                signalHelper.onSignal("needs-content-permission", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.NEED_CONTENT_PERMISSION${args[0]}")
            }
            ?.on("meeting-pending-start") { args ->
                signalHelper.onSignal(
                    "meeting-pending-start",
                    args[0].toString()
                )
                VCLogger.printi(TAG, "CommonSignalEvents.MEETING_PENDING_START${args[0]}")
            }
            ?.on("multi-broadcast-status") { args ->
                signalHelper.onSignal("multi-broadcast-status", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.MULTI_BROADCAST_STATUS${args[0]}")
            }
            ?.on("multi-broadcast-list") { args ->
                signalHelper.onSignal("multi-broadcast-list", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.MULTI_BROADCAST_LIST${args[0]}")
            }
            ?.on("streaming-start") { args ->
                signalHelper.onSignal("streaming-start", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.START_WEBINAR${args[0]}")
            }
            ?.on("streaming-close") { args ->
                signalHelper.onSignal("streaming-close", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.STOP_WEBINAR${args[0]}")
            }
            ?.on("revoke-content-permission") { args ->
                signalHelper.onSignal(
                    "revoke-content-permission",
                    args[0].toString()
                )
                VCLogger.printi(TAG, "CommonSignalEvents.REVOKE_CONTENT_PERMISSION${args[0]}")
            }
            ?.on("whiteboard-on-change") { args ->
                signalHelper.onSignal("whiteboard-on-change", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.WHITEBOARD_ON_CHANGE${args[0]}")
            }
            ?.on("whiteboard-init") { args ->
                signalHelper.onSignal("whiteboard-init", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.WHITEBOARD_INIT${args[0]}")
            }
            ?.on("whiteboard-on-volatile-change") { args ->
                signalHelper.onSignal(
                    "whiteboard-on-volatile-change",
                    args[0].toString()
                )
                // Volatile whiteboard changes take the same path as regular ones; only the event
                // name differs.
                VCLogger.printi(TAG, "CommonSignalEvents.WHITEBOARD_ON_VOLATILE_CHANGE${args[0]}")
            }
            ?.on("smart-app-event") { args ->
                signalHelper.onSignal(
                    "smart-app-event",
                    args[0].toString()
                )
                // The log label says whiteboard, but the handler is keyed by "smart-app-event".
                VCLogger.printi(TAG, "CommonSignalEvents.WHITEBOARD_SMART_APP_EVENT${args[0]}")
            }
            ?.on("video-snapshot") { args ->
                signalHelper.onSignal("video-snapshot", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.VIDEO_SNAPSHOT${args[0]}")
            }
            ?.on("force-hand-down") { args ->
                signalHelper.onSignal("force-hand-down", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.LOWER_HAND${args[0]}")
            }
            ?.on("transcription-status") { args ->
                signalHelper.onSignal("transcription-status", args[0].toString())
                VCLogger.printi(TAG, "CommonSignalEvents.TRANSCRIPTION_STATUS${args[0]}")
            }
            ?.on("transcript") { args ->
                signalHelper.onSignal("transcript", args[0].toString())
                // "transcript" is the last registration in the chain. Any new server event needs
                // its own on(...) entry here to reach signalHelper.
                VCLogger.printi(TAG, "CommonSignalEvents.TRANSCRIPT${args[0]}")
            }
        // This runs after the chain whether or not any listener was attached, so it does not
        // confirm that a socket existed.
        VCLogger.printi(TAG, "listening  events.")
    }


    /**
     * Emits the message without an acknowledgement callback and returns once the library has been
     * handed the event.
     */
    override suspend fun sendEvents(event: String, message: String) {

        // When socket is null the call does nothing and logs nothing, unlike the disconnected case
        // below.
        if (socket != null) {
            // connected() gives the current state. An event sent while disconnected or
            // reconnecting is dropped with an error log rather than passed to emit.
            if (socket?.connected()!!) {
                socket?.emit(event, message)
                // The full payload is written to the log together with the event name.
                VCLogger.print(
                    TAG, "sending event signal object : $this : $event  with data : $message"
                )
            } else VCLogger.printe(
                TAG,
                "sending event :$event failed!,socket not connected. data : $message"
            )
        }

    }

    /**
     * Ends the session: it may emit a goodbye event chosen by exitType, then closes the socket.
     */
    override suspend fun closeSocket(exitType: ExitType) {
        if (socket == null) return
        // An already disconnected socket gets the same log line as a real close but no close()
        // call.
        if (!socket?.connected()!!) {
            VCLogger.printi(TAG, "socket closed ... ")
            return
        }
        // For example, EXIT emits "exit" with an empty payload, and EXIT_AND_REMOVE_ALL emits
        // "remove-all-participant". Any other ExitType value goes straight to close with nothing
        // emitted.
        when (exitType) {
            ExitType.EXIT -> {
                // sendEvents checks connected() again, which was just confirmed true, so the event
                // reaches emit.
                sendEvents("exit", "")
            }

            ExitType.EXIT_AND_REMOVE_ALL -> {
                sendEvents("remove-all-participant", "")
            }

            else -> {}
        }
        // Runs after the exit event is emitted, so that event is handed to the socket before it is
        // shut. The field keeps the closed instance, so later sendEvents calls log the
        // not-connected error.
        socket?.close()
        VCLogger.printi(TAG, "socket closed ... ")

    }

}
