package vc.lib.entity

/**
 * The moderator's answer to a content share request of participant `to`.
 */
data class ContentPermissionResponseData(var permitted: Boolean = false, var to: String? = null)
