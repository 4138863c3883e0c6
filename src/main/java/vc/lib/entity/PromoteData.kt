package vc.lib.entity

/**
 * Promotes (active) or demotes (passive) participant `from`.
 */
data class PromoteData(var from: String? = null, var promoted: Boolean = false)
