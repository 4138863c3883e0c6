/*
 * Meeting notice data; every field has a default, so MeetingIndicator() builds an empty, closable
 * notice.
 */
package com.jalronex.vconsol.ui.meetingv2.entity

import com.jalronex.vconsol.R

data class MeetingIndicator(
    var message: String = "",
    var isCloseButtonNeeded: Boolean = true,
    var icon: Int = R.drawable.signal_low
)
