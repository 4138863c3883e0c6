package vc.lib.entity

/**
 * Whether participant `from` has muted its audio or video.
 */
data class MutedStatusData(var from: String? = null, var muted: Boolean = false)
