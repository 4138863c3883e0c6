package vc.lib.core.breakout.data

/**
 * Participants are called back from (or the server ends) the breakout rooms of a meeting.
 */
data class BreakoutRoomEnd(var from: String? = null, var meetingID: String? = null)
