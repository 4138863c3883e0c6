/*
 * Lays out up to four video tiles in a two-by-two grid that stays square and centred on the
 * screen. FourVideoPreviewCompose nests several layers: an outer column that centres everything, a
 * square inner column sized by getModifier, two rows of equal height, and two equal-width cells in
 * each row. Each cell calls setVideo with the same EGL context, container list, view model, click
 * callback and modifier. The calls differ only in their index, from 0 to 3.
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
import androidx.compose.ui.unit.dp

import com.jalronex.jetpackui.utils.isOrientationPortrait
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel

import org.webrtc.EglBase

import vc.lib.core.lib.MediaContainer

/**
 * The modifier parameter is not applied to the grid itself. It is passed unchanged to each of the
 * four setVideo calls, so any size or padding a caller gives it affects every tile.
 */
@Composable
fun FourVideoPreviewCompose(
    eglBase: EglBase,
    mediaContainers: List<MediaContainer>,
    model: SfuMeetingViewModel?,
    onClick: (id: String) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The outer column fills the whole screen and centres this square area, which getModifier
        // sizes.
        Column(
            modifier = getModifier(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both rows take weight 1f, so each gets half of the square's height. Inside each row,
            // two cells with weight 1f split the width in half.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Indices follow reading order: 0 is top-left, 1 is top-right, 2 is
                    // bottom-left and 3 is bottom-right.
                    setVideo(
                        eglBase,
                        mediaContainers,
                        model,
                        0,
                        onClick,
                        modifier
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
                        model,
                        1,
                        onClick,
                        modifier
                    )

                }
            }
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    setVideo(
                        eglBase,
                        mediaContainers,
                        model,
                        2,
                        onClick,
                        modifier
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
                        model,
                        3,
                        onClick,
                        modifier
                    )
                }
            }
        }
    }
}

// Square grid area that follows the screen's shorter side.
@Composable
private fun getModifier(): Modifier {
    // Padding comes after aspectRatio, so it shrinks the tiles inside the square rather than the
    // square itself. On a portrait screen 400dp wide, the square is 400 by 400dp, the content is
    // 368 by 368dp, and each tile is 184 by 184dp.
    return if (isOrientationPortrait()) Modifier.fillMaxWidth()
        .wrapContentHeight()
        .aspectRatio(1f)
        .padding(16.dp) else Modifier.fillMaxHeight().wrapContentWidth().aspectRatio(1f)
        .padding(16.dp)
}
