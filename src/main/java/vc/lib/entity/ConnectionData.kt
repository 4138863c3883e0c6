/*
 * Holds a meeting's connection state in one data class whose every property has a default, so an
 * instance can be built from any subset of fields. Nullable properties default to null, booleans
 * to false, and callID and layout to an empty string. Most values are read-only, but the feature,
 * permission, security, broadcast, streaming, app-event, room-state and transcription properties
 * are mutable and can be changed in place.
 */
package vc.lib.entity

import com.google.gson.JsonElement

/**
 * Equality, hashing and copy cover every property, mutable ones included, so changing a var
 * changes how two instances compare; customRoomExternalState stays an untyped JSON tree.
 */
data class ConnectionData(
        val name: String? = null,
        val profilePic: String? = null,
        val role: String? = null,
        val roomID: String? = null,
        val type: String? = null,
        val content: AlreadyStartedContent? = null,

        /**
         * Feature that are enabled for the meeting
         */
        var feature: Feature? = null,
        val meetingID: String? = null,
        val callID: String = "",
        val protocol: String? = null,
        val waiting: Boolean = false,
        /**
         * Is the meeting being recorded
         */
        val record: Boolean = false,
        /**
         * Is the stream being rtmp steam enabled
         */
        val rtmp: Boolean = false,

        /**
         * Persisting user pinning
         */
        val userPinning: UserPinningInitialData? = null,

        /**
         * Persisting cowatch
         */
        val coWatch: CowatchInitialData? = null,

        var needsContentPermission: Boolean = false,

        /**
         * Is the meeting currently locked
         */
        val locked: Boolean = false,

        val layout: String = "",

        var authenticated: Boolean = false,
        var secure: Boolean = false,

        var multiBroadcastList: MultiBroadcastList? = null,
        var multiBroadcastStatus: MultiBroadcast? = null,

        var streaming: Boolean = false,


        var smartAppEvent: SmartAppEvent? = null,

        var customRoomExternalState: JsonElement? = null,


        var transcriptionEnabled: Boolean = false,
        var transcriptionLangCode: String? = null,
        var transcriptionStarted: Boolean = false,
)
