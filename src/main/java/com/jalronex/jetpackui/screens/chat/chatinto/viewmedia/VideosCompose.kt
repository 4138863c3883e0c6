/*
 * Shows a paged list of chat videos as a three-column grid of square, cropped thumbnails, each
 * with a play badge, and passes the tapped item back to the view model for opening. Paging data
 * flows from the view model's videoFiles stream into LazyPagingItems. The refresh load state then
 * picks what is drawn: the grid once any items exist, or else a centred spinner, error text or an
 * empty-state message.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.viewmedia

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.SubcomposeAsyncImage

import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.PlayButton
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.ViewMediaViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

@Composable
fun VideosCompose(viewMediaViewModel: ViewMediaViewModel) {
    // Collecting the paged stream here ties it to this composition, so itemCount and loadState
    // recompose the screen as pages arrive.
    val videos = viewMediaViewModel.videoFiles.collectAsLazyPagingItems()

    if (videos != null) {
        // itemCount stays 0 until the first page arrives, so the empty-state message only shows
        // once the refresh has finished without items.
        if (videos.itemCount != 0) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // One grid cell per loaded item; reading videos[index] inside a cell also tells
                // the paging library which position is on screen, which is how further pages get
                // requested while scrolling.
                items(videos.itemCount) { index ->
                    Box(
                        modifier = Modifier.background(
                            color = AppTheme.colors.bgSecondary,
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.media_single_grid_curve))
                        ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The thumbnail URL is derived from the paged item itself, so a new cell
                        // fetches its image only after that item is read.
                        val thumbnailUrl = KotlinUtlis.getThumbnailUrl(videos[index])
                        // The loading slot shows a spinner until the thumbnail decodes. Crop with
                        // aspectRatio(1f) gives square cells sized by column width; with a
                        // 3-column grid and two 4dp gaps on a 332dp-wide screen, each cell is (332
                        // − 8) / 3 = 108dp square.
                        SubcomposeAsyncImage(
                            model = thumbnailUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.media_single_grid_curve)))
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null,
                                    onClick = {
                                        viewMediaViewModel.moveToMediaViewerFragment(
                                            videos[index]
                                        )
                                    },
                                )
                                .aspectRatio(1f)
                                .wrapContentHeight(),
                            loading = { CircularProgressIndicator() },
                            contentScale = ContentScale.Crop,
                        )
                        // Declared after the image in the same centred Box, so it is drawn on top
                        // of the thumbnail's centre.
                        PlayButton()
                    }
                }
                // Only the refresh state is checked here, not append. A refresh that reloads while
                // items are already shown adds one extra grid cell holding a spinner after the
                // last video.
                when (videos.loadState.refresh) {
                    LoadState.Loading -> {
                        item {
                            CircularProgressIndicator()
                        }
                    }

                    is LoadState.Error -> {
                        TODO()
                    }

                    else -> {}
                }
            }
        } else {
            // Kept in a local val so the `is LoadState.Error` branch below can smart-cast it and
            // read `error`; a property read from another module's class cannot be smart-cast.
            val refreshState = videos.loadState.refresh
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                when (refreshState) {
                    // Loading with zero items shows a centred spinner in place of the empty-state
                    // message, so the user does not see "no media" before the first page arrives.
                    LoadState.Loading -> CircularProgressIndicator()
                    is LoadState.Error -> Text(refreshState.error.localizedMessage.orEmpty())
                    else -> NoDataFoundCompose(
                        painterResource(id = R.drawable.ic_video),
                        stringResource(id = R.string.txt_no_media_found_for_video),
                        stringResource(id = R.string.sub_txt_no_media_found_for_video)
                    )
                }
            }
        }
    }
}
