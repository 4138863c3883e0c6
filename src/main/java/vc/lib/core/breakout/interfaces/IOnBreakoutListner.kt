package vc.lib.core.breakout.interfaces

import vc.lib.core.breakout.data.BreakoutRoomEnd
import vc.lib.core.breakout.data.BreakoutRoomInfo
import vc.lib.entity.Participant

/**
 * Breakout room events for the app: an invitation, a recall to the main meeting, the end of the
 * rooms, and the room (or main meeting) to reconnect to.
 */
interface IOnBreakoutListner {
    fun onBreakoutJoinInvitationBy(participant: Participant)

    fun onBreakoutRecall(breakoutRoomEnd: BreakoutRoomEnd)

    fun onBreakoutRoomEnd(breakoutRoomEnd: BreakoutRoomEnd)

    fun reconnectAndJoinToBreakoutRoom(roomInfo: BreakoutRoomInfo)
}
