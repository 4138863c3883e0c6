/*
 * Lays out a set of WebRTC video tiles as a two-row strip in landscape or a two-column grid in
 * portrait, forwarding every tile to setVideo along with the shared EglBase, view model and
 * long-press callback. The entry composable checks orientation and delegates to one of the two
 * layout composables, which share the same parameters. Both layouts split the list the same way:
 * the largest even-sized prefix fills the paired tiles, and when the count is odd the final
 * container is drawn in its own fixed-size box. An empty list renders nothing inside the padded
 * container.
 */
package com.jalronex.jetpackui.screens.meetingv2.sfu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.jalronex.jetpackui.utils.halfSizeOfScreenHeight
import com.jalronex.jetpackui.utils.halfSizeOfScreenWidth
import com.jalronex.jetpackui.utils.isOrientationPortrait
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.vc.lib.setVideo
import org.webrtc.EglBase
import vc.lib.core.lib.MediaContainer

/**
 * Chooses the layout from the current orientation; onLongPress is passed positionally into the
 * onClick parameter of whichever layout is used.
 */
@Composable
fun MultipleVideoPreviewCompose(
    eglBase: EglBase,
    mediaContainers: List<MediaContainer>,
    viewModel: SfuMeetingViewModel?,
    onLongPress: (sid: String) -> Unit = {},
    videoModifier: Modifier = Modifier
) {
    // Orientation is re-read on each recomposition, so rotating the device switches between the
    // two layouts.
    if (isOrientationPortrait()) {
        MultipleVideoPreviewComposePortrait(
            eglBase, mediaContainers, viewModel, onLongPress, videoModifier
        )
    } else {
        MultipleVideoPreviewComposeLandscape(
            eglBase, mediaContainers, viewModel, onLongPress, videoModifier
        )
    }
}

/**
 * Places the even prefix in two equal-weight rows stacked in a column, with any odd last tile to
 * their right, centred in a full-size padded row.
 */
@Composable
fun MultipleVideoPreviewComposeLandscape(
    eglBase: EglBase,
    mediaContainers: List<MediaContainer>,
    viewModel: SfuMeetingViewModel?,
    onClick: (sid: String) -> Unit = {},
    videoModifier: Modifier = Modifier
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.sfu_video_padding)) // Apply padding to the entire screen
    ) {
        // Odd counts leave one tile for the standalone box. A single container gives an empty
        // prefix, so only that standalone tile appears.
        val totalItems = mediaContainers.size
        val isEven = totalItems % 2 == 0

        // Handle odd case by dropping the last item
        val itemsToDisplay = if (isEven) mediaContainers else mediaContainers.dropLast(1)
        // Halving the even prefix gives equal rows: with 5 containers the prefix is 4, so the
        // first row gets indices 0–1 and the second row gets 2–3.
        val firstRowVideos = itemsToDisplay.subList(0, itemsToDisplay.size / 2)
        val secondRowVideos = itemsToDisplay.subList(itemsToDisplay.size / 2, itemsToDisplay.size)


        // Each LazyRow takes weight(1f), so the two rows split the column height equally and
        // scroll horizontally if their tiles overflow.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxHeight()
        ) {
            // First row
            LazyRow(
                modifier = Modifier
                    .weight(1f)

            ) {
                // The index here counts from zero within firstRowVideos, not within the full list.
                itemsIndexed(
                    items = firstRowVideos
                ) { index, _ ->
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.aspectRatio(1f)
                    ) {
                        // The sublist is passed together with the local index so that setVideo
                        // resolves the same container this item represents.
                        setVideo(
                            eglBase = eglBase,
                            mediaContainers = firstRowVideos,
                            viewModel = viewModel,
                            index = index,
                            onLongPress = onClick,
                            modifier = videoModifier
                        )
                    }
                }
            }

            // Second row
            LazyRow(
                modifier = Modifier
                    .weight(1f)
            ) {

                // Indices restart at zero for the second half. Passing secondRowVideos to setVideo
                // keeps them aligned with the right containers.
                itemsIndexed(
                    items = secondRowVideos
                ) { index, _ ->
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.aspectRatio(1f)
                    ) {
                        setVideo(
                            eglBase = eglBase,
                            mediaContainers = secondRowVideos,
                            viewModel = viewModel,
                            index = index,
                            onLongPress = onClick,
                            modifier = videoModifier
                        )
                    }
                }

            }
        }

        // If the total is odd, show the last item on its own
        if (!isEven) {
            // Index into the full list, which is why mediaContainers rather than a sublist is
            // passed to setVideo below. With 5 items this is index 4.
            val lastItemIndex = totalItems - 1
            // The standalone tile is sized to half the screen height minus the padding, roughly
            // matching one row's square tiles.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.size(
                    halfSizeOfScreenHeight() - dimensionResource(id = R.dimen.sfu_video_padding)
                )
            ) {
                setVideo(
                    eglBase = eglBase,
                    mediaContainers = mediaContainers,
                    viewModel = viewModel,
                    index = lastItemIndex,
                    onLongPress = onClick,
                    modifier = videoModifier
                )
            }
        }
    }
}

/**
 * Shows the even prefix in a two-column grid of square tiles, with any odd last tile centred
 * beneath it.
 */
@Composable
fun MultipleVideoPreviewComposePortrait(
    eglBase: EglBase,
    mediaContainers: List<MediaContainer>,
    viewModel: SfuMeetingViewModel?,
    onClick: (sid: String) -> Unit = {},
    videoModifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.sfu_video_padding)) // Apply padding to the entire screen
    ) {
        val totalItems = mediaContainers.size
        // With 5 containers the grid shows indices 0–3 in two rows of two, and index 4 goes to the
        // box below.
        val isEven = totalItems % 2 == 0

        // Handle odd case by dropping the last item
        val videoList = if (isEven) mediaContainers else mediaContainers.dropLast(1)

        // A fixed count of two columns keeps every grid row full, because the list given to it
        // always has an even length.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2)
        ) {

            itemsIndexed(
                items = videoList
            ) { index, _ ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.aspectRatio(1f)
                ) {
                    // The full list works with the grid index because videoList is a prefix of
                    // mediaContainers, so positions match.
                    setVideo(
                        eglBase = eglBase,
                        mediaContainers = mediaContainers,
                        viewModel = viewModel,
                        index = index,
                        onLongPress = onClick,
                        modifier = videoModifier
                    )
                }
            }

        }


        // If the total is odd, show the last item on its own
        if (!isEven) {
            // This is the one container left out of the grid by dropLast.
            val lastItemIndex = totalItems - 1
            // The box is half the screen width minus the padding, close to the width of one grid
            // column.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.size(
                    halfSizeOfScreenWidth() - dimensionResource(id = R.dimen.sfu_video_padding)
                )
            ) {
                setVideo(
                    eglBase = eglBase,
                    mediaContainers = mediaContainers,
                    viewModel = viewModel,
                    index = lastItemIndex,
                    onLongPress = onClick,
                    modifier = videoModifier
                )
            }
        }
    }
}
