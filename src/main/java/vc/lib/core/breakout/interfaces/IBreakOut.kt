package vc.lib.core.breakout.interfaces

import vc.lib.core.breakout.BreakOutJoinResponse

/**
 * Breakout room calls of a conference: answer an invitation, go back to the main meeting.
 */
interface IBreakOut {
    fun breakoutRoomJoinResponse(response: BreakOutJoinResponse)

    fun breakoutRejoinToParentRoom(meetingToken: String)
}
