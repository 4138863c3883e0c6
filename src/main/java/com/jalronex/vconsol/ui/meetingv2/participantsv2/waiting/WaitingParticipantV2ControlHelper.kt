package com.jalronex.vconsol.ui.meetingv2.participantsv2.waiting

import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.entity.Participant

/**
 * The moderator's answer to one person in the waiting room: admit them to the meeting or turn
 * them away.
 */
class WaitingParticipantV2ControlHelper(
    private val conferenceManager: IConferenceFunctions,
    private val participant: Participant
) {
    fun accept() {
        participant.acceptFromWaiting()
    }

    fun reject() {
        participant.rejectFromWaiting()
    }
}
