/*
 * Shows the shared content of an MCU meeting and puts a reconnection overlay on top of it. Three
 * LiveData streams of the view model are observed: the current share, the EGL context the video is
 * drawn with, and the reconnection flag. The video surface exists only while both the share and
 * the EGL context are non-null. The overlay is the last child of the Box, so it draws over the
 * video. The model must not be null.
 */
package com.jalronex.jetpackui.screens.meetingv2.mcu

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import org.webrtc.RendererCommon
import vc.lib.core.video.VConsolVideoView

/**
 * The content shared in an MCU meeting, filling the screen above the footer, with the
 * reconnection notice over it while the connection is restored.
 */
@Composable
fun McuScreenshareScreen(model: SfuMeetingViewModel?, bottomPadding: Dp) {
    // The `!!` throws when model is null. Once it passes, later uses of model are smart-cast and
    // need no second check.
    val screenShare by model!!.screenShareMutableLiveData.observeAsState()
    val meetingEgl by model.meetingEglMutableLiveData.observeAsState()
    val internalReconnection by model.internalReconnectionLiveData.observeAsState()
    // The video view is built with the application context, not the context of the composition.
    val context = LocalContext.current.applicationContext
    Box(modifier = Modifier.fillMaxSize().padding(bottom = bottomPadding), contentAlignment = Alignment.Center) {
        // A delegated local such as meetingEgl cannot be smart-cast, so it is copied to a plain
        // val to get past the null check below.
        val egl = meetingEgl
        screenShare?.let { share ->
            if (egl != null) {
                // factory builds the view once for this composition. update runs after it and
                // again whenever the captured share changes, pointing that share's proxy sink at
                // the view. If proxyVideoSink is null, no frames are routed.
                AndroidView(
                    factory = { VConsolVideoView(context).apply { initlize(egl, RendererCommon.ScalingType.SCALE_ASPECT_FIT) } },
                    modifier = Modifier.fillMaxSize(),
                    update = { view -> share.mediaContainer.proxyVideoSink?.setTargetVideoSink(view) }
                )
            }
        }
        // `== true` keeps the overlay hidden while the flag is still null, for example before the
        // first value arrives.
        AnimatedVisibility(
            visible = internalReconnection == true,
            content = ComposableSingletonsMcuScreenshareScreenKt.`lambda-1`
        )
    }
}
