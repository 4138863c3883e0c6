package vc.lib.entity

/**
 * Takes back the content share permission of participant `to`.
 */
data class RevokeContentPermission(var to: String? = null)
