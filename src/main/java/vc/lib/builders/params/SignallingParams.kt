package vc.lib.builders.params

/**
 * Where the meeting's socket.io signalling server is and the token that admits this participant.
 */
data class SignallingParams(
    val socketUrl: String,
    val socketPath: String,
    val token: String
)
