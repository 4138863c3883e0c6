package vc.lib.entity

/**
 * Meeting settings that the host app applies, with the meeting's poster and watermark images.
 */
data class Configuration(
    var disableNameTag: Boolean = false,
    var maxConferenceTimeoutMinutes: Int = 0,
    var email: String = "",
    var disableURLLink: Boolean = false,
    var theme: String = "",
    var disableScreenSharePublish: Boolean = false,
    var poster: String? = null,
    var watermark: String? = null
) : java.io.Serializable
