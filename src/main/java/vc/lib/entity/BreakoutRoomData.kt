package vc.lib.entity

/**
 * An invitation to a breakout room: who sends it, the room and the token that admits to it.
 */
data class BreakoutRoomData(
    var from: String? = null,
    var breakoutRoomID: String? = null,
    var token: String = ""
)
