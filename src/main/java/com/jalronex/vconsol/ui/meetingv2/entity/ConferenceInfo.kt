/*
 * Carries a conference's settings, access flags and gateway lists as one mutable record with no
 * logic of its own.
 */
package com.jalronex.vconsol.ui.meetingv2.entity

/**
 * Data-class equality covers every field, but copy() is shallow, so both MutableList fields stay
 * shared with the original.
 */
data class ConferenceInfo(
    var meetingID: String,
    var title: String,
    var description: String,
    var hardwarePIN: String,
    var meetingPassword: String,
    var passiveEnabled: Boolean,
    var passivePassword: String,
    var locked: Boolean,
    var waitingRoom: Boolean,
    var audioMuted: Boolean,
    var publicIP: String,
    var needsContentPermission: Boolean,
    var passiveWaitingRoom: Boolean,
    var authenticated: Boolean,
    var secure: Boolean,
    var host: String,
    var h323GatewayInfo: MutableList<String>,
    var sipGatewayInfo: MutableList<String>


)
