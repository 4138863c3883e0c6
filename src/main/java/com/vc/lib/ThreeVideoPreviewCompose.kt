/*
 * Lays out three video tiles inside one box of fixed aspect ratio: a large tile for index 0 and
 * two smaller tiles for indices 1 and 2. ThreeVideoPreviewCompose builds nested rows and columns
 * for the current orientation and passes each slot to setVideo, together with the shared eglBase,
 * mediaContainers, viewModel, onLongPress and videoModifier and that slot's index. getModifier
 * gives the outer box its size and shape. It checks isOrientationPortrait just as the layout does,
 * so the box's ratio follows the same orientation as the nesting.
 */
package com.vc.lib

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.jalronex.jetpackui.utils.isOrientationPortrait
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import org.webrtc.EglBase
import vc.lib.core.lib.MediaContainer

/**
 * onLongPress defaults to a no-op and videoModifier to a bare Modifier, so callers that need
 * neither gestures nor extra styling can leave both out.
 */
@Composable
fun ThreeVideoPreviewCompose(
    eglBase: EglBase,
    mediaContainers: List<MediaContainer>,
    viewModel: SfuMeetingViewModel?, onLongPress: (String) -> Unit = {},videoModifier: Modifier = Modifier,
) {

    val screenHeight = LocalConfiguration.current.screenHeightDp.dp

    // Fills all available space and centres the ratio-sized box from getModifier, so any leftover
    // room on the long side is split evenly around it.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Portrait: one large video on top, two smaller ones side by side below.
        // Landscape: one large video on the left, two smaller ones stacked on the right.
        if (isOrientationPortrait()) {
            // In portrait the box fills the width and takes its height from aspectRatio(0.66f).
            // For a width of 360dp that gives a height of about 545dp.
            Column(
                modifier = getModifier(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Weights of 2 here and 1 at the bottom strip give the large tile two thirds of
                // the box height. In the 360dp example that is about 364dp, leaving about 182dp
                // for the lower row.
                Column(
                    modifier = Modifier.weight(2f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Only the two index-0 calls pass the trailing false. Slots 1 and 2 leave that
                    // parameter to setVideo's default.
                    setVideo(
                        eglBase,
                        mediaContainers,
                        viewModel,
                        0,
                        onLongPress,videoModifier,
                        false
                    )

                }

                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The two equal weights below split this row's width in half. In the 360dp
                    // example each small tile is 180dp wide and about 182dp tall.
                    Row(modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            setVideo(
                                eglBase,
                                mediaContainers,
                                viewModel,
                                1,
                                onLongPress,videoModifier
                            )

                        }

                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            setVideo(
                                eglBase,
                                mediaContainers,
                                viewModel,
                                2,
                                onLongPress,videoModifier
                            )
                        }

                    }
                }
            }
        } else {
            // In landscape the box fills the height and takes its width from aspectRatio(1.5f).
            // For a height of 360dp that gives a width of 540dp. Weights 2 and 1 then make the
            // left tile 360dp wide and the right column 180dp wide.
            Row(
                modifier = getModifier(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    modifier = Modifier.weight(2f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    setVideo(
                        eglBase,
                        mediaContainers,
                        viewModel,
                        0,
                        onLongPress,videoModifier,
                        false
                    )

                }

                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The equal weights on its two children split the right column's height in
                    // half. In the 360dp example the two tiles are each about 180dp square.
                    Column(modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            setVideo(
                                eglBase,
                                mediaContainers,
                                viewModel,
                                1,
                                onLongPress,videoModifier
                            )

                        }

                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            setVideo(
                                eglBase,
                                mediaContainers,
                                viewModel,
                                2,
                                onLongPress,videoModifier
                            )

                        }

                    }
                }
            }
        }
    }
}

/**
 * Recomputed on each call, so the ratio switches as soon as isOrientationPortrait changes between
 * compositions.
 */
@Composable
private fun getModifier() = if (isOrientationPortrait()) {
    // padding comes after aspectRatio, so the 2dp inset is taken out of the ratio-sized box. The
    // tiles inside therefore sit slightly off the exact 0.66 or 1.5 ratio.
    Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .aspectRatio(0.66f)
        .padding(2.dp)

} else {
    Modifier
        .fillMaxHeight()
        .wrapContentWidth()
        .aspectRatio(1.5f)
        .padding(2.dp)

}
