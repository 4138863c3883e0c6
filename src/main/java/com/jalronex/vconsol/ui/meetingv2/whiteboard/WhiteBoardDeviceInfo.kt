/*
 * Groups the conference info with the API base and device flags. isMobile defaults to true.
 */
package com.jalronex.vconsol.ui.meetingv2.whiteboard

data class WhiteBoardDeviceInfo(
    var type: String? = null,
    var conferenceInfo: WhiteBoardConferenceInfo,
    var apiBase: String,
    var isMobile: Boolean = true

)
