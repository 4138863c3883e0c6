/*
 * Compose tiles for conference video. The main function draws a dark grey box and overlays the
 * participant's name. When both an EglBase and the container's proxy sink exist, it also hosts a
 * VConsolVideoView through AndroidView. The other two functions only fill in defaults and pick the
 * name size. The proxy sink is pointed at the view on each update and detached before the view is
 * released, so frames stop going to that view before its renderer is freed.
 */
package com.vc.lib

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import vc.lib.core.lib.MediaContainer
import vc.lib.core.video.VConsolVideoView

/**
 * One video tile: the participant's video (or, without video, an empty tile) with the name at the
 * bottom. A long press reports the video's id.
 */
@Composable
fun VideoContainerCompose(
    name: String,
    modifier: Modifier,
    eglBase: EglBase?,
    mediaContainer: MediaContainer,
    onLongPress: (String) -> Unit = {},
    model: SfuMeetingViewModel?,
    nameSize: Int = 14
) {
    val context = LocalContext.current.applicationContext
    // The long-press detector is keyed on the container id, so it restarts when the tile is reused
    // for another container.
    Box(
        modifier = modifier
            .background(Color.DarkGray)
            .pointerInput(mediaContainer.id) { detectTapGestures(onLongPress = { onLongPress(mediaContainer.id) }) }
    ) {
        // Without an EglBase or a sink, only the grey background and the name are drawn.
        if (eglBase != null && mediaContainer.proxyVideoSink != null) {
            // factory builds and initialises the view once. update runs on recomposition and
            // re-targets the sink. onRelease clears the target before releasing the view.
            AndroidView(
                factory = {
                    VConsolVideoView(context).apply { initlize(eglBase, RendererCommon.ScalingType.SCALE_ASPECT_FILL) }
                },
                modifier = Modifier.fillMaxSize(),
                update = { view -> mediaContainer.proxyVideoSink?.setTarget(view) },
                onRelease = { view ->
                    mediaContainer.proxyVideoSink?.setTarget(null)
                    view.release()
                }
            )
        }
        // Drawn after the video so it sits on top, at the bottom left, cut to one line.
        Text(
            text = name,
            color = Color.White,
            fontSize = nameSize.sp,
            maxLines = 1,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(8.dp)
        )
    }
}

/** The tile of mediaContainer, named after it, without long press. */
@Composable
fun VideoContainerCompose(
    modifier: Modifier,
    eglBase: EglBase?,
    mediaContainer: MediaContainer,
    viewModel: SfuMeetingViewModel?
) {
    // Uses the no-op long press and the default name size of 14.
    VideoContainerCompose(mediaContainer.name, modifier, eglBase, mediaContainer, model = viewModel)
}

/**
 * The tile of mediaContainers[index] in a grid; the large (main) tile of a layout passes
 * isSmallTile = false and gets a larger name.
 */
@Composable
fun setVideo(
    eglBase: EglBase,
    mediaContainers: List<MediaContainer>,
    viewModel: SfuMeetingViewModel?,
    index: Int,
    onLongPress: (String) -> Unit = {},
    modifier: Modifier = Modifier,
    isSmallTile: Boolean = true
) {
    // An index outside the list draws nothing; for example, index 4 with three containers returns
    // here.
    val mediaContainer = mediaContainers.getOrNull(index) ?: return
    // Small tiles get a 12 sp name and the main tile 16 sp. The 2 dp padding leaves a gap between
    // neighbouring tiles.
    VideoContainerCompose(
        mediaContainer.name,
        modifier.fillMaxSize().padding(2.dp),
        eglBase,
        mediaContainer,
        onLongPress,
        model = viewModel,
        nameSize = if (isSmallTile) 12 else 16
    )
}
