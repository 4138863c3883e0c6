package vc.lib.entity

/**
 * A shared video: its provider ("youtube", "content"...), id, url and play position in seconds.
 */
data class CowatchVideoData(
    var provider: String? = null,
    var id: String? = null,
    var url: String? = null,
    var time: Double? = null,
    var playing: Boolean = false
)
