/*
 * Holds one meeting's identity, access token, role and display names for the whiteboard. Only
 * callID cannot be reassigned.
 */
package com.jalronex.vconsol.ui.meetingv2.whiteboard

data class WhiteBoardConferenceInfo(
    var meetingID: String,
    val callID: String,
    var token: String,
    var type: String,
    var role: String,
    var waiting: Boolean,
    var promoted: Boolean,
    var title: String,
    var name: String,
    var ownerName: String
)
