/*
 * Groups chat settings: pinned, favourite, blocked and muted lists, plus an optional auto-answer
 * flag.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class Config(
    val pinned: List<Pinned>,
    val favourites: List<Favourites>,
    val blocked: List<Blocked>,
    val notificationMuted: List<NotificationMuted>,
    val autoAnswerFavourite: Boolean? = null
)
