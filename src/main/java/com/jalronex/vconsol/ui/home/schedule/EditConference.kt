/*
 * Holds the editable fields of a scheduled conference: its title, times, time zone, and
 * waiting-room, audio, video and recording flags.
 */
package com.jalronex.vconsol.ui.home.schedule

data class EditConference(
    var title: String,
    var description: String? = null,
    var startTime: String,
    var endTime: String,
    var waitingRoom: Boolean,
    var passiveWaitingRoom: Boolean,
    var audioMuted: Boolean,
    var timeZone: String,
    var needsContentPermission: Boolean,
    var videoFirst: Boolean,
    var videoOnly: Boolean,
    var autoRecord:Boolean
    )
