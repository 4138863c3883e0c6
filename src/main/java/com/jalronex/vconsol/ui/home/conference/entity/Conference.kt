package com.jalronex.vconsol.ui.home.conference.entity

import java.io.Serializable

/**
 * Defines conferences
 */
data class Conference(var meetingID: String,
                      var title: String,
                      var description: String? = null,
                      var hardwarePIN: String,
                      var meetingPassword: String,
                      var cancelled: Boolean,
                      var startAt: String,
                      var endAt: String,
                      var passiveEnabled: Boolean,
                      var passivePassword: String,
                      var scheduled: Boolean,
                      var waitingRoom: Boolean,
                      var passiveWaitingRoom: Boolean,
                      var recurringWeekly: Boolean,
                      var recurringDaily: Boolean,
                      var audioMuted: Boolean,
                      var needsContentPermission: Boolean,
                      var timeZone: String,
                      var authenticated: Boolean,
                      var secure: Boolean,
                      var videoFirst: Boolean,
                      var videoOnly: Boolean,
                      var autoRecord: Boolean,
                      var h323GatewayInfo: List<String>? = null,
                      var sipGatewayInfo: List<String>? = null,
                      var liveTranscription: Boolean) : Serializable
