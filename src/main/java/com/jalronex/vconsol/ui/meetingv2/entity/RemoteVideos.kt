package com.jalronex.vconsol.ui.meetingv2.entity

import org.webrtc.EglBase
import vc.lib.core.lib.MediaContainer

/**
 * The videos of the meeting grid in display order, with the EGL context to render them.
 */
data class RemoteVideos(val eglBase: EglBase, val mediaContainer: List<MediaContainer>)
