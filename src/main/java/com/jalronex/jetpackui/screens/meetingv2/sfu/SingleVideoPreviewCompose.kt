/*
 * Shows one participant's video as a centered square tile. The outer column centers the tile, and
 * getModifier sizes it by screen orientation. VideoContainerCompose then renders the first media
 * container with the caller's modifier, rounded corners and long-press callback.
 */
package com.jalronex.jetpackui.screens.meetingv2.sfu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.jalronex.jetpackui.utils.isOrientationPortrait
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.vc.lib.VideoContainerCompose
import org.webrtc.EglBase
import vc.lib.core.lib.MediaContainer

@Composable
fun SingleVideoPreviewCompose(
    eglBase: EglBase,
    mediaContainers: List<MediaContainer>,
    viewModel: SfuMeetingViewModel?,
    onLongPress: (streamId: String) -> Unit = {},
    videoModifier: Modifier = Modifier
) {

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The tile is the square from getModifier, and the outer column's Center arrangement
        // places it in the middle of the leftover space.
        Column(
            modifier = getModifier(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the first container is rendered; the list must be non-empty with a non-null
            // name, and viewModel must be non-null, or this call throws.
            VideoContainerCompose(
                mediaContainers.firstOrNull()?.name!!, videoModifier.fillMaxSize()
                    .padding(4.dp)
                    .clip(RoundedCornerShape(10.dp)), eglBase, mediaContainers.first(), onLongPress, model = viewModel!!
            )
        }
    }
}

// Square tile that fills the width in portrait and the height in landscape.
@Composable
private fun getModifier(): Modifier {
    // aspectRatio(1f) after fillMaxWidth sets height from width, so a 360dp-wide screen gives a
    // 360dp square with 2dp padding inside.
    return if (isOrientationPortrait()) {
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .aspectRatio(1f)
            .padding(2.dp)
    } else {
        Modifier
            .fillMaxHeight()
            .wrapContentWidth()
            .aspectRatio(1f)
            .padding(2.dp)
    }
}
