package vc.lib.entity

/**
 * A moderator's answer as the other moderators receive it.
 */
data class ContentPermissionModeratorData(var response: ContentPermissionResponseData? = null)
