package com.jalronex.vconsol.ui.home.conference.conferenceoptions

/**
 * Whether sharing content in a new conference needs the moderator's permission.
 */
data class ContentPermissionData(var needsContentPermission: Boolean)
