package vc.lib.entity

/**
 * Sets whether content sharing needs the moderator's permission.
 */
data class ContentPermissionRequestData(var permission: Boolean = false)
