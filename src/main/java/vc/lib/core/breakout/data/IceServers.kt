package vc.lib.core.breakout.data

/**
 * A STUN/TURN server as the server sends it.
 */
data class IceServers(
    val username: String? = null,
    val credential: String? = null,
    val urls: List<String>? = null
)
