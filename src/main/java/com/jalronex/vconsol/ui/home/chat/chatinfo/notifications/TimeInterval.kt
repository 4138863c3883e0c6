/*
 * Six durations from ALWAYS to NEVER, whose declared order sets their ordinals.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.notifications

enum class TimeInterval { ALWAYS, ONE_WEEK, ONE_DAY, EIGHT_HOURS, ONE_HOUR, NEVER }
