package vc.lib.builders.params

/**
 * One STUN/TURN server entry as the host app received it.
 */
data class IceServers(
    var username: String? = null,
    var credential: String? = null,
    var urls: List<String>? = null
) : java.io.Serializable
