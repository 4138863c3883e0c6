/*
 * Holds one conference member's state flags and turns actions on that member into signalling
 * events. Each action builds a small payload keyed by callID, serialises it with GSON and passes
 * the event name and JSON to sendDataToServer, which launches Signalling.sendMessage on the io
 * scope from VConsolThreadBox. Collaborators are resolved from the Koin conference scope on each
 * use. Most actions first check that the local user, ParticipantManager.me, has role "moderator",
 * and otherwise only log an error. Companion counters hand out increasing sequence numbers.
 */
package vc.lib.entity

import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import vc.di.ConferenceParamBox
import vc.di.ConferenceScope
import vc.di.VConsolThreadBox
import vc.lib.core.lib.ParticipantManager
import vc.lib.core.lib.Signalling
import vc.lib.utils.CommonUtils
import vc.lib.utils.VCLogger

/**
 * As a data class, equals, hashCode and copy cover only name and id; the mutable flags declared in
 * the body are ignored by them.
 */
data class Participant(var name: String?, val id: String = "") : KoinScopeComponent {

    var audio = false
    var audioMuted = false
    var contentRequested = false
    var currentlyActive = false
    var handRaisedTime = 0L
    var joined = false
    var localPinningTime = 0L
    var owner = false
    var pinnned = false
    var pinnedLocally = false
    var presenter = false
    var promoted = false
    var raised = false
    var remPinTime = 0L
    var speaking = false
    var video = false
    var videoMuted = false
    var waiting = false
    /**
     * Starts equal to id but can be reassigned; every outgoing payload uses callID, not id.
     */
    var callID: String = id
    var protocol = ""
    var role = ""
    var type = ""
    var from = ""
    var externalUserParams = ""
    var requestID = ""
    /**
     * Wall-clock millis taken when the instance is constructed, not when the member actually
     * joins.
     */
    var joinTime = System.currentTimeMillis()
    var profilePic = ""
    var profilePicSmall = ""

    // Shared conference scope, created on first access if it does not exist yet.
    override val scope: Scope
        get() {
            val koin: Koin = getKoin()
            val qualifier = TypeQualifier(ConferenceScope::class)
            // Every Participant looks up the same CONF_SCOPE id, so they all resolve their
            // collaborators from one shared scope.
            return koin.getScopeOrNull(ConferenceScope.CONF_SCOPE)
                ?: koin.createScope(ConferenceScope.CONF_SCOPE, qualifier)
        }

    companion object {
        /**
         * Shared by all instances and starting at 0, so each counter's first call returns 1, then
         * 2, and so on.
         */
        private var positionCounter = 0L
        private var pinTimeCounter = 0L
        private var remPinTimeCounter = 0L
        private var handRaisedTimeCounter = 0L

        fun createMyPosition(): Long {
            positionCounter++
            return positionCounter
        }

        fun createPinTime(): Long {
            pinTimeCounter++
            return pinTimeCounter
        }

        fun createRemPinTime(): Long {
            remPinTimeCounter++
            return remPinTimeCounter
        }

        fun createHandRaisedTime(): Long {
            handRaisedTimeCounter++
            return handRaisedTimeCounter
        }
    }

    fun moveToWaitingRoom() {
        val myManager = scope.get<ParticipantManager>()

        // Exact string match: any other role, including an empty one, sends nothing and only logs
        // an error.
        if (myManager.me.role == "moderator") {
            VCLogger.print("Participant", "Moving participant to waiting room")
            // The payload carries only callID; the event name alone tells the server whether to
            // move or admit the member.
            val waitingRoomControl = WaitingRoomControl(callID)
            val json = CommonUtils.GSON.toJson(waitingRoomControl)
            sendDataToServer("waiting-room-move", json)

        } else {
            VCLogger.printe("Participant", "Not authorized. Moving participant to waiting room")
        }

    }

    fun acceptFromWaiting() {
        val myManager = scope.get<ParticipantManager>()
        if (myManager.me.role == "moderator") {
            VCLogger.print("Participant", "Accepting participant from waiting room")
            val waitingRoomControl = WaitingRoomControl(callID)
            val json = CommonUtils.GSON.toJson(waitingRoomControl)
            sendDataToServer("waiting-room-permitted", json)
        } else {
            VCLogger.printe(
                "Participant",
                "Not authorized. Accepting participant from waiting room"
            )
        }


    }

    fun rejectFromWaiting() {
        val myManager = scope.get<ParticipantManager>()
        if (myManager.me.role == "moderator") {
            VCLogger.print("Participant", "Removing participant from waiting room")
            // Rejection reuses remove(), so the server receives a "remove-participant" event
            // rather than a waiting-room event.
            remove()
        } else {
            VCLogger.printe(
                "Participant",
                "Not authorized. Removing participant from waiting room"
            )
        }
    }

    fun promote() {
        val myManager = scope.get<ParticipantManager>()
        if (myManager.me.role == "moderator") {
            VCLogger.print("Participant", "Promoting participant")
            // Sends true and does not change the promoted flag itself.
            val promoteData: PromoteData = PromoteData(callID, true)
            val json = CommonUtils.GSON.toJson(promoteData)
            sendDataToServer("promoted", json)
        } else {
            VCLogger.printe(
                "Participant",
                "Not athorized , Promoting participant"
            )
        }


    }

    fun demote() {
        val myManager = scope.get<ParticipantManager>()
        if (myManager.me.role == "moderator") {
            VCLogger.print("Participant", "Demoting participant")
            // Sends the same "promoted" event as promote(), with false.
            val promoteData: PromoteData = PromoteData(callID, false)
            val json = CommonUtils.GSON.toJson(promoteData)
            sendDataToServer("promoted", json)
        } else {
            VCLogger.printe(
                "Participant",
                "Not athorized , Demoting participant"
            )
        }

    }

    fun muteAudio(mute: Boolean) {
        val myManager = scope.get<ParticipantManager>()

        if (myManager.me.role == "moderator") {
            VCLogger.print("Participant", "MuteAudio participant")
            val muteData: MuteData =
                MuteData(
                    participant = callID,
                    mute = mute,
                    content = "audio"
                )
            val json = CommonUtils.GSON.toJson(muteData)
            sendDataToServer("mute", json)
        } else {
            VCLogger.printe(
                "Participant",
                "Not athorized , MuteAudio participant"
            )
        }
    }

    fun muteVideo(mute: Boolean) {
        // Builds the same payload as muteAudio with content "video", but sends it without reading
        // the local role.
        val muteData: MuteData =
            MuteData(
                participant = callID,
                mute = mute,
                content = "video"
            )
        val json = CommonUtils.GSON.toJson(muteData)
        sendDataToServer("mute", json)
    }

    fun remove() {
        val removeData = RemoveParticipant(callID)
        val json = CommonUtils.GSON.toJson(removeData)
        sendDataToServer("remove-participant", json)


    }

    fun pin(isLocalPin: Boolean = false) {

        // Logs pinnedLocally before the toggle below, so the value shown is the previous state.
        VCLogger.print(
            "Participant",
            "Participant pin status : $pinnedLocally participantid: $callID"
        )

        val manager = scope.get<ParticipantManager>()

        // A local pin affects only this device: with pinnedLocally false, the call is
        // localPinUser(callID, true) and the flag becomes true; the next call unpins.
        if (isLocalPin) {
            if (!pinnedLocally) {
                manager.localPinUser(callID, true)
            } else {
                manager.localPinUser(callID, false)
            }

            pinnedLocally = !pinnedLocally
        } else {

            // The order returned by the manager goes both to the app callback and to the server,
            // so both see the same list.
            val participantOrder = manager.getPinnedUsers(callID)
            val conferenceParams = scope.get<ConferenceParamBox>()

            // The callback is skipped silently when params or conferenceEvents is null, but the
            // server event below is still sent.
            conferenceParams.params?.conferenceEvents?.onUserPinned(participantOrder)

            val json=CommonUtils.GSON.toJson(UserPinningData(participantOrder))

            sendDataToServer("user-pinning",json)
        }
    }

    fun makeCoHost(cohostToken: String) {
        // The token is forwarded unchanged together with callID; no role check happens here.
        val coHostTokenData = CoHostTokenData(callID, cohostToken)
        val json = CommonUtils.GSON.toJson(coHostTokenData)
        sendDataToServer("co-host-token", json)
    }

    private fun sendDataToServer(event: String, data: String) {
        val vConsolThreadBox: VConsolThreadBox = scope.get()
        val signalling = scope.get<Signalling>()
        // Fire-and-forget: this returns before the message goes out, and the caller gets no result
        // or error from the send.
        vConsolThreadBox.io.launch {
            signalling.sendMessage(event, data)
        }
    }
}
