package com.jalronex.vconsol.ui.meetingv2.entity

/**
 * Whether sharing content in the meeting needs the moderator's permission.
 */
data class NeedsContentPermissionData(val needsContentPermission: Boolean)
