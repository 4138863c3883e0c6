package com.jalronex.vconsol.ui.meetingv2.sfu

import vc.lib.core.lib.MediaContainer

/**
 * One video of the meeting grid (or the shared content): its id, its media, and whether the media
 * server currently sends it.
 */
data class VideoContainer(
    val id: String,
    val mediaContainer: MediaContainer,
    val isContent: Boolean = false
) {
    var isSubscribed = false
}
