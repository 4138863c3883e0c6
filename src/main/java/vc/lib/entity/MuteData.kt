package vc.lib.entity

/**
 * A mute of one participant or of all ("audio" or "video" in content), and who muted.
 */
data class MuteData(
    var from: String? = null,
    var mute: Boolean = false,
    var name: String? = null,
    var participant: String? = null,
    var content: String? = null
) {
    /** The muted media, "audio" or "video". */
    val type: String? get() = content
}
