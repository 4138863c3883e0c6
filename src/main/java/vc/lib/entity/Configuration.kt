package vc.lib.entity

/**
 * Meeting settings that the host app applies.
 */
data class Configuration(
    var disableNameTag: Boolean = false,
    var maxConferenceTimeoutMinutes: Int = 0,
    var email: String = "",
    var disableURLLink: Boolean = false,
    var theme: String = "",
    var disableScreenSharePublish: Boolean = false
) : java.io.Serializable
