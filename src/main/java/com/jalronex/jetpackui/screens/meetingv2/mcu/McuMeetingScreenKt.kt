package com.jalronex.jetpackui.screens.meetingv2.mcu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.sfu.VideoContainer
import org.webrtc.RendererCommon
import vc.lib.core.video.VConsolVideoView

@Composable
fun McuMeetingScreen(model: SfuMeetingViewModel?, videoContainer: VideoContainer) {
    // model must not be null; the !! throws before anything is drawn.
    val meetingEgl by model!!.meetingEglMutableLiveData.observeAsState()
    val context = LocalContext.current.applicationContext
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // factory runs only when the view is first created, so if meetingEgl is still null then,
        // the renderer is initialised later in update. update points the proxy sink at this view
        // once it is initialised; with no proxy sink, nothing is attached.
        AndroidView(
            factory = {
                VConsolVideoView(context).apply {
                    // Initialise the renderer only once an EGL context is available
                    if (!this.initlized) {
                        meetingEgl?.let { eglBase ->
                            try {
                              initlize(eglBase, RendererCommon.ScalingType.SCALE_ASPECT_FIT)
                            } catch (ex: Exception) {
                                // A failed initialisation is logged; the view is still
                                // returned but not attached as a sink.
                                ex.printStackTrace()
                            }
                        }
                    }
                }
            },
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center)
                .clipToBounds(),
            update = { vconsolVideoView ->
                vconsolVideoView.initlizeIfNeeded(meetingEgl, RendererCommon.ScalingType.SCALE_ASPECT_FIT)
                if (vconsolVideoView.initlized) {
                    videoContainer.mediaContainer.proxyVideoSink?.setTargetVideoSink(vconsolVideoView)
                }
            },
        )
    }
}
