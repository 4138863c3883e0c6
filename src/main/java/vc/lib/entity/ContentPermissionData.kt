package vc.lib.entity

/**
 * Whether content sharing needs the moderator's permission, or a participant's request for it.
 */
data class ContentPermissionData(var permission: Boolean = false, var from: String? = null)
