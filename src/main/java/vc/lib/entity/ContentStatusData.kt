package vc.lib.entity

/**
 * Who started or stopped sharing content.
 */
data class ContentStatusData(var from: String? = null)
