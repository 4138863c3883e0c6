/*
 * Draws a small picture-in-picture camera preview in the bottom-start corner of a Box, fed by the
 * frames of a Camera2PreviewData. CameraPipPreview embeds a VConsolVideoView through AndroidView,
 * initialises it with the preview's EGL context and points the preview's video sink at it.
 * pipModifier sizes and frames that view from the current screen size and orientation.
 */
package com.jalronex.jetpackui.screens.meetingv2

import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.jalronex.jetpackui.utils.isOrientationPortrait
import com.jalronex.jetpackui.utils.meetingPageBottomPaddingAdjust
import com.jalronex.vconsol.ui.meetingv2.Camera2PreviewData

import org.webrtc.RendererCommon

import vc.lib.core.video.VConsolVideoView

@Composable
fun CameraPipPreview(cameraxPreview: PreviewView?,camera2Preview: Camera2PreviewData? ,boxScope: BoxScope,bottomPadding: Dp) {
    // The application context is passed to the view, so the view holds no reference to the hosting
    // activity.
    val ctx = LocalContext.current.applicationContext
    if (camera2Preview != null) {
        val modifier = pipModifier(bottomPadding)
        // boxScope.apply gives access to BoxScope.align, which pins the view to the bottom-start
        // corner; nothing is drawn unless camera2Preview is present.
        boxScope.apply {
            // update runs after factory and on later recompositions, each time pointing the sink
            // at this view.
            AndroidView(
                update = {
                    camera2Preview.videoSink.setTargetVideoSink(it)
                },
                modifier = modifier.align(Alignment.BottomStart),
                factory = {
                    val view= VConsolVideoView(ctx).apply {
                        // Both Z-order calls place this view's surface above other surfaces in the
                        // window, so the small preview stays visible over video surfaces laid out
                        // beneath it.
                        setZOrderOnTop(true)
                        setZOrderMediaOverlay(true)

                    }
                    if (!view.initlized) {
                        val base=camera2Preview.eglBase
                        try {
                            view.initlize(
                                base,
                                RendererCommon.ScalingType.SCALE_ASPECT_FILL)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The flag is set after the attempt whether or not initlize threw, so
                        // later checks of initlized skip initialisation either way.
                        view.initlized = true
                    }
                    view
                }
            )
        }

    }
}


@Composable
private fun pipModifier(bottomPadding:Dp): Modifier {
    val configuration=LocalConfiguration.current
    val screenWidth=configuration.screenWidthDp.dp
    val screenHeight=configuration.screenHeightDp.dp
    // One fifth of the screen sets one side and aspectRatio derives the other: in portrait on an
    // 800 dp tall screen the preview is 160 dp high and about 90 dp wide (0.56 × 160); in
    // landscape on an 800 dp wide screen it is 160 dp wide and about 90 dp high (160 / 1.77).
    val pipHeight=(screenHeight/5f)
    val pipWidth=(screenWidth/5f)

    val modifier =if(isOrientationPortrait()) {
        Modifier
            .padding(start = 16.dp, bottom = meetingPageBottomPaddingAdjust(bottomPadding))
            .height(pipHeight)
            .aspectRatio(0.56f)
            .border(2.dp, Color.White)
            .clipToBounds()
            .background(Color.Black)
    } else {
        Modifier
            .padding(start = 16.dp, bottom = meetingPageBottomPaddingAdjust(bottomPadding))
            .width(pipWidth)
            .aspectRatio(1.77f)
            .border(2.dp, Color.White)
            .clipToBounds()
            .background(Color.Black)
    }
    return modifier
}
