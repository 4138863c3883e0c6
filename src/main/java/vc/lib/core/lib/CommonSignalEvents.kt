/*
 * Holds the string names of signaling events as compile-time constants, so senders and handlers
 * compare against one shared spelling instead of literals. Nothing here runs. The values must
 * match the server's event names exactly, including case, hyphens and spaces. Stop events end in
 * "-close" even where the constant says STOP.
 */
package vc.lib.core.lib

class CommonSignalEvents {
    /**
     * As companion-object const vals, these are reachable as CommonSignalEvents.X without an
     * instance and can serve as when-branch labels.
     */
    companion object {
        const val SMART_APP_EVENT = "smart-app-event"

        /**
         * Despite the name, the wire value is the bare word "close".
         */
        const val KICKOUT = "close"

        const val CONTENT_ANSWER = "content-answer"

        const val CONTENT_PICTRE_UPDATE = "content-picture-update"

        const val CONTENT_OFFER = "content-offer"

        const val CONTENT_CLOSE = "content-close"

        const val CONTENT_ICE = "content-ice"

        const val CONTENT_START = "content-start"

        /**
         * Has the same value as CONTENT_CLOSE, so in a when over incoming names only the first of
         * the two branches is ever reached.
         */
        const val CONTENT_STOP = "content-close"

        const val CONTENT_VIEW_ANSWER = "content-view-answer"

        const val CONTENT_VIEW_OFFER = "content-view-offer"

        const val CONTENT_VIEW_START = "content-view-start"

        const val CONTENT_VIEW_CLOSE = "content-view-close"

        const val VIDEO_SNAPSHOT = "video-snapshot"

        const val DEVICE_READY = "device-ready"

        const val REMOVE_PARTICIPANT = "remove-participant"

        const val CONF_INFO_UPDATED = "conference-info-updated"

        const val ACTIVE_CHAT = "active-chat"

        const val PASSIVE_CHAT = "passive-chat"

        const val CONN_STATUS = "status"

        const val CONN_SUCCESS = "success"

        const val VIDEO_MUTED = "video-muted"

        const val AUDIO_MUTED = "audio-muted"

        /**
         * Unlike the other names, this value and the ping timeout value contain spaces, so compare
         * them verbatim.
         */
        const val SOCKET_TRANSPORT_ERROR = "transport error"

        const val SOCKET_PINGTIMEOUT = "ping timeout"

        const val PIN_USERS = "user-pinning"

        const val SPEAKING = "speaking"

        const val EXIT = "exit"

        const val TRANSCRIPT = "transcript"

        const val TRANSCRIPTION_STATUS = "transcription-status"
        const val TRANSCRIPTION_START = "transcription-start"

        const val TRANSCRIPTION_CLOSE = "transcription-close"

        const val RECORD_START = "record-start"

        /**
         * Record, RTMP and webinar stop constants all map to "-close" values, as CONTENT_STOP
         * does.
         */
        const val RECORD_STOP = "record-close"

        const val RTMP_START = "rtmp-start"

        const val RTMP_STOP = "rtmp-close"

        const val MULTI_BROADCAST_START = "multi-broadcast-start"

        const val MULTI_BROADCAST_CLOSE = "multi-broadcast-close"

        const val MULTI_BROADCAST_STATUS = "multi-broadcast-status"

        const val MULTI_BROADCAST_LIST = "multi-broadcast-list"

        /**
         * The value is the plural "participants", while the joined and left events use the
         * singular form.
         */
        const val PARTICIPANT = "participants"

        const val PARTICIPANT_JOINED = "participant-joined"

        const val PARTICIPANT_LEFT = "participant-left"

        const val MEETING_PENDING_START = "meeting-pending-start"

        /**
         * Spelled "muteall" with no hyphen, unlike most names here.
         */
        const val MUTE_ALL = "muteall"

        const val MUTE = "mute"

        const val EXIT_REMOVE_ALL = "remove-all-participant"

        const val MODE = "mode"

        const val BREAKOUT_ROOM = "breakout-room-move"

        const val BREAKOUT_ROOM_END = "breakout-room-end"

        const val BREAKOUT_ROOM_LEAVE = "breakout-room-leave"

        /**
         * The wire value is just "chat", not a webinar-prefixed name.
         */
        const val WEBINAR_CHAT = "chat"

        /**
         * Webinar start and stop go out as "streaming-" events.
         */
        const val START_WEBINAR = "streaming-start"

        const val STOP_WEBINAR = "streaming-close"

        const val WAITING_ROOM_MOVE = "waiting-room-move"

        const val WAITING_ROOM_PERMITTED = "waiting-room-permitted"

        const val LAYOUT = "layout"

        const val COWATCH = "co-watch"

        const val NEED_CONTENT_PERMISSION = "needs-content-permission"

        const val CONTENT_REQUEST_PERMISSION = "request-content-permission"

        const val CONTENT_RESPONSE_PERMISSION = "content-permission-response"

        const val REVOKE_CONTENT_PERMISSION = "revoke-content-permission"

        /**
         * Differs from CONTENT_RESPONSE_PERMISSION only by a "-moderator" suffix, so prefix
         * matching would confuse the two; compare whole strings.
         */
        const val CONTENT_MODERATOR_PERMISSION_RESPONSE = "content-permission-response-moderator"

        const val MEETING_LOCKED = "locked"

        const val LOWER_HAND = "force-hand-down"

        const val PROMOTED = "promoted"

        const val PROMOTED_SUCCESS = "promoted-success"

        const val HAND_RAISE = "hand-raised"

        const val CUSTOM_MODERATOR = "custom-event-moderator"

        const val CUSTOM_ALL = "custom-event-all"

        const val CUSTOM_ACTIVE = "custom-event-active"

        const val CUSTOM_ROOM_EXTERNAL_STATE = "custom-room-external-state"

        const val CO_HOST_TOKEN = "co-host-token"

        const val WAITING_ROOM = "waiting-room"

        const val WAITING_CHAT = "waiting-room-chat"

        const val WHITEBOARD_INIT = "whiteboard-init"

        const val WHITEBOARD_REQUEST_INIT = "whiteboard-request-init"

        const val WHITEBOARD_ON_CHANGE = "whiteboard-on-change"

        /**
         * The whiteboard names come in init, request-init, change and volatile-change forms,
         * parallel to the whiteBoard methods of the conference functions.
         */
        const val WHITEBOARD_ON_VOLATILE_CHANGE = "whiteboard-on-volatile-change"
    }
}
