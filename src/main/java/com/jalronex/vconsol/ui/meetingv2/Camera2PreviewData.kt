package com.jalronex.vconsol.ui.meetingv2

import org.webrtc.EglBase
import vc.lib.core.video.ProxyVideoSink

/**
 * The local camera preview: the meeting's EGL context and the sink its frames arrive at.
 */
data class Camera2PreviewData(val eglBase: EglBase, val videoSink: ProxyVideoSink)
