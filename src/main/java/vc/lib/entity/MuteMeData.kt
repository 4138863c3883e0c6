package vc.lib.entity

/**
 * A mute of this participant's "audio" or "video" by `from` (null: by the server's admin).
 */
data class MuteMeData(
    var from: String? = null,
    var mute: Boolean = false,
    var type: String? = null,
    var mutedBy: String? = null
)
