/*
 * Callers feed it connection data, participant updates, pins, co-watching, content permission and
 * speaking events, and read back this participant or others by id.
 */
package vc.v1.core.core.interfaces

import vc.lib.entity.ConnectionData
import vc.lib.entity.CowatchData
import vc.lib.entity.Participant
import vc.lib.entity.SpeakingData

/**
 * The earlier participant manager, which takes the participant list as JSON.
 */
interface IParticipantManager {
    fun init(connectionData: ConnectionData)

    fun getMe(): Participant

    /**
     * The result is nullable, so callers must handle an id it cannot match.
     */
    fun getParticipant(id: String): Participant?

    fun getRaisedHandCount(): Int

    fun onParticipant(participant: Participant)

    fun onParticipants(participantsData: String)

    fun updateParticipantStatus(participant: Participant?)

    fun pinUser(pinids: ArrayList<String>): ArrayList<String>

    fun onUserPinned(pinids: ArrayList<String>)

    fun updateCowatch(cowatchData: CowatchData?)

    /**
     * id may be null; allow carries the decision itself.
     */
    fun contentPermissionRequest(id: String?, allow: Boolean, isUserEvent: Boolean)

    fun updateSpeakingStatus(speakingData: SpeakingData)
}
